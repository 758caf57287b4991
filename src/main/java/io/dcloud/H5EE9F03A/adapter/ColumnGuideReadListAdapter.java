/*
 * Binds a list of column articles to RecyclerView rows, each showing a round head image, title,
 * description, author name, publish time and view count. Every position uses the same row layout
 * and ColumnHomeViewHolder. A click listener, once set, is attached while binding and reports the
 * article's channel id, article id and current position.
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
import io.dcloud.H5EE9F03A.pojo.ColumnGuideListPOJO;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import java.util.List;

//专栏导读二级列表的adapter
public class ColumnGuideReadListAdapter extends RecyclerView.Adapter {
    private OnMyItemClickListener mOnMyItemClickListener;
    private OnMyItemLongClickListener mOnMyItemLongClickListener;
    private Context context;
    /**
     * Backing list; a null list yields zero rows in getItemCount rather than an error.
     */
    private List<ColumnGuideListPOJO.ZhuanLanWenZhangListBean> wenzhangListBeen;

    public ColumnGuideReadListAdapter(Context context, List<ColumnGuideListPOJO.ZhuanLanWenZhangListBean> wenzhangListBeen) {
        this.context = context;
        this.wenzhangListBeen = wenzhangListBeen;
    }

    /**
     * Null arguments are ignored, so a listener once set cannot be cleared here; it must be set
     * before rows are bound to be attached to them.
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
        View v = LayoutInflater.from(context).inflate(R.layout.column_guide_item, null);
        return new ColumnHomeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ColumnGuideListPOJO.ZhuanLanWenZhangListBean article = wenzhangListBeen.get(position);
        final ColumnHomeViewHolder columnHomeViewHolder = (ColumnHomeViewHolder) holder;
        // empty_pic shows in the head view while Picasso loads the article's title image.
        Picasso.with(context).load(article.zhuanlan_titleImg).placeholder(R.drawable.empty_pic).into(columnHomeViewHolder.column_guide_head);
        columnHomeViewHolder.column_guide_title.setText(article.zhuanlan_title);
        columnHomeViewHolder.column_guide_info.setText(article.zhuanlan_desc);
        columnHomeViewHolder.column_guide_from.setText(article.zhuanlan_userNameOrBiming);
        columnHomeViewHolder.column_guide_times.setText(article.zhuanlan_publishedTime);
        // The view count is joined to an empty string because setText given a bare int would treat
        // it as a string resource id.
        columnHomeViewHolder.column_guide_skip.setText(article.zhuanlan_views + "");

        if (mOnMyItemClickListener != null) {
            columnHomeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the row's current layout
                    // position even if rows moved after binding.
                    int position = columnHomeViewHolder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(holder.itemView, article.zhuanlan_channel_id, article.zhuanlan_id, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return wenzhangListBeen != null ? wenzhangListBeen.size() : 0;
    }


    /**
     * Looks up the six child views of column_guide_item once per inflated row so binding does not
     * repeat findViewById.
     */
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
