/*
 * Binds a list of MeetingListPOJO.ActivityListBean items to RecyclerView rows inflated from
 * item_withno_from. Each row shows an image loaded by Picasso, a title, a published time and a
 * view count. The list is kept by reference, not copied. A listener set before binding is attached
 * to each row and receives the item's channel id, content id and click-time position.
 */
package io.dcloud.H5EE9F03A.base;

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
import io.dcloud.H5EE9F03A.pojo.MeetingListPOJO;

import java.util.List;

public class BaseWithNoFromAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MeetingListPOJO.ActivityListBean> datas;
    private OnMyItemClickListener mOnMyItemClickListener;

    public BaseWithNoFromAdapter(Context context, List<MeetingListPOJO.ActivityListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        // A null argument is ignored, so this method cannot clear a listener that is already set.
        if (onItemClickListener != null) {
            this.mOnMyItemClickListener = onItemClickListener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withno_from, parent, false);
        return new WriterDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MeetingListPOJO.ActivityListBean listBean = datas.get(position);
        WriterDetailViewHolder holder1 = (WriterDetailViewHolder) holder;
        // The placeholder drawable is shown while the image at content_img loads.
        Picasso.with(context)
                .load(listBean.content_img)
                .placeholder(R.drawable.empty_pic)
                .into(holder1.img);
        holder1.title.setText(listBean.content_title);
        holder1.times.setText(listBean.content_publishedTime);
        // Appending an empty string turns the count into text, so setText receives a String.
        holder1.skip.setText(listBean.content_randomAddViews+"");

        // Rows bound before a listener is set get no click handler until they are bound again.
        if (mOnMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from
                    // onBindViewHolder, because the bound position can be stale after items move.
                    int pos = holder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(holder.itemView, listBean.content_channel_id, listBean.content_id, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return datas != null ? datas.size() : 0;
    }

    class WriterDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView skip;
        TextView times;
        TextView title;

        public WriterDetailViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.withnofrom_img);
            title = (TextView) itemView.findViewById(R.id.withnofrom_title);
            times = (TextView) itemView.findViewById(R.id.withnofrom_times);
            skip = (TextView) itemView.findViewById(R.id.withnofrom_skip);
        }
    }
}
