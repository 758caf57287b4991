/*
 * Fills the home activity section: three category entries, and one featured item per category
 * loaded from a page-data endpoint. initView binds the views, makes the three row layouts
 * clickable and starts the request, and initData registers the three buttons. The response is
 * parsed with Gson into activeHomePOJO, and setData takes the featured titles from its three
 * content entries. All clicks go through onClick. A button and its matching row share one case
 * that opens the list screen with a per-category extra. A featured title opens the detail screen
 * with that entry's channel and content ids as strings.
 */
package io.dcloud.H5EE9F03A.fragment.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.activity.list.HuoDongDetailActivity;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.base.BaseOkHttp;
import io.dcloud.H5EE9F03A.pojo.ActiveHomePOJO;

/**
 * 首页-活动
 */

public class HomeFragmentHuoDong extends BaseFragment implements View.OnClickListener {


    private View view;
    private BaseOkHttp baseOkHttp;
    private XRecyclerView mRecyclerView;
    private Bundle bundle;
    /**
     * Rebuilt on every click, but only the category cases start it.
     */
    private Intent it;

    private Button btn1,btn2,btn3;
    private TextView march1,march2,march3;
    private TextView industry, welfare, offline;
    private RelativeLayout all1, all2, all3;

    /**
     * Null until a response parses. The title cases in onClick read it, which is why their
     * listeners are attached only in setData.
     */
    private ActiveHomePOJO activeHomePOJO;

    @Override
    public View initView() {

        view = View.inflate(getActivity(), R.layout.fragment_huodong, null);

        btn1 = (Button) view.findViewById(R.id.huodong_btn1);
        btn2 = (Button) view.findViewById(R.id.huodong_btn2);
        btn3 = (Button) view.findViewById(R.id.huodong_btn3);

        march1 = (TextView) view.findViewById(R.id.active_march1);
        march2 = (TextView) view.findViewById(R.id.active_march2);
        march3 = (TextView) view.findViewById(R.id.active_march3);

        industry = (TextView) view.findViewById(R.id.tv_industry);
        welfare = (TextView) view.findViewById(R.id.tv_welfare);
        offline = (TextView) view.findViewById(R.id.tv_offline);
        all1 = (RelativeLayout) view.findViewById(R.id.huodong_all1);
        all2 = (RelativeLayout) view.findViewById(R.id.huodong_all2);
        all3 = (RelativeLayout) view.findViewById(R.id.huodong_all3);

        // The row layouts can be clicked at once, because their cases in onClick need no loaded
        // data, unlike the title views.
        all1.setOnClickListener(this);
        all2.setOnClickListener(this);
        all3.setOnClickListener(this);

        // The request starts before the view is returned, and the titles are filled in later from
        // its callback.
        initNet();

        return view;
    }

    private void initNet() {

        String url = "http://203.0.113.10:89/api/activity/getActivityPageData.json";
        // processData gets the response body, and setData runs only after a non-null parse.
        baseOkHttp = new BaseOkHttp(getActivity(), url) {
            @Override
            public void processData(String response) {

                Gson gson = new Gson();
                activeHomePOJO = gson.fromJson(response, ActiveHomePOJO.class);
                // An empty body gives null, which BaseOkHttp handles as a failed request.
                if (activeHomePOJO == null) {
                    throw new JsonParseException("empty body");
                }
                setData();
            }
        };

    }

    private void setData() {

        // Each of the three content entries is dereferenced without a null check, so the response
        // has to contain all three for the titles and states to be set.
        industry.setText(activeHomePOJO.hyhyContent.content_title);
        welfare.setText(activeHomePOJO.gycsxContent.content_title);
        offline.setText(activeHomePOJO.xxslContent.content_title);

        // Title clicks are turned on only here, after activeHomePOJO has been filled, so their
        // cases in onClick run only once a parse has succeeded.
        industry.setOnClickListener(this);
        welfare.setOnClickListener(this);
        offline.setOnClickListener(this);

        setBackgroundAndText();

    }

    private void setBackgroundAndText() {

        int xxslState = activeHomePOJO.xxslContent.content_state;
        int gycsxState = activeHomePOJO.gycsxContent.content_state;
        int hyhyState = activeHomePOJO.hyhyContent.content_state;

        if (march1.equals(""+hyhyState)){
            march1.setText("活动预告");
            march1.setBackgroundResource(R.color.huodongyugao);
        }else if (march1.equals(""+gycsxState)){
            march1.setText("精彩回顾");
            march1.setBackgroundResource(R.color.jingcaihuigu);
        }else if (march1.equals(""+xxslState)){
            march1.setText("已结束");
            march1.setBackgroundResource(R.color.yijieshu);
        }

        if (march2.equals(""+hyhyState)){
            march2.setText("活动预告");
            march2.setBackgroundResource(R.color.huodongyugao);
        }else if (march2.equals(""+gycsxState)){
            march2.setText("精彩回顾");
            march2.setBackgroundResource(R.color.jingcaihuigu);
        }else if (march2.equals(""+xxslState)){
            march2.setText("已结束");
            march2.setBackgroundResource(R.color.yijieshu);
        }

        if (march3.equals(""+hyhyState)){
            march3.setText("活动预告");
            march3.setBackgroundResource(R.color.huodongyugao);
        }else if (march3.equals(""+gycsxState)){
            march3.setText("精彩回顾");
            march3.setBackgroundResource(R.color.jingcaihuigu);
        }else if (march3.equals(""+xxslState)){
            march3.setText("已结束");
            march3.setBackgroundResource(R.color.yijieshu);
        }

    }

    @Override
    public void initData() {

        // Each button shares its onClick case with the row layout in the same position.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        it = new Intent(getActivity(), HuoDongDetailActivity.class);
        switch (v.getId()) {
            case R.id.huodong_btn1:
            case R.id.huodong_all1:
                // The extra's key is the endpoint string and its value is the category value: the
                // first button and row send "90", the second "91" and the third "92".
                it.putExtra("http://114.55.102.206:89/api/activity/getActivityList.json", "90");
                startActivity(it);
                break;
            case R.id.huodong_btn2:
            case R.id.huodong_all2:
                it.putExtra("http://114.55.102.206:89/api/activity/getActivityList.json", "91");
                startActivity(it);
                break;
            case R.id.huodong_btn3:
            case R.id.huodong_all3:
                it.putExtra("http://114.55.102.206:89/api/activity/getActivityList.json", "92");
                startActivity(it);
                break;

            case R.id.tv_industry:
                // Concatenating with an empty string turns the int ids into text. For example, a
                // channel id of 12 becomes "12", so the detail screen gets String extras here.
                startActivityToDetail("" + activeHomePOJO.hyhyContent.content_channel_id, "" + activeHomePOJO.hyhyContent.content_id);
                break;

            case R.id.tv_welfare:
                startActivityToDetail("" + activeHomePOJO.gycsxContent.content_channel_id, "" + activeHomePOJO.gycsxContent.content_id);
                break;

            case R.id.tv_offline:
                startActivityToDetail("" + activeHomePOJO.xxslContent.content_channel_id, "" + activeHomePOJO.xxslContent.content_id);
                break;
        }

    }

    /**
     * tag1 is sent as the channel id and tag2 as the content id.
     */
    private void startActivityToDetail(String tag1, String tag2) {

        Intent intent = new Intent(getActivity(), ZiXunDetailWithWebViewVideoActivity.class);
        intent.putExtra("CHANNEL_ID", tag1);
        intent.putExtra("CONTENT_ID", tag2);
        startActivity(intent);

    }
}
