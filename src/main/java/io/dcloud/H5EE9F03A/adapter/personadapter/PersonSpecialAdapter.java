/*
 * Binds each entry's cover image, title, publish time and view count into a base-adapter row.
 * Image loads go through Picasso using the context passed at construction. If a listener was set
 * before the row was bound, tapping the row reports the entry's channel id, content id and current
 * layout position.
 */
package io.dcloud.H5EE9F03A.adapter.personadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.viewholder.PersonSpecialViewHolder;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonHomePOJO;

import java.util.List;

/**
 * 个人中心 独家 适配器
 */

public class PersonSpecialAdapter extends BaseQuickAdapter<PersonHomePOJO.TwzfListBean,PersonSpecialViewHolder>{

    private OnMyItemClickListener onMyItemClickListener;
    Context context;

    /**
     * Null arguments are skipped, leaving any previous listener active.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener){
        if(mOnMyItemClickListener!=null){
            this.onMyItemClickListener=mOnMyItemClickListener;
        }
    }
    public PersonSpecialAdapter(@LayoutRes int layoutResId, @Nullable List<PersonHomePOJO.TwzfListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    @Override
    protected void convert(PersonSpecialViewHolder helper, PersonHomePOJO.TwzfListBean item) {

        // The placeholder covers the image view until the download finishes, so a recycled row
        // does not keep the previous entry's picture in the meantime.
        Picasso.with(context).load(item.content_img).placeholder(R.drawable.empty_pic).into(helper.img);

        helper.title.setText(item.content_title);
        helper.times.setText(item.content_publishedTime);
        // The empty-string concatenation converts the view count to text before it is set.
        helper.skip.setText(item.content_Views+"");

        // The listener is checked at bind time, so rows bound before it was registered stay
        // unclickable until they are bound again.
        if (onMyItemClickListener != null){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fetched on click so it matches the row's present place in
                    // the layout.
                    int position=helper.getLayoutPosition();
                    onMyItemClickListener.onMyItemClick(helper.itemView,item.content_channel_id,item.content_id,position);
                }
            });
        }
    }
}
