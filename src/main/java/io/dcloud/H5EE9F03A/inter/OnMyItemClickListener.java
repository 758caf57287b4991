/*
 * Item click callback carrying the view, channel id, content id and position.
 */
package io.dcloud.H5EE9F03A.inter;

import android.view.View;

public interface OnMyItemClickListener {
    void onMyItemClick(View view,int channel_id,int content_id,int position);
}
