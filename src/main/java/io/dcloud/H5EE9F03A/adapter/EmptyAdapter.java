/*
 * Fills a RecyclerView with exactly one placeholder row, shown when there are no comments, whose
 * clickable area forwards taps to an optional listener. getItemCount is fixed at 1, so
 * onBindViewHolder only ever runs for position 0.
 */
package io.dcloud.H5EE9F03A.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;

//无评论时显示的占位adapter
public class EmptyAdapter extends RecyclerView.Adapter {
    private OnMyItemClickListener mOnMyItemClickListener;
    private Context context;

    public EmptyAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener) {
        // Null is ignored, so the listener must be set before the row is bound for the tap to be
        // hooked up.
        if (mOnMyItemClickListener != null) {
            this.mOnMyItemClickListener = mOnMyItemClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // without adding the view to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank_comment, parent, false);
        return new MyEmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MyEmptyViewHolder myEmptyViewHolder = (MyEmptyViewHolder) holder;
        if (mOnMyItemClickListener != null) {
            myEmptyViewHolder.blank_comment_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    // The listener receives the clickable area itself and the fixed ids 1 and 1,
                    // because no real item stands behind this row.
                    mOnMyItemClickListener.onMyItemClick(((MyEmptyViewHolder) holder).blank_comment_click, 1, 1, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class MyEmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout blank_comment_click;

        public MyEmptyViewHolder(View itemView) {
            super(itemView);
            blank_comment_click = (LinearLayout) itemView.findViewById(R.id.blank_comment_click);
        }
    }
}
