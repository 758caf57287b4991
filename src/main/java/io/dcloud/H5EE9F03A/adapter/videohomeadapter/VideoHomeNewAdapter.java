/*
 * Binds each entry's video title, description, view count and cover into the shared video row
 * holder. Covers are loaded with Picasso, using a placeholder and the context given to the
 * constructor. A row responds to clicks only if a listener existed when it was bound. A click
 * reports the entry's channel id, video id and the row's current layout position.
 */
package io.dcloud.H5EE9F03A.adapter.videohomeadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.viewholder.MyVideoHomeViewHolder;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.VideoHomePOJO;

import java.util.List;

/**
 * 视频首页 最新官宣adapter
 */

public class VideoHomeNewAdapter extends BaseQuickAdapter<VideoHomePOJO.YzhjgzListBean, MyVideoHomeViewHolder>{
    private OnMyItemClickListener onMyItemClickListener;
    /**
     * This context serves the Picasso loads in convert.
     */
    public Context context;
    /**
     * Null listeners are ignored, so the last non-null one stays in effect.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener){
        if(mOnMyItemClickListener!=null){
            this.onMyItemClickListener=mOnMyItemClickListener;
        }
    }

    public VideoHomeNewAdapter(@LayoutRes int layoutResId, @Nullable List<VideoHomePOJO.YzhjgzListBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(MyVideoHomeViewHolder helper, VideoHomePOJO.YzhjgzListBean item) {
        helper.video_person_title1.setText(item.vedio_title);
        helper.video_person_desc1.setText(item.vedio_description);
        // Concatenating with an empty string makes the count displayable text.
        helper.video_person_views1.setText(item.views+"");
        // The placeholder fills the view until the download arrives, and Picasso retargets the
        // recycled view away from any earlier pending load.
        Picasso.with(context).load(item.vedio_img).placeholder(R.drawable.empty_pic).into(helper.video_person_img1);
        // This check runs during binding, so registering a listener afterwards leaves
        // already-bound rows without a click handler until they are rebound.
        if (onMyItemClickListener != null){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time so it tracks moves made after binding.
                    int position=helper.getLayoutPosition();
                    onMyItemClickListener.onMyItemClick(helper.itemView,item.vedio_channelId,item.vedio_id,position);
                }
            });
        }
    }
}
