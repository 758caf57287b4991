/*
 * Shows one news channel as a paged vertical list. onCreate reads the channel id from the
 * launching intent, sets a title for it and requests the first page. Only when that response
 * arrives do processData parse it into listPOJO and initRecy build the list, so the adapter and
 * the load-more listener never exist before data does. Each load-more asks for page loadmoretimes,
 * appends into listPOJO.contentList (the list the adapter was given) and notifies the adapter.
 * Tapping a row opens the detail screen with that row's channel and content ids.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.adapter.XRecyclerViewDrawerListAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.DrawerListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;

/**
 * 抽屉大区信息详情界面
 */
public class DrawerDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private XRecyclerView mRecyclerView;
    /**
     * Held as a plain Object straight from the extras; it is used for title matching and, through
     * toString, as the channelId query value of every request.
     */
    private Object channelId;
    private DrawerListPOJO listPOJO;
    private XRecyclerViewDrawerListAdapter listAdapter;
    /**
     * Next page number to request. It starts at 2 because the first request carries no pageNo, and
     * it advances only after a page with items arrives.
     */
    private int loadmoretimes = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);

        base_img_back.setOnClickListener(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The channel id travels under this exact string as its extras key, so the launching
        // screen must put it under the same key.
        channelId = bundle.get("http://203.0.113.10:89/api/message/content/getnewslist.json");
        setTitleName();
        initNet();
    }

    /**
     * title 设置
     */
    private void setTitleName() {

        // String.equals is called on an Object here, so a match needs the extra to be a String: an
        // extra of "14" gives the weekly-report title, while an Integer 14 matches nothing. Ids
        // outside these six leave whatever title the layout sets.
        if (channelId.equals("11")) {
            base_detail_title.setText("网贷资讯");
        }
        if (channelId.equals("14")) {
            base_detail_title.setText("周报");
        }
        if (channelId.equals("80")) {
            base_detail_title.setText("消费金融");
        }
        if (channelId.equals("74")) {
            base_detail_title.setText("互联网金融");
        }
        if (channelId.equals("15")) {
            base_detail_title.setText("天下公告");
        }
        if (channelId.equals("43")) {
            base_detail_title.setText("监管动态");
        }
    }

    //网络请求
    private void initNet() {
        // First page: no pageNo parameter, which is why the paging counter starts at 2.
        String url = "http://203.0.113.10:89/api/message/content/getnewslist.json" + "?channelId=" + channelId.toString();
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast is shown; initRecy never runs, so the list and its
                // load-more handler are not set up on this screen.
                MyToast.show(DrawerDetailActivity.this, "联网失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                processData(response);
            }
        });
    }

    //json 数据解析
    private void processData(String response) {
        Gson gson = new Gson();
        // listPOJO is the single backing store: the adapter receives its contentList, and later
        // pages are appended into that same list.
        listPOJO = gson.fromJson(response, DrawerListPOJO.class);
        initRecy();

    }

    //列表显示
    private void initRecy() {

        // The list view is looked up only here, after the first page has arrived, so mRecyclerView
        // stays null until then. The load-more callbacks below that use it are registered only
        // after this point.
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);


        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Pull-to-refresh is off, which matches the empty onRefresh below; only load-more at the
        // bottom is active.
        mRecyclerView.setPullRefreshEnabled(false);



        // Load-more appends into listPOJO.contentList and then notifies this adapter, so no new
        // adapter is created for later pages.
        listAdapter = new XRecyclerViewDrawerListAdapter(this, listPOJO.contentList);
        mRecyclerView.setAdapter(listAdapter);
        // Registers the paging and click handlers, which need listAdapter to be set just above.
        refresh();
    }


    //listView 加载监听
    private void refresh() {

        //下拉刷新和加载更多
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The URL is built from the current counter. For example, channel 11 after two
                // successful load-mores asks for pageNo=4.
                String url = "http://203.0.113.10:89/api/message/content/getnewslist.json" + "?channelId=" + channelId.toString() + "&pageNo=" + loadmoretimes;
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(DrawerDetailActivity.this, "加载更多失败,请检查网络");
                        // The loading state ends without advancing the counter, so the next
                        // load-more asks for the same page again.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Tests the accumulated list, not the page just received. Paging stops
                        // here only if the first page held fewer than 10 items. After that, it
                        // ends when a page comes back empty or without contentList.
                        if (listPOJO.contentList.size() < 10) {
                            mRecyclerView.setNoMore(true);
                        } else {
                            Gson gson = new Gson();
                            DrawerListPOJO tempbean = gson.fromJson(response, DrawerListPOJO.class);

                            if (tempbean.contentList != null && !tempbean.contentList.isEmpty()) {
                                listPOJO.contentList.addAll(tempbean.contentList);
                                // Only a non-empty page advances the counter: after page 2 is
                                // appended, loadmoretimes becomes 3.
                                loadmoretimes++;
                                mRecyclerView.loadMoreComplete();
                                listAdapter.notifyDataSetChanged();
                            } else {
                                // An empty or missing contentList marks the list as finished; the
                                // counter is left as it was.
                                mRecyclerView.setNoMore(true);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        });

        //监听
        listAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View view, int channelId, int contentId, int position) {
                // The channelId parameter shadows the field; the ids forwarded here come from the
                // adapter's callback for the clicked row.
                Intent it = new Intent(DrawerDetailActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                it.putExtra("CHANNEL_ID",channelId);
                it.putExtra("CONTENT_ID",contentId);
                startActivity(it);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back area is registered with this listener; it closes the screen.
        switch (view.getId()) {
            case R.id.base_img_back:
                finish();
                break;

        }
    }
}
