/*
 * Shows each entry's video title, description, view count and cover image in a shared video row
 * holder. Images are loaded through Picasso with the constructor's context. Once a listener is
 * registered, newly bound rows pass clicks on with the entry's channel id, video id and the row's
 * layout position at the moment of the click.
 */
package io.dcloud.H5EE9F03A.adapter.videohomeadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;

import io.dcloud.H5EE9F03A.base.viewholder.MyVideoHomeViewHolder;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.VideoHomePOJO;

import java.util.List;

/**
 * 视频首页全部英雄的adapter
 */
public class VideoHomeAllHeroAdapter extends BaseQuickAdapter<VideoHomePOJO.QyhcListBean, MyVideoHomeViewHolder> {
    private OnMyItemClickListener onMyItemClickListener;
    Context context;
    /**
     * Passing null does nothing, so the current listener cannot be removed this way.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener){
        if(mOnMyItemClickListener!=null){
            this.onMyItemClickListener=mOnMyItemClickListener;
        }
    }
    public VideoHomeAllHeroAdapter(@LayoutRes int layoutResId, @Nullable List<VideoHomePOJO.QyhcListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(MyVideoHomeViewHolder helper, VideoHomePOJO.QyhcListBean item) {
        helper.video_person_title1.setText(item.vedio_title);
        helper.video_person_desc1.setText(item.vedio_description);
        // The count is appended to an empty string so that setText receives text.
        helper.video_person_views1.setText(item.views+"");
        Picasso.with(context).load(item.vedio_img).into(helper.video_person_img1);
        // Only rows bound after a listener was set get a click handler.
        if (onMyItemClickListener != null){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read on click rather than captured during binding.
                    int position=helper.getLayoutPosition();
                    onMyItemClickListener.onMyItemClick(helper.itemView,item.vedio_channelId,item.vedio_id,position);
                }
            });
        }
    }

}
