/*
 * Binds a list of famous-person entries to rows showing a round portrait, a name and a title line.
 * Rows are inflated from item_person_person into PersonFamousListViewHolder. When a click listener
 * has been set, each bound row reports the entry's channel id with a content id of 0.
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
import io.dcloud.H5EE9F03A.pojo.PersonListFamousPOJO;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import java.util.List;

//名人列表的adapter
public class PersonListFamousAdapter extends RecyclerView.Adapter {
    private OnMyItemClickListener mOnMyItemClickListener;
    private OnMyItemLongClickListener mOnMyItemLongClickListener;
    private Context context;
    /**
     * Backing list; null gives zero rows.
     */
    private List<PersonListFamousPOJO.MrtPageListBean> famouslist;

    public PersonListFamousAdapter(Context context, List<PersonListFamousPOJO.MrtPageListBean> famouslist) {
        this.context = context;
        this.famouslist = famouslist;
    }

    /**
     * Null arguments are ignored, and the listener must be set before rows bind for their taps to
     * be hooked up.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener) {
        if (mOnMyItemClickListener != null) {
            this.mOnMyItemClickListener = mOnMyItemClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_person, parent, false);
        return new PersonFamousListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PersonListFamousPOJO.MrtPageListBean listBean = famouslist.get(position);
        PersonFamousListViewHolder listViewHolder = (PersonFamousListViewHolder) holder;
        // user_headpic shows while the portrait loads.
        Picasso.with(context).load(listBean.channel_img).placeholder(R.drawable.user_headpic).into(listViewHolder.img);
        // channel_title goes into the job view and channel_name into the name view.
        listViewHolder.job.setText(listBean.channel_title);
        listViewHolder.name.setText(listBean.channel_name);
        if (mOnMyItemClickListener != null) {
            // The position is captured when the row is bound, not when it is tapped, so the
            // reported position is the one from bind time.
            final int pos = holder.getLayoutPosition();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the channel id comes from the entry; the content id passed is always 0.
                    mOnMyItemClickListener.onMyItemClick(holder.itemView, listBean.channel_id, 0, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return famouslist != null ? famouslist.size() : 0;
    }


    /**
     * Looks up the portrait, name and title views once per inflated row.
     */
    class PersonFamousListViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img;
        TextView name;
        TextView job;

        public PersonFamousListViewHolder(View itemView) {
            super(itemView);
            img = (CircleImageView) itemView.findViewById(R.id.person_famous_pic);
            name= (TextView) itemView.findViewById(R.id.person_famous_name);
            job = (TextView) itemView.findViewById(R.id.person_famous_title);
        }
    }
}
