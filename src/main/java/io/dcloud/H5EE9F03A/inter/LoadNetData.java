/*
 * Single no-argument hook for starting a network data load.
 */
package io.dcloud.H5EE9F03A.inter;


public interface LoadNetData {
    void loadNetData();
}
