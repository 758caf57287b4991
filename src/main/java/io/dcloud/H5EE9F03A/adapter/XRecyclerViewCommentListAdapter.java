/*
 * Renders a comment list in a RecyclerView, each row with an avatar, a nickname, the comment text
 * and the creation time. onCreateViewHolder inflates comment_item into MyCommentViewHolder for
 * every row. onBindViewHolder casts the holder back and fills it from the CommentListBean at that
 * position in the list passed to the constructor. Click and long-click listeners are stored
 * through setters, and binding attaches a click handler only when a click listener is already set.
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
import io.dcloud.H5EE9F03A.pojo.CommentListPOJO;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import java.util.List;

public class XRecyclerViewCommentListAdapter extends RecyclerView.Adapter {

    private OnMyItemClickListener mOnMyItemClickListener;
    private OnMyItemLongClickListener mOnMyItemLongClickListener;
    /**
     * Read in place; the caller must notify the adapter after changing it.
     */
    private List<CommentListPOJO.CommentListBean> datas;

    private Context context;

    public XRecyclerViewCommentListAdapter(Context context, List<CommentListPOJO.CommentListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        if (null != onItemClickListener) {
            this.mOnMyItemClickListener = onItemClickListener;
        }
    }

    /**
     * The long-click listener is only stored; binding attaches no long-click handler.
     */
    public void setOnItemLongClickListener(OnMyItemLongClickListener onItemLongClickListener) {
        if (null != onItemLongClickListener) {
            this.mOnMyItemLongClickListener = onItemLongClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
        return new MyCommentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CommentListPOJO.CommentListBean commentBean = datas.get(position);
        // These casts hold because onCreateViewHolder creates no other holder type.
        Picasso.with(context).load(commentBean.comment_userImg).into(((MyCommentViewHolder) holder).comment_img);
        ((MyCommentViewHolder) holder).comment_nick.setText(commentBean.comment_userName);
        ((MyCommentViewHolder) holder).comment_comment.setText(commentBean.comment_text);
        ((MyCommentViewHolder) holder).comment_times.setText(""+commentBean.comment_createTime);
        if (mOnMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int position = holder.getLayoutPosition();
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows report one view type, equal to the current list size. onCreateViewHolder
        // inflates the same layout whatever type it is given.
        return datas.size();
    }

    public static class MyCommentViewHolder extends RecyclerView.ViewHolder {

        /**
         * The constructor does not assign recy_from or comment_zannum, so they stay null unless
         * looked up before use.
         */
        public TextView recy_from, recy_skip,comment_comment, comment_zannum, comment_nick,comment_times;
        public CircleImageView comment_img;
        public MyCommentViewHolder(View itemView) {
            super(itemView);
            comment_nick = (TextView) itemView.findViewById(R.id.comment_nick);
            // The avatar is held as a CircleImageView, and Picasso loads into it as an ImageView.
            comment_img = (CircleImageView) itemView.findViewById(R.id.comment_img);
            comment_times = (TextView) itemView.findViewById(R.id.comment_times);
            recy_skip = (TextView) itemView.findViewById(R.id.recy_skip);
            comment_comment = (TextView) itemView.findViewById(R.id.comment_comment);
        }


    }
}
