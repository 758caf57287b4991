/*
 * Shows search results in a RecyclerView, each as a title image, a title, a channel name, a
 * publish time and a view count. onCreateViewHolder inflates recyclerview_home_item1 into
 * MyZiXunListHolder. onBindViewHolder fills the holder from the ContentListBean at that position
 * in the list given to the constructor. Both click and long-click handlers are attached during
 * binding, and only when their listener was set beforehand. A click reports the channel id, the
 * content id and the current position. A long click reports only the row view and the position.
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
import io.dcloud.H5EE9F03A.pojo.SearchAllPOJO;

import java.util.List;

public class SearchAllResultAdapter extends RecyclerView.Adapter<SearchAllResultAdapter.MyZiXunListHolder> {

    private OnMyItemClickListener mOnMyItemClickListener;
    private OnMyItemLongClickListener mOnMyItemLongClickListener;
    private List<SearchAllPOJO.ContentListBean> datas;

    private Context context;

    public SearchAllResultAdapter(Context context, List<SearchAllPOJO.ContentListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Null is ignored, so a listener cannot be cleared through this method.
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

        final SearchAllPOJO.ContentListBean contentListBean = datas.get(position);

        // user_headpic is shown while the title image loads, covering any picture left over in a
        // recycled row.
        Picasso.with(context).load(contentListBean.content_titleImg).placeholder(R.drawable.user_headpic).into(holder.recy_img);
        holder.recy_title.setText(contentListBean.content_title);
        // The channel name fills the slot that other adapters using this layout fill with an
        // author.
        holder.recy_from.setText(contentListBean.content_channel_name);
        holder.recy_times.setText(contentListBean.content_publishTime);
        // Concatenating with "" makes setText treat the count as text, not as a resource id.
        holder.recy_skip.setText("" + contentListBean.content_views);
        if (mOnMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is taken at click time, so it reflects inserts and removals
                    // made after this row was bound.
                    int position = holder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(holder.itemView,
                        contentListBean.content_channel_id,
                            contentListBean.content_id,
                            position);
                }
            });


        }
        // As with clicks, a listener set after this row was bound is not reached from this row.
        if (mOnMyItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    // 0L takes the place of an id, so the listener can tell rows apart only by
                    // view and position.
                    mOnMyItemLongClickListener.onMyItemLongClick(holder.itemView,
                            0L,
                            position);

                    // Returning true consumes the long press, so the click handler does not also
                    // fire.
                    return true;
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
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
