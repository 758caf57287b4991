/*
 * Holds one row whose progress bar with id pb is looked up when the holder is built. The bar is
 * kept in a private field, reachable only inside this class.
 */
package io.dcloud.H5EE9F03A.base.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import io.dcloud.H5EE9F03A.R;

public class MyViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar pb;

    public MyViewHolder(View itemView) {
        super(itemView);
        pb = (ProgressBar) itemView.findViewById(R.id.pb);
    }
}
