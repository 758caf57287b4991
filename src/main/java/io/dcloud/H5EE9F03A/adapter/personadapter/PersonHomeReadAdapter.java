/*
 * Fills each reading-list row with the entry's user name, title and description through the base
 * adapter's convert callback. When a click listener has been registered, the whole row forwards
 * clicks with the entry's channel id, content id and row position. The listener is checked while
 * binding, so it has to be set before rows are bound for those rows to respond.
 */
package io.dcloud.H5EE9F03A.adapter.personadapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H5EE9F03A.base.viewholder.PersonReadViewHolder;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonHomePOJO;

import java.util.List;

/**
 * 个人中心
 * 相关阅读适配器
 */

public class PersonHomeReadAdapter extends BaseQuickAdapter<PersonHomePOJO.RwContentListBean,PersonReadViewHolder>{
    private OnMyItemClickListener onMyItemClickListener;

    /**
     * A null argument is ignored, so a listener once set cannot be cleared through this method.
     */
    public void setOnItemClickListener(OnMyItemClickListener mOnMyItemClickListener){
        if(mOnMyItemClickListener!=null){
            this.onMyItemClickListener=mOnMyItemClickListener;
        }
    }
    public PersonHomeReadAdapter(@LayoutRes int layoutResId, @Nullable List<PersonHomePOJO.RwContentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(PersonReadViewHolder helper, PersonHomePOJO.RwContentListBean item) {
        helper.name.setText(item.userName);
        helper.title.setText(item.content_title);
        helper.desc.setText(item.content_description);
        if (onMyItemClickListener != null){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than at bind time, so it
                    // reflects where the row sits now even if items moved since binding.
                    int position=helper.getLayoutPosition();
                    onMyItemClickListener.onMyItemClick(helper.itemView,item.content_channel_id,item.content_id,position);
                }
            });
        }
    }
}
