/*
 * Shows column writers in a RecyclerView, each with a round avatar, a name, an article count and a
 * tag image for celebrity authors. onCreateViewHolder inflates gridview_column_item into the inner
 * ColumnWriterList holder. onBindViewHolder casts that holder back and fills it from the
 * AuthorsBean at that position. A click listener set before binding receives the row view, 0 in
 * the channel slot, the author id and the row's current position.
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
import io.dcloud.H5EE9F03A.pojo.ColumnWriterListPOJO;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import java.util.List;

public class XRecyclerViewColumnAdapter extends RecyclerView.Adapter {

    private OnMyItemClickListener mOnMyItemClickListener;

    /**
     * The caller's list is read in place, with no copy made here.
     */
    private List<ColumnWriterListPOJO.AuthorsBean> authorlist;

    private Context context;

    public XRecyclerViewColumnAdapter(Context context, List<ColumnWriterListPOJO.AuthorsBean> authorlist) {
        this.context = context;
        this.authorlist = authorlist;
    }

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        if (null != onItemClickListener) {
            this.mOnMyItemClickListener = onItemClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_column_item, parent, false);
        return new ColumnWriterList(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ColumnWriterListPOJO.AuthorsBean authorsBean = authorlist.get(position);
        ColumnWriterList list = (ColumnWriterList) holder;
        // Both branches are needed because holders are recycled. Without the GONE branch, a row
        // reused from a celebrity author would keep showing the tag. A value of 1 shows the tag,
        // and any other value such as 0 hides it.
        if (authorsBean.cmsUser_isCelebrity == 1) {
            list.tag.setVisibility(View.VISIBLE);
        } else {
            list.tag.setVisibility(View.GONE);
        }

        // user_headpic shows while the avatar loads.
        Picasso.with(context).load(authorsBean.author_img).placeholder(R.drawable.user_headpic).into(list.img);
        list.title.setText(authorsBean.author_bimingFirstThenUserName);
        // Concatenating with "" makes setText take the count as text rather than as a string
        // resource id.
        list.number.setText("" + authorsBean.author_articleCount);

        // The handler is attached only if a listener was set before this row was bound.
        if (mOnMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The channel slot gets 0 and the author id goes in the content slot, so the
                    // listener must read the third argument as the author. The position is read at
                    // click time.
                    mOnMyItemClickListener.onMyItemClick(list.itemView,
                            0,
                            authorsBean.author_id,
                            holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return authorlist != null ? authorlist.size() : 0;
    }

    /**
     * The class is not static, so each holder keeps a reference to its enclosing adapter.
     */
    class ColumnWriterList extends RecyclerView.ViewHolder {
        CircleImageView img;
        TextView title;
        TextView number;
        ImageView tag;
        public ColumnWriterList(View itemView) {
            super(itemView);
            img = (CircleImageView) itemView.findViewById(R.id.writer_list_img);

            title = (TextView) itemView.findViewById(R.id.writer_list_title);
            number = (TextView) itemView.findViewById(R.id.writer_list_num);
            tag= (ImageView) itemView.findViewById(R.id.column_list_tag);
        }
    }

}
