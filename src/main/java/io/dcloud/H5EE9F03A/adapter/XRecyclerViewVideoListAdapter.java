/*
 * Fills a RecyclerView with VideoListPOJO.VedioListBean entries using the base_video_item2 row
 * layout. onCreateViewHolder inflates a row, and ViewHolder finds its image and three text views
 * once. onBindViewHolder copies the entry's image, view count, description and title into them.
 * Only a click listener is supported, and it is attached during binding, so it must be set before
 * rows are bound to take effect on them.
 */
package io.dcloud.H5EE9F03A.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.VideoListPOJO;

import java.util.List;

public class XRecyclerViewVideoListAdapter extends RecyclerView.Adapter<XRecyclerViewVideoListAdapter.ViewHolder> {
    private Context context;
    /**
     * Stored by reference. A null list makes getItemCount return 0, so onBindViewHolder is never
     * called.
     */
    private List<VideoListPOJO.VedioListBean> datas;

    private OnMyItemClickListener mOnMyItemClickListener;// 点击监听接口

    public XRecyclerViewVideoListAdapter(Context context, List<VideoListPOJO.VedioListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    // 点击
    public void setOnItemClickListener(OnMyItemClickListener listener) {
        // Null is ignored, and a listener that is already set stays in place.
        if (listener != null) {
            this.mOnMyItemClickListener = listener;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_video_item2, parent, false);
        return new ViewHolder(v);
    }

    /**
     * 向item填充数据,监听点击或长按等
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final VideoListPOJO.VedioListBean vedioListBean = datas.get(position);
        // Picasso loads the image in the background into this row's image view. No placeholder is
        // given for this row type.
        Picasso.with(context).load(vedioListBean.content_img).into(viewHolder.video_person_img1);
        // Appending "" turns the view count into text, e.g. 1234 becomes "1234".
        viewHolder.video_person_views1.setText(vedioListBean.content_views+"");
        viewHolder.video_person_desc1.setText(vedioListBean.content_description);
        viewHolder.video_person_title1.setText(vedioListBean.content_title);

        //为item设置回调接口
        if (mOnMyItemClickListener != null) {
            //为ItemView设置监听器
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the position reflects where the row sits now rather
                    // than where it was when it was bound.
                    int pos = viewHolder.getLayoutPosition();
                    // The channel and content ids come from the entry captured at bind time. The
                    // position comes from the line above.
                    mOnMyItemClickListener.onMyItemClick(viewHolder.itemView, vedioListBean.content_channelId, vedioListBean.content_id, pos);
                }
            });
        }
    }

    // 数组长度
    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView video_person_img1;
        TextView video_person_views1;
        TextView video_person_title1;
        TextView video_person_desc1;
        public ViewHolder(View view) {
            super(view);
            video_person_img1 = (ImageView) view.findViewById(R.id.video_person_img1);
            video_person_views1 = (TextView) view.findViewById(R.id.video_person_views1);
            video_person_title1 = (TextView) view.findViewById(R.id.video_person_title1);
            video_person_desc1 = (TextView) view.findViewById(R.id.video_person_desc1);
        }
    }
}
