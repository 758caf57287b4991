/*
 * Binds a list of viewpoint beans to RecyclerView rows, showing each bean's user name, title and
 * description. A click listener, when one is set, is attached to each row as it is bound and
 * reports the row view, the bean's channel id and content id, and the row's position. The data
 * list is held as given; a null list shows no rows.
 */
package io.dcloud.H5EE9F03A.adapter.personadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.viewholder.PersonReadViewHolder;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonReadListPOJO;

import java.util.List;

/**
 * 名人观点列表适配器: one row of item_person_read per viewpoint.
 */
public class PersonReadListAdapter extends RecyclerView.Adapter<PersonReadViewHolder> {
    private Context context;
    private List<PersonReadListPOJO.MrgdListBean> datas;
    private OnMyItemClickListener mOnMyItemClickListener;

    public PersonReadListAdapter(Context context, List<PersonReadListPOJO.MrgdListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * A null listener is ignored rather than clearing the current one; rows bound before the first
     * call get no click handler until they are bound again.
     */
    public void setOnItemClickListener(OnMyItemClickListener listener) {
        if (listener != null) {
            this.mOnMyItemClickListener = listener;
        }
    }

    @Override
    public PersonReadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_read, parent, false);
        return new PersonReadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PersonReadViewHolder holder, int position) {
        final PersonReadListPOJO.MrgdListBean bean = datas.get(position);
        holder.name.setText(bean.userName);
        holder.title.setText(bean.content_title);
        holder.desc.setText(bean.content_description);
        if (mOnMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects the row's current place
                    // in the layout rather than the one it was bound at.
                    mOnMyItemClickListener.onMyItemClick(holder.itemView, bean.content_channel_id, bean.content_id, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }
}
