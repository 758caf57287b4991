/*
 * Shows a list of items for one channel with pull-to-refresh and load-more, and opens a detail
 * screen when an item is tapped. onCreate reads a channel extra, and initNet sends the first
 * request. Its processData parses the response into readListPOJO and calls initRecy, which sets up
 * the list and gives the adapter readListPOJO.mrgdList. The refresh and load-more callbacks change
 * that same list in place and notify the adapter. LoadMoreTimes holds the page number for the next
 * load-more request, and a refresh resets it.
 */
package io.dcloud.H5EE9F03A.activity.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.adapter.personadapter.PersonReadListAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.base.BaseOkHttp;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonReadListPOJO;

public class PersonReadListActivity extends BaseActivity implements View.OnClickListener{
    private TextView base_detail_title;
    private RelativeLayout base_img_back;
    private XRecyclerView mRecyclerView;
    /**
     * Starts at 2 because the first request sends no pageNo and is treated as page 1; it goes up
     * only after a page of 10 or more items.
     */
    private int LoadMoreTimes=2;
    private BaseOkHttp baseOkHttp;
    /**
     * The first parsed response; its mrgdList is the list the adapter shows, so it must be filled,
     * not replaced.
     */
    private PersonReadListPOJO readListPOJO;
    /**
     * Its toString either equals the fixed label, which means no channel filter, or is sent as
     * channelId.
     */
    private Object channel;
    private PersonReadListAdapter readAdapter;
    private String refreshurl;
    private String loadMoreUrl;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title.setText("名人观点");
        base_img_back.setOnClickListener(this);
        mRecyclerView = (XRecyclerView)findViewById(R.id.base_hastitle_recyclerview);
        //1.获取Channel参数
        channel = this.getIntent().getExtras().get("http://114.55.102.206:89/api/figure/getCelebrityViewsList.json");
        initNet();

    }

    /**
     * With the fixed label the URL has no query; otherwise it gets channelId, e.g. channel 5 gives
     * ...?channelId=5. Nothing is shown until this response arrives.
     */
    private void initNet() {
        //2.网络请求
        if(channel.toString().equals("查看更多")){
            url ="http://203.0.113.10:89/api/figure/getCelebrityViewsList.json";
        }else {
            url ="http://203.0.113.10:89/api/figure/getCelebrityViewsList.json"+"?"+"channelId="+channel.toString();
        }
        baseOkHttp = new BaseOkHttp(this,url) {
            @Override
            public void processData(String response) {
                Gson gson = new Gson();
                readListPOJO = gson.fromJson(response, PersonReadListPOJO.class);
                //初始化适配器
                initRecy();

            }
        };

    }

    /**
     * Called only from the first response callback, so readListPOJO is already set when the
     * adapter is built at the end.
     */
    private void initRecy() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        url = "http://203.0.113.10:89/api/figure/getCelebrityViewsList.json";
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh uses the same URL as the first load, with no pageNo, so it always
                // fetches page 1.
                if(channel.toString().equals("查看更多")){
                    refreshurl = "http://203.0.113.10:89/api/figure/getCelebrityViewsList.json";
                }else {
                    refreshurl ="http://203.0.113.10:89/api/figure/getCelebrityViewsList.json"+"?"+"channelId="+channel.toString();
                }
                baseOkHttp = new BaseOkHttp(PersonReadListActivity.this,refreshurl) {
                    @Override
                    public void processData(String response) {
                        Gson gson = new Gson();
                        // The adapter keeps the first list, so its contents are replaced in place
                        PersonReadListPOJO pojo = gson.fromJson(response, PersonReadListPOJO.class);
                        readListPOJO.mrgdList.clear();
                        readListPOJO.mrgdList.addAll(pojo.mrgdList);
                        readAdapter.notifyDataSetChanged();
                        // Paging starts again after page 1.
                        LoadMoreTimes = 2;
                        // Turns load-more back on after an earlier last page had switched it off.
                        mRecyclerView.setNoMore(false);
                        mRecyclerView.refreshComplete();
                    }
                };

            }

            @Override
            public void onLoadMore() {
                // Adds pageNo=LoadMoreTimes; e.g. channel 5 after one full extra page gives
                // channelId=5&pageNo=3.
                if(channel.toString().equals("查看更多")){
                    loadMoreUrl = "http://203.0.113.10:89/api/figure/getCelebrityViewsList.json"+"?"+"pageNo="+LoadMoreTimes;
                }else {
                    loadMoreUrl ="http://203.0.113.10:89/api/figure/getCelebrityViewsList.json"+"?"+"channelId="+channel.toString()+"&"+"pageNo="+LoadMoreTimes;
                }
                baseOkHttp = new BaseOkHttp(PersonReadListActivity.this,loadMoreUrl) {
                    @Override
                    public void processData(String response) {
                        Gson gson = new Gson();
                        PersonReadListPOJO pojo = gson.fromJson(response, PersonReadListPOJO.class);
                        // A page with fewer than 10 items is the last one: it is appended, then
                        // loading stops. A page without a list also stops it, below.
                        if(pojo.mrgdList!=null&&pojo.mrgdList.size()<10){
                            readListPOJO.mrgdList.addAll(pojo.mrgdList);
                            readAdapter.notifyDataSetChanged();
                            mRecyclerView.setNoMore(true);
                        }else {
                            if(pojo.mrgdList!=null) {
                                readListPOJO.mrgdList.addAll(pojo.mrgdList);
                                // The counter moves only on a full page: page 2 with 10 items
                                // makes the next request pageNo=3.
                                LoadMoreTimes++;
                                mRecyclerView.loadMoreComplete();
                                readAdapter.notifyDataSetChanged();
                            }else {
                                mRecyclerView.setNoMore(true);
                                readAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                };


            }

        });

        // The adapter is built after the loading listener is set, on the list every later callback
        // clears or appends to.
        readAdapter = new PersonReadListAdapter(this,readListPOJO.mrgdList);
        mRecyclerView.setAdapter(readAdapter);
        readAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                // The ids are turned into Strings here, so the detail screen gets String extras
                // from this list.
                startActivityToDetail(channel_id+"",content_id+"");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; it closes the screen, and other clicks do nothing.
        switch (v.getId()){
            case R.id.base_img_back:
                finish();
                break;
        }
    }
    /**
     * Puts the channel and content ids under CHANNEL_ID and CONTENT_ID and starts the detail
     * screen.
     */
    private void startActivityToDetail(String tag1, String tag2) {
        Intent intent = new Intent(PersonReadListActivity.this,ZiXunDetailWithWebViewVideoActivity.class);
        intent.putExtra("CHANNEL_ID", tag1);
        intent.putExtra("CONTENT_ID", tag2);
        startActivity(intent);
    }
}
