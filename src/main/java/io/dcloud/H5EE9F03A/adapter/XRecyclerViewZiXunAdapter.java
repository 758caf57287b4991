/*
 * Lists HomeListPOJO.NewsBean entries in a RecyclerView using the recyclerview_home_item1 row
 * layout. onCreateViewHolder inflates the row, and MyZiXunListHolder resolves its views once. On
 * each bind, onBindViewHolder writes the image, title, channel name, publish time and view count
 * into the row. On each bind it also registers whichever of the click and long-click listeners
 * have been set by then, so both setters need to run before binding starts.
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
import io.dcloud.H5EE9F03A.pojo.HomeListPOJO;

import java.util.List;

public class XRecyclerViewZiXunAdapter extends RecyclerView.Adapter<XRecyclerViewZiXunAdapter.MyZiXunListHolder> {
    private Context context;
    /**
     * The adapter works on this list directly. A null list shows no rows, and later changes by the
     * caller appear only after the RecyclerView is notified.
     */
    private List<HomeListPOJO.NewsBean> datas;
    private OnMyItemClickListener mOnMyItemClickListener;// 点击监听接口
    private OnMyItemLongClickListener mOnMyItemLongClickListener;// 长按接口

    public XRecyclerViewZiXunAdapter(Context context, List<HomeListPOJO.NewsBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    // 点击
    public void setOnItemClickListener(OnMyItemClickListener listener) {
        // Passing null does nothing, so an existing click listener cannot be removed this way.
        if (listener != null) {
            this.mOnMyItemClickListener = listener;
        }
    }

    // 长按
    public void setOnItemLongClickListener(OnMyItemLongClickListener listener) {
        // Same rule as the click setter: null leaves the current long-click listener unchanged.
        if (listener != null) {
            this.mOnMyItemLongClickListener = listener;
        }
    }

    @Override
    public MyZiXunListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_home_item1, parent, false);
        return new MyZiXunListHolder(view);
    }

    /**
     * 向item填充数据,监听点击或长按等
     */
    @Override
    public void onBindViewHolder(final MyZiXunListHolder viewHolder, int position) {
        // Captured as final for the handlers below. Each rebind of a recycled holder installs
        // fresh handlers tied to the newly bound entry.
        final HomeListPOJO.NewsBean newspojo = datas.get(position);
        // 图片
        Picasso.with(context).load(newspojo.content_img).placeholder(R.drawable.empty_pic).into(viewHolder.recy_img);
        viewHolder.recy_title.setText(newspojo.content_title);
        // The row's source field shows the channel name of the entry.
        viewHolder.recy_from.setText(newspojo.content_channel_name);
        viewHolder.recy_times.setText(newspojo.content_publishTime);
        // Appending "" gives setText a string, e.g. 56 views are shown as "56".
        viewHolder.recy_skip.setText(newspojo.content_views+"");
        //为item设置回调接口
        if (mOnMyItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taken from the holder at click time instead of the bind-time position, so it
                    // matches the row's current layout position.
                    int pos = viewHolder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(viewHolder.itemView,newspojo.content_channel_id , newspojo.content_id, pos);
                }
            });
        }
        if (mOnMyItemLongClickListener != null) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = viewHolder.getLayoutPosition();
                    // The middle argument is always 0 here. Returning true consumes the long
                    // press, so no click follows it.
                    mOnMyItemLongClickListener.onMyItemLongClick(viewHolder.itemView, 0, pos);
                    return true;
                }
            });
        }
    }

    // 数组长度
    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Public fields give direct access to the row views, which are looked up once when the row is
     * inflated.
     */
    public static class MyZiXunListHolder extends RecyclerView.ViewHolder {
        public TextView recy_title;
        public ImageView recy_img;
        public TextView recy_from;
        public TextView recy_times;
        public TextView recy_skip;

        public MyZiXunListHolder(final View view) {
            super(view);
            recy_title = (TextView) view.findViewById(R.id.recy_title);
            recy_img = (ImageView) view.findViewById(R.id.recy_img);
            recy_from = (TextView) view.findViewById(R.id.recy_from);
            recy_times = (TextView) view.findViewById(R.id.recy_times);
            recy_skip = (TextView) view.findViewById(R.id.recy_skip);
        }
    }
}
