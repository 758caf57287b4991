/*
 * Holds the image, view-count, title and description views of one video row. They are looked up
 * once by id when the holder is built, and the public fields give an adapter direct access without
 * further lookups.
 */
package io.dcloud.H5EE9F03A.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H5EE9F03A.R;

public class MyVideoHomeViewHolder extends BaseViewHolder {
   public ImageView video_person_img1;
   public TextView video_person_views1;
   public TextView video_person_title1;
   public TextView video_person_desc1;
    public MyVideoHomeViewHolder(View view) {
        super(view);
        // findViewById returns null when the layout lacks an id, and that only shows when the
        // field is first used.
        video_person_img1 = (ImageView) view.findViewById(R.id.video_person_img1);
        video_person_views1 = (TextView) view.findViewById(R.id.video_person_views1);
        video_person_title1 = (TextView) view.findViewById(R.id.video_person_title1);
        video_person_desc1 = (TextView) view.findViewById(R.id.video_person_desc1);
    }
}
