/*
 * Feeds a RecyclerView from a list of figure entries. One row layout is inflated per holder, and
 * each bind fills in the image, title, publish time and view count. Rows become clickable only if
 * a listener was registered before they were bound. A click reports the bound entry's channel id
 * and content id together with the row's current position. A null list shows zero rows.
 */
package io.dcloud.H5EE9F03A.adapter.personadapter;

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
import io.dcloud.H5EE9F03A.pojo.PersonPicListPOJO;

import java.util.List;

/**
 * 图集 详情的adapter
 */

public class PersonPicListAdapter extends RecyclerView.Adapter {

    /**
     * This context is used only for Picasso image requests; row inflation takes the parent's
     * context instead.
     */
    private Context context;
    private List<PersonPicListPOJO.FigureListBean> listPOJO;


    private OnMyItemClickListener mOnMyItemClickListener;

    /**
     * A null argument is ignored, so an earlier listener stays in place.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener){
        if (mOnMyItemClickListener != null){
            this.mOnMyItemClickListener=mOnMyItemClickListener;
        }
    }


    public PersonPicListAdapter(Context context, List<PersonPicListPOJO.FigureListBean> listPOJO){
        this.context = context;
        this.listPOJO = listPOJO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still gives the row its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withno_from,parent,false);
        return new PersonPicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PersonPicListPOJO.FigureListBean contentBean = listPOJO.get(position);
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        final PersonPicViewHolder detailViewHolder = (PersonPicViewHolder)holder;
        // Picasso shows the placeholder until the download completes, and it replaces any earlier
        // request still aimed at this recycled ImageView.
        Picasso.with(context).load(contentBean.content_img).placeholder(R.drawable.empty_pic).into(detailViewHolder.img);
        detailViewHolder.title.setText(contentBean.content_title);
        detailViewHolder.times.setText(contentBean.content_publishedTime);
        // Appending an empty string turns the count into text for setText.
        detailViewHolder.skip.setText(contentBean.content_views+"");

        if (mOnMyItemClickListener != null){
            detailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids come from the entry captured at bind, while this position is read at
                    // click time.
                    int pos = detailViewHolder.getLayoutPosition();
                    mOnMyItemClickListener.onMyItemClick(detailViewHolder.itemView,contentBean.content_channelId,contentBean.content_id,pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView binds only positions below this count, so returning 0 for a null list keeps
        // listPOJO.get from being reached.
        return listPOJO!=null? listPOJO.size():0;
    }


    class PersonPicViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView title;
        TextView times;
        TextView skip;
        public PersonPicViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.withnofrom_img);
            title = (TextView) itemView.findViewById(R.id.withnofrom_title);
            times = (TextView) itemView.findViewById(R.id.withnofrom_times);
            skip = (TextView) itemView.findViewById(R.id.withnofrom_skip);
        }
    }
}
