/*
 * Renders each entry's video title, description, view count and cover image into the shared video
 * row holder, loading covers with Picasso and the constructor's context. When a listener has been
 * set before binding, a click on the row sends the entry's channel id, video id and the row's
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
 * 视频首页高端细节人人为我 adapter
 */

public class VideoHomePersonAdapter extends BaseQuickAdapter<VideoHomePOJO.DhxjrrwListBean, MyVideoHomeViewHolder>{
    private OnMyItemClickListener onMyItemClickListener;
    Context context;
    /**
     * A null argument leaves the existing listener untouched, so clearing it is not possible here.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener){
        if(mOnMyItemClickListener!=null){
            this.onMyItemClickListener=mOnMyItemClickListener;
        }
    }
    public VideoHomePersonAdapter(@LayoutRes int layoutResId, @Nullable List<VideoHomePOJO.DhxjrrwListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(MyVideoHomeViewHolder helper, final VideoHomePOJO.DhxjrrwListBean item) {
        helper.video_person_title1.setText(item.vedio_title);
        helper.video_person_desc1.setText(item.vedio_description);
        // The view count becomes text through the empty-string concatenation.
        helper.video_person_views1.setText(item.views+"");
        // The cover loads without a placeholder, so nothing is drawn in its place until the
        // download completes.
        Picasso.with(context).load(item.vedio_img).into(helper.video_person_img1);
        // A handler is attached only if a listener was registered by the time this row binds.
        if (onMyItemClickListener != null){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position on click keeps it correct after the row has moved.
                    int position=helper.getLayoutPosition();
                    onMyItemClickListener.onMyItemClick(helper.itemView,item.vedio_channelId,item.vedio_id,position);
                }
            });
        }
    }
}
