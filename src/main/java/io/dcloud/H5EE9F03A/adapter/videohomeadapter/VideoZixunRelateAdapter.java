/*
 * Lists related items on a detail screen using the shared video row holder. Each row shows the
 * item's title, description, the content_randomAddViews figure as its count, and a cover loaded by
 * Picasso with a placeholder. If a listener was set before a row was bound, clicking it reports
 * the item's channel id, content id and the row's current position.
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
import io.dcloud.H5EE9F03A.pojo.NewsDetailPOJO;

import java.util.List;

/**
 * 视频资讯详情 相关adapter
 */

public class VideoZixunRelateAdapter extends BaseQuickAdapter<NewsDetailPOJO.RelatedBean, MyVideoHomeViewHolder>{
    private OnMyItemClickListener onMyItemClickListener;
    /**
     * This context is held for the Picasso requests made in convert.
     */
    Context context;

    public VideoZixunRelateAdapter(@LayoutRes int layoutResId, @Nullable List<NewsDetailPOJO.RelatedBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Passing null has no effect, so a previously set listener remains.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener){
        if(mOnMyItemClickListener!=null){
            this.onMyItemClickListener=mOnMyItemClickListener;
        }
    }
    @Override
    protected void convert(MyVideoHomeViewHolder helper, NewsDetailPOJO.RelatedBean item) {
        helper.video_person_title1.setText(item.content_title);
        helper.video_person_desc1.setText(item.content_description);
        // The number is turned into text by appending an empty string.
        helper.video_person_views1.setText(item.content_randomAddViews+"");
        // The placeholder is shown until the cover loads, and any earlier pending request for this
        // recycled view is replaced.
        Picasso.with(context).load(item.content_img).placeholder(R.drawable.empty_pic).into(helper.video_person_img1);
        // The listener is checked at bind time; rows bound before it was set stay unclickable
        // until they are rebound.
        if (onMyItemClickListener != null){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up when the row is clicked, not when it was bound.
                    int position=helper.getLayoutPosition();
                    onMyItemClickListener.onMyItemClick(helper.itemView, item.content_channel_id,item.content_id,position);
                }
            });
        }
    }
}
