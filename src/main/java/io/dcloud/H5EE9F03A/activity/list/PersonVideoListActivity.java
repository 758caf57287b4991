/*
 * Shows a two-column grid of items for one channel, loads further pages on scroll and opens the
 * detail screen when an item is tapped. onCreate reads the channel extra, and initNet requests the
 * first page. Only when that response arrives does initView set the layout and set up the grid. It
 * then calls initData, which binds the parsed figureList to the adapter and registers load-more.
 * Later pages come through OkHttpUtils directly and are appended to videoListPOJO.figureList in
 * place, with loadMoreTimes giving the next page number.
 */
package io.dcloud.H5EE9F03A.activity.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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
import io.dcloud.H5EE9F03A.adapter.PersonVideoListAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.base.BaseOkHttp;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonVideoListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import java.util.List;

import okhttp3.Call;

public class PersonVideoListActivity extends BaseActivity implements View.OnClickListener{
    private Object channel;
    private XRecyclerView mRecyclerView;
    private RelativeLayout video_img_back;
    private TextView video_detail_title;
    /**
     * Starts at 2 because the first request has no pageNo; it goes up only after a non-empty page
     * is appended.
     */
    private int loadMoreTimes =2;
    /**
     * The first parsed response; its figureList is the adapter's list and grows with each page.
     */
    private PersonVideoListPOJO videoListPOJO ;
    private PersonVideoListAdapter mAdapter;
    /**
     * Reassigned on every tap; it holds only the last detail intent.
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.接收传递信息
        channel = this.getIntent().getExtras().get("http://114.55.102.206:89/api/figure/getPageFigureList.json");
        //2.初始化网络请求
        initNet();

    }


    private void initNet() {
        // Unlike a fixed-label case, the channel is always sent, e.g. channel 7 gives
        // ...?channelId=7.
        String url =  "http://203.0.113.10:89/api/figure/getPageFigureList.json"+"?"+"channelId="+channel.toString();
        new BaseOkHttp(this,url) {
            @Override
            public void processData(String response) {
                Gson gson = new Gson();
                videoListPOJO = gson.fromJson(response, PersonVideoListPOJO.class);
               // 初始化视图
                initView();
            }
        };
    }
    public void initView() {
        //1.获取控件
        setContentView(R.layout.base_hastitle_fragment_activity);
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview);
        video_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        video_detail_title = (TextView) findViewById(R.id.base_detail_title);
        //2.添加点击事件
        video_img_back.setOnClickListener(this);
        //3.设置标题
        video_detail_title.setText("视频专访");
        //4.设置布局管理器
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample_01);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        // Pull-to-refresh is turned off, and onRefresh below has an empty body.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        initData();
    }

    /**
     * 设置条目信息
     */
    public void initData() {
        // The adapter gets the figureList reference itself, so pages appended later show after
        // notifyDataSetChanged.
        List<PersonVideoListPOJO.FigureListBean> vedioList = videoListPOJO.figureList;
        mAdapter = new PersonVideoListAdapter(this, vedioList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                intent = new Intent(PersonVideoListActivity.this,ZiXunDetailWithWebViewVideoActivity.class);
                // The ids go in as int extras.
                intent.putExtra("CHANNEL_ID",channel_id);
                intent.putExtra("CONTENT_ID",content_id);
                startActivity(intent);
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // With channel 7 and loadMoreTimes 2 this requests channelId=7&pageNo=2.
                String url = "http://203.0.113.10:89/api/figure/getPageFigureList.json"+"?"+"channelId="+channel.toString()+"&"+"pageNo="+loadMoreTimes;
                    OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MyToast.show(PersonVideoListActivity.this,"加载更多失败,请检查网络");
                            // Ends the loading state without changing loadMoreTimes, so the next
                            // scroll asks for the same page again.
                            mRecyclerView.loadMoreComplete();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The test is on the list already shown: if it holds fewer than 10
                            // items, the response is not parsed and loading stops. For example, a
                            // first page of 6 items stops paging at the first load-more.
                            if(videoListPOJO.figureList.size()<10){
                                mRecyclerView.setNoMore(true);
                            }else {
                                Gson gson = new Gson();
                                PersonVideoListPOJO pojo = gson.fromJson(response, PersonVideoListPOJO.class);
                                // A response with an empty or no figureList ends paging.
                                if(pojo.figureList!=null&&!pojo.figureList.isEmpty()) {
                                    videoListPOJO.figureList.addAll(pojo.figureList);
                                    // The page number moves only when items were appended, so an
                                    // empty page ends paging without skipping a page.
                                    loadMoreTimes++;
                                    mRecyclerView.loadMoreComplete();
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    mRecyclerView.setNoMore(true);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; it closes the screen, and other clicks are ignored.
        switch (v.getId()){
            case R.id.base_img_back:
                finish();
                break;
        }
    }
}
