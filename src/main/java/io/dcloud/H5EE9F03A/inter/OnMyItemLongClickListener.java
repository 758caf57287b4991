/*
 * Long-click callback carrying the view, a long id and the position.
 */
package io.dcloud.H5EE9F03A.inter;

import android.view.View;

public interface OnMyItemLongClickListener {
    void onMyItemLongClick(View v, long id, int position);
}
