/*
 * Callback taking a clicked view, a word string and its position.
 */
package io.dcloud.H5EE9F03A.inter;

import android.view.View;


public interface HistoryWordClick {
    void HistoryItemClick(View view,String s,int currentPosition);
}
