/*
 * Holds the image, view-count, time and title views of one row. It looks up the same withnofrom
 * ids as the holder in BaseWithNoFromAdapter, so the item layout it wraps needs those four ids.
 */
package io.dcloud.H5EE9F03A.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5EE9F03A.R;

public class PersonSpecialViewHolder extends BaseViewHolder {
    public ImageView img;
    public TextView skip;
    public TextView times;
    public TextView title;
    public PersonSpecialViewHolder(View itemView) {
        super(itemView);
        // A layout missing any of these ids leaves the matching field null until something first
        // uses it.
        img = (ImageView) itemView.findViewById(R.id.withnofrom_img);
        title = (TextView) itemView.findViewById(R.id.withnofrom_title);
        times = (TextView) itemView.findViewById(R.id.withnofrom_times);
        skip = (TextView) itemView.findViewById(R.id.withnofrom_skip);
    }
}
