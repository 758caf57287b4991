/*
 * Shows video entries in a RecyclerView, each as an image, a view count, a title and a
 * description. The list given to the constructor is read in place by getItemCount and
 * onBindViewHolder. onCreateViewHolder inflates one row layout, and ViewHolder looks up its four
 * views once. A click listener set before rows are bound receives the row view, the entry's
 * channel id, its content id and the row's current position.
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
import io.dcloud.H5EE9F03A.pojo.PersonVideoListPOJO;

import java.util.List;

public class PersonVideoListAdapter extends RecyclerView.Adapter<PersonVideoListAdapter.ViewHolder> {

    private OnMyItemClickListener mOnMyItemClickListener;
    private List<PersonVideoListPOJO.FigureListBean> datas;

    private Context context;

    public PersonVideoListAdapter(Context context, List<PersonVideoListPOJO.FigureListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Null is ignored, so this method cannot clear a listener once one is set.
     */
    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        if (null != onItemClickListener) {
            this.mOnMyItemClickListener = onItemClickListener;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_video_item1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final PersonVideoListPOJO.FigureListBean vedioListBean = datas.get(position);
        Picasso.with(context).load(vedioListBean.content_img).into(holder.video_person_img1);
        // Concatenating with "" sends the count to the CharSequence overload of setText. If the
        // field is numeric, passing it bare would be read as a string resource id.
        holder.video_person_views1.setText("" + vedioListBean.content_views);
        holder.video_person_desc1.setText(vedioListBean.content_description);
        holder.video_person_title1.setText(vedioListBean.content_title);
        // The handler is attached only when a listener exists at bind time, so a listener set
        // later reaches only rows bound after that.
        if (mOnMyItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is read at click time, not captured at bind, so it follows
                    // later inserts and removals. For example, a row bound at 3 reports 4 after an
                    // item is inserted above it and layout has run.
                    int position = holder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(holder.itemView,
                          vedioListBean.content_channelId,
                            vedioListBean.content_id,
                            position);
                }
            });


        }


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView video_person_img1;
        TextView video_person_views1, video_person_title1, video_person_desc1;

        public ViewHolder(View itemView) {
            super(itemView);

            video_person_img1 = (ImageView) itemView.findViewById(R.id.video_person_img1);
            video_person_views1 = (TextView) itemView.findViewById(R.id.video_person_views1);
            video_person_title1 = (TextView) itemView.findViewById(R.id.video_person_title1);
            video_person_desc1= (TextView) itemView.findViewById(R.id.video_person_desc1);

        }

    }
}
