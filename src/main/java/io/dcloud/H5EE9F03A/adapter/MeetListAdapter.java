/*
 * Binds meeting activity items into rows through BaseQuickAdapter, which supplies the data list,
 * the row layout and the view holder. convert fills each row's image, title, publish time and view
 * count. Row taps are forwarded to the listener set through setOnMyItemClickListener, together
 * with the item's channel id, content id and position.
 */
package io.dcloud.H5EE9F03A.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.MeetingListPOJO;

import java.util.List;

//会议二级列表的adapter
public class MeetListAdapter extends BaseQuickAdapter<MeetingListPOJO.ActivityListBean, BaseViewHolder> {
    private Context context;
    private OnMyItemClickListener onMyItemClickListener;

    public MeetListAdapter(@LayoutRes int layoutResId, @Nullable List<MeetingListPOJO.ActivityListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        // Null is stored as given; convert calls the listener without checking it, so it must be
        // set before any row is tapped.
        this.onMyItemClickListener = onMyItemClickListener;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final MeetingListPOJO.ActivityListBean item) {
        ImageView img = (ImageView) helper.itemView.findViewById(R.id.withnofrom_img);
        TextView title = (TextView) helper.itemView.findViewById(R.id.withnofrom_title);
        TextView times = (TextView) helper.itemView.findViewById(R.id.withnofrom_times);
        TextView skip = (TextView) helper.itemView.findViewById(R.id.withnofrom_skip);
        // empty_pic shows while Picasso loads the item's image.
        Picasso.with(context).load(item.content_img).placeholder(R.drawable.empty_pic).into(img);
        times.setText(item.content_publishedTime);
        title.setText(item.content_title);
        // The view count is joined to an empty string so that setText does not treat the int as a
        // resource id.
        skip.setText(item.content_randomAddViews + "");

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens.
                onMyItemClickListener.onMyItemClick(helper.itemView, item.content_channel_id, item.content_id, helper.getLayoutPosition());
            }
        });
    }
}
