/*
 * Lists ColumnWriterPOJO.ContentBean entries in a RecyclerView using the item_withno_from layout,
 * whose rows hold an image, title, time and count. The adapter extends the raw
 * RecyclerView.Adapter type, so onBindViewHolder receives a plain ViewHolder and casts it back to
 * WriterDetailViewHolder. A click listener, if set before binding, receives each entry's
 * channel_id and id together with the row's current position.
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
import io.dcloud.H5EE9F03A.pojo.ColumnWriterPOJO;

import java.util.List;

public class XRecyclerWithNoFromAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ColumnWriterPOJO.ContentBean> list;
    private OnMyItemClickListener mOnMyItemClickListener;// 点击监听接口

    public XRecyclerWithNoFromAdapter(Context context, List<ColumnWriterPOJO.ContentBean> list) {
        this.context = context;
        this.list = list;
    }

    // 点击
    public void setOnItemClickListener(OnMyItemClickListener listener) {
        // A null listener is skipped, leaving any earlier one in place.
        if (listener != null) {
            this.mOnMyItemClickListener = listener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withno_from, parent, false);
        return new WriterDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ColumnWriterPOJO.ContentBean contentBean = list.get(position);
        // The cast holds because onCreateViewHolder only ever creates WriterDetailViewHolder
        // instances.
        final WriterDetailViewHolder detailViewHolder = (WriterDetailViewHolder) holder;
        // The empty_pic drawable fills the image view while titieImg is loading.
        Picasso.with(context).load(contentBean.titieImg).placeholder(R.drawable.empty_pic).into(detailViewHolder.img);
        detailViewHolder.title.setText(contentBean.title);
        detailViewHolder.times.setText(contentBean.publishTime);
        // Appending "" makes the view count a string, e.g. 78 is shown as "78".
        detailViewHolder.skip.setText(contentBean.views+"");

        if (mOnMyItemClickListener != null) {
            detailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read on click, so the position follows the row's current place in the layout
                    // rather than the bind-time argument.
                    int pos = detailViewHolder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(detailViewHolder.itemView,contentBean.channel_id , contentBean.id, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return list != null ?list.size():0;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter that created it.
     * Its four views are looked up once per inflated row.
     */
    class WriterDetailViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView title;
        TextView  times;
        TextView skip;
        public WriterDetailViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.withnofrom_img);
            title = (TextView) itemView.findViewById(R.id.withnofrom_title);
            times = (TextView) itemView.findViewById(R.id.withnofrom_times);
            skip = (TextView) itemView.findViewById(R.id.withnofrom_skip);
        }
    }
}
