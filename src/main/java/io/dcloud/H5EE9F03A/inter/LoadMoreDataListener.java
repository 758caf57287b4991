/*
 * Single no-argument callback for requesting another page of data.
 */
package io.dcloud.H5EE9F03A.inter;


public interface LoadMoreDataListener {
    void loadMoreData();
}
