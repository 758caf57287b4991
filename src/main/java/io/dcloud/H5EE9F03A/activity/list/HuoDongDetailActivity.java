/*
 * Shows the activity list for one channel, or the column-activity list when the id is the string
 * zhuanlanhuodong, and pages through it on scroll. onCreate reads the id, picks a title and calls
 * initNet. initNet chooses the first-page URL and creates a BaseOkHttp whose processData override
 * parses the body into listPOJO and then calls initData. initData builds the list and registers
 * the click and load-more handlers, so none of them exist before the first page is parsed.
 * Load-more appends into listPOJO.ActivityList and advances loadMoreTimes only for non-empty
 * pages.
 */
package io.dcloud.H5EE9F03A.activity.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.base.BaseOkHttp;
import io.dcloud.H5EE9F03A.base.BaseWithNoFromAdapter;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.MeetingListPOJO;

/**
 * 活动详情
 */
public class HuoDongDetailActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout huodong_img_back;
    private XRecyclerView mRecyclerView;
    private TextView huodong_detail_title;
    private MeetingListPOJO listPOJO;
    private Object channelId;//大区串
    private String url;//加载url地址
    private String loadmoreurl;
    /**
     * Next pageNo to request; it starts at 2 because the first URL carries no pageNo.
     */
    private int loadMoreTimes = 2;
    /**
     * Replaced by a new instance for each load-more, so it only refers to the latest request.
     */
    private BaseOkHttp baseOkHttp;
    private BaseWithNoFromAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The channel id is read under this exact string as its extras key, so the caller must use
        // the same key.
        channelId = bundle.get("http://114.55.102.206:89/api/activity/getActivityList.json");
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview);
        huodong_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        huodong_detail_title = (TextView) findViewById(R.id.base_detail_title);
        huodong_img_back.setOnClickListener(this);

        // Matching goes through toString, so a String extra and a numeric one both match. For
        // example, an Integer 91 gives the city-tour title. Ids outside these four keep the
        // layout's title.
        if (channelId.toString().equals("90")) {
            huodong_detail_title.setText("行业会议");
        }

        if (channelId.toString().equals("91")) {
            huodong_detail_title.setText("公益城市行");
        }

        if (channelId.toString().equals("92")) {
            huodong_detail_title.setText("线下沙龙");
        }
        if (channelId.toString().equals("zhuanlanhuodong")) {
            huodong_detail_title.setText("专栏活动");
        }

        initNet();
    }

    /**
     * 初始化网络请求
     */
    private void initNet() {


        // zhuanlanhuodong switches to a separate endpoint that takes no channelId, both here and
        // in onLoadMore.
        if (!channelId.toString().equals("zhuanlanhuodong")) {
            url = "http://203.0.113.10:89/api/activity/getActivityList.json" + "?channelId=" + channelId.toString();
        } else {
            url = "http://203.0.113.10:89/api/column/getzhuanlanhuodongList.json";
        }
        baseOkHttp = new BaseOkHttp(this, url) {
            @Override
            public void processData(String response) {
                Gson gson = new Gson();
                // listPOJO must be assigned before initData runs, because initData hands
                // listPOJO.ActivityList to the adapter.
                listPOJO = gson.fromJson(response, MeetingListPOJO.class);
                initData();
            }
        };
    }

    /**
     * 初始化数据
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        // Pull-to-refresh is off, matching the empty onRefresh below; only bottom load-more is
        // active.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter gets listPOJO.ActivityList, and load-more appends into that same list before
        // calling notifyDataSetChanged.
        adapter = new BaseWithNoFromAdapter(this, listPOJO.ActivityList);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View view, int channelId, int contentId, int position) {
                // The ids come from the adapter's callback for the clicked row; the parameter
                // shadows the channelId field.
                Intent it = new Intent(HuoDongDetailActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                it.putExtra("CHANNEL_ID", channelId);
                it.putExtra("CONTENT_ID", contentId);
                startActivity(it);
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (!channelId.toString().equals("zhuanlanhuodong")) {
                    // For example, channel 90 with the counter at 3 asks for pageNo=3 with that
                    // channelId, while zhuanlanhuodong asks its own endpoint for pageNo=3 with no
                    // channel.
                    loadmoreurl = "http://203.0.113.10:89/api/activity/getActivityList.json" + "?channelId=" + channelId.toString() + "&pageNo=" + loadMoreTimes;
                } else {
                    loadmoreurl = "http://203.0.113.10:89/api/column/getzhuanlanhuodongList.json" + "?pageNo=" + loadMoreTimes;
                }
                baseOkHttp = new BaseOkHttp(HuoDongDetailActivity.this, loadmoreurl) {
                    @Override
                    public void processData(String response) {
                        // Checks the accumulated list. Paging stops here only if the first page
                        // held fewer than 10 items. After that, only a missing or empty
                        // ActivityList ends it.
                        if (listPOJO.ActivityList.size() < 10) {
                            mRecyclerView.setNoMore(true);
                        } else {
                            Gson gson = new Gson();
                            MeetingListPOJO tempbean = gson.fromJson(response, MeetingListPOJO.class);

                            if (tempbean.ActivityList != null && !tempbean.ActivityList.isEmpty()) {
                                listPOJO.ActivityList.addAll(tempbean.ActivityList);
                                // The counter advances only here, so an empty or missing
                                // ActivityList leaves it unchanged when paging ends.
                                loadMoreTimes++;
                                mRecyclerView.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                };
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The back area is the only view wired to this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.base_img_back:
                finish();
                break;
        }
    }
}
