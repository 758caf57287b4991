/*
 * Binds column-home articles to rows in which the first five positions are blank placeholder rows
 * and positions from 5 onward show an article. getItemViewType picks the row kind by position
 * alone, and onCreateViewHolder inflates base_view_01 or column_guide_item to match.
 * onBindViewHolder fills only the article rows and attaches the click listener when one is set.
 * Because the item count equals the list size and each article row reads the entry at its own
 * position, list entries 0 to 4 are never displayed: a list of 7 gives 5 blanks followed by
 * entries 5 and 6.
 */
package io.dcloud.H5EE9F03A.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.inter.OnMyItemLongClickListener;
import io.dcloud.H5EE9F03A.pojo.ColumnHomePOJO;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import java.util.List;

//专栏首页列表的adapter,前5个位置为空白占位
public class ColumnHomeListAdapter extends RecyclerView.Adapter {
    private OnMyItemClickListener mOnMyItemClickListener;
    private OnMyItemLongClickListener mOnMyItemLongClickListener;
    private Context context;
    private List<ColumnHomePOJO.WenzhangListBean> wenzhangListBeen;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int emptytype = 0;
    private final int nortype = 1;

    public ColumnHomeListAdapter(Context context, List<ColumnHomePOJO.WenzhangListBean> wenzhangListBeen) {
        this.context = context;
        this.wenzhangListBeen = wenzhangListBeen;
    }

    /**
     * Null is ignored, so a listener that is set stays until it is replaced.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener) {
        if (mOnMyItemClickListener != null) {
            this.mOnMyItemClickListener = mOnMyItemClickListener;
        }
    }

    public void setOnItemLongClickListener(OnMyItemLongClickListener mOnMyItemLongClickListener) {
        if (mOnMyItemLongClickListener != null) {
            this.mOnMyItemLongClickListener = mOnMyItemLongClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == emptytype) {
            View v = LayoutInflater.from(context).inflate(R.layout.base_view_01, null);
            holder = new EmptyDataViewHolder(v);
        } else if (viewType == nortype) {
            View v = LayoutInflater.from(context).inflate(R.layout.column_guide_item, null);
            holder = new ColumnHomeViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind, so only article rows are filled in.
        int type = getItemViewType(position);
        if (type == nortype) {
            final ColumnHomePOJO.WenzhangListBean article = wenzhangListBeen.get(position);
            final ColumnHomeViewHolder columnHomeViewHolder = (ColumnHomeViewHolder) holder;
            Picasso.with(context).load(article.zhuanlan_titleImg).into(columnHomeViewHolder.column_guide_head);
            columnHomeViewHolder.column_guide_title.setText(article.zhuanlan_title);
            columnHomeViewHolder.column_guide_info.setText(article.zhuanlan_desc);
            columnHomeViewHolder.column_guide_from.setText(article.zhuanlan_userNameOrBiming);
            columnHomeViewHolder.column_guide_times.setText(article.zhuanlan_publishedTime);
            // Joined to an empty string so that setText does not take the int as a resource id.
            columnHomeViewHolder.column_guide_skip.setText(article.zhuanlan_views + "");
            if (mOnMyItemClickListener != null) {
                columnHomeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured during binding.
                        int position = columnHomeViewHolder.getLayoutPosition();
                        mOnMyItemClickListener.onMyItemClick(holder.itemView, article.zhuanlan_channel_id, article.zhuanlan_id, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return wenzhangListBeen != null ? wenzhangListBeen.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int mytype;
        // Example: position 3 gives emptytype and a blank row; position 5 gives nortype and shows
        // list entry 5.
        if (position < 5) {
            mytype = emptytype;
        } else {
            mytype = nortype;
        }
        return mytype;
    }

    /**
     * Holds a blank placeholder row; nothing is bound into it.
     */
    public class EmptyDataViewHolder extends RecyclerView.ViewHolder {
        public EmptyDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ColumnHomeViewHolder extends RecyclerView.ViewHolder {
        public TextView column_guide_title;
        public TextView column_guide_info;
        public TextView column_guide_from;
        public TextView column_guide_times;
        public TextView column_guide_skip;
        public CircleImageView column_guide_head;

        public ColumnHomeViewHolder(View view) {
            super(view);
            column_guide_title = (TextView) view.findViewById(R.id.column_guide_title);
            column_guide_info = (TextView) view.findViewById(R.id.column_guide_info);
            column_guide_from = (TextView) view.findViewById(R.id.column_guide_from);
            column_guide_times = (TextView) view.findViewById(R.id.column_guide_times);
            column_guide_skip = (TextView) view.findViewById(R.id.column_guide_skip);
            column_guide_head = (CircleImageView) view.findViewById(R.id.column_guide_head);
        }
    }

}
