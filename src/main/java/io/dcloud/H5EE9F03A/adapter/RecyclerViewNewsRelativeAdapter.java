/*
 * Lists news items related to the current article in a RecyclerView, each with a thumbnail, a
 * title, an author, a publish time and a view count. onCreateViewHolder inflates
 * recyclerview_home_item1 into MyZiXunListHolder, and onBindViewHolder fills it from the
 * RelatedBean at that position in the caller's list. A click listener set before binding receives
 * the row view, the item's channel id, its content id and the row's current position. A long-click
 * listener can be stored too, but binding attaches only the click handler.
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
import io.dcloud.H5EE9F03A.inter.OnMyItemLongClickListener;
import io.dcloud.H5EE9F03A.pojo.NewsDetailPOJO;

import java.util.List;

public class RecyclerViewNewsRelativeAdapter extends RecyclerView.Adapter<RecyclerViewNewsRelativeAdapter.MyZiXunListHolder> {

    private OnMyItemClickListener mOnMyItemClickListener;
    private OnMyItemLongClickListener mOnMyItemLongClickListener;
    private List<NewsDetailPOJO.RelatedBean> datas;

    private Context context;

    public RecyclerViewNewsRelativeAdapter(Context context, List<NewsDetailPOJO.RelatedBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Null is ignored, so this method cannot remove a listener once one is set.
     */
    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        if (null != onItemClickListener) {
            this.mOnMyItemClickListener = onItemClickListener;
        }
    }

    public void setOnItemLongClickListener(OnMyItemLongClickListener onItemLongClickListener) {
        if (null != onItemLongClickListener) {
            this.mOnMyItemLongClickListener = onItemLongClickListener;
        }
    }

    @Override
    public MyZiXunListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_item1, parent, false);
        return new MyZiXunListHolder(v);
    }

    @Override
    public void onBindViewHolder(MyZiXunListHolder holder, int position) {

        final NewsDetailPOJO.RelatedBean relatedBean = datas.get(position);

        // The empty_pic placeholder shows while the thumbnail loads. It also replaces whatever
        // picture a recycled row was showing.
        Picasso.with(context).load(relatedBean.content_img).placeholder(R.drawable.empty_pic).into(holder.recy_img);
        holder.recy_title.setText(relatedBean.content_title);
        holder.recy_from.setText(relatedBean.content_author);
        holder.recy_times.setText(relatedBean.content_publishedTime);
        // Concatenating with "" makes setText take the count as text rather than as a string
        // resource id.
        holder.recy_skip.setText("" + relatedBean.content_randomAddViews);
        // Only rows bound after the listener is set get a handler.
        if (mOnMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The layout position is read when the click happens, so the reported index
                    // matches the row's place after any inserts or removals above it.
                    int position = holder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(holder.itemView,
                            relatedBean.content_channel_id,
                            relatedBean.content_id,
                            position);
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    public static class MyZiXunListHolder extends RecyclerView.ViewHolder {

        public TextView recy_title, recy_from, recy_times, recy_skip;
        public ImageView recy_img;

        public MyZiXunListHolder(View itemView) {
            super(itemView);
            recy_title = (TextView) itemView.findViewById(R.id.recy_title);
            recy_img = (ImageView) itemView.findViewById(R.id.recy_img);
            recy_from = (TextView) itemView.findViewById(R.id.recy_from);
            recy_times= (TextView) itemView.findViewById(R.id.recy_times);
            recy_skip = (TextView) itemView.findViewById(R.id.recy_skip);

        }

    }
}
