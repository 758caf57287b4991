/*
 * Shows a two-column grid of video entries for one channel, fetched over HTTP. onCreate reads the
 * channel id and starts the first request, whose callback parses the JSON into videoListPOJO.
 * initView then inflates the layout, and initData binds that list to the adapter. Later pages are
 * appended to the same list in place, with loadMoreTimes holding the next page number, so the
 * adapter and videoListPOJO share one backing list.
 */
package io.dcloud.H5EE9F03A.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.adapter.XRecyclerViewVideoListAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.VideoListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import java.util.List;

import okhttp3.Call;

public class VideoListActivity extends BaseActivity implements View.OnClickListener{
    private XRecyclerView mRecyclerView;
    private XRecyclerViewVideoListAdapter mAdapter;
    private VideoListPOJO videoListPOJO;
    /**
     * Typed Object, so the string comparisons in initView match only when the extra was put as a
     * String.
     */
    private Object channelId;
    private RelativeLayout video_img_back;
    private TextView video_detail_title;
    /**
     * onLoadMore checks this to choose the figure-list endpoint over the video-page endpoint;
     * while it is null the video endpoint is used.
     */
    private Object person_list;
    private Intent it;
    /**
     * Page 1 comes from the initial request, so loading more starts at page 2, and the value
     * advances only after a page returns items.
     */
    private int loadMoreTimes=2; //加载更多时需要的参数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // The launching intent must carry extras with this key, since initNet calls toString on
        // the result.
        channelId=intent.getExtras().get("http://203.0.113.10:89/api/video/getVideoList.json");
        // No layout is set here; the content view is inflated only after the first response has
        // been parsed.
        initNet();
    }

 private void initNet() {
     //加载数据
     String url= "http://203.0.113.10:89/api/video/getVideoList.json"+"?channelId="+channelId.toString();
     OkHttpUtils
             .get()
             .url(url)
             .build()
             .execute(new StringCallback() {
                 @Override
                 public void onError(Call call, Exception e, int i) {
                     // On failure only a toast is shown and initView never runs, so the screen
                     // stays without the list layout.
                     MyToast.show(VideoListActivity.this, "联网失败,请检查网络");
                 }

                 @Override
                 public void onResponse(String response, int i) {
                     //解析数据
                     processData(response);
                 }
             });
 }



    public void processData(String response){
        //使用GSON
        Gson gson=new Gson();
        // This must run before initView, because initData hands videoListPOJO.vedioList to the
        // adapter.
        videoListPOJO=gson.fromJson(response,VideoListPOJO.class);
        //初始化控件
        initView();
    }

    public void initView(){
        // The layout is inflated only once data has arrived, so every findViewById below depends
        // on this call coming first.
        setContentView(R.layout.base_hastitle_fragment_activity);
        mRecyclerView=(XRecyclerView) findViewById(R.id.base_hastitle_recyclerview);
        video_img_back=(RelativeLayout)findViewById(R.id.base_img_back);
        video_detail_title=(TextView)findViewById(R.id.base_detail_title);
        video_img_back.setOnClickListener(this);
        //根据channelId动态修改标题
        if(channelId!=null&&channelId.equals("78")){
            video_detail_title.setText("对话新金融人物");
        }
        if(channelId!=null&&channelId.equals("71")){
            video_detail_title.setText("一周金关注");
        }
        if(channelId!=null&&channelId.equals("50")){
            video_detail_title.setText("群英荟萃");
        }
        // 设置布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable divider=ContextCompat.getDrawable(this, R.drawable.divider_sample_01);
        //设置分割线
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(divider));
        //禁用下拉刷新功能
        mRecyclerView.setPullRefreshEnabled(false);
        //刷新和加载更多的进度样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        //修改样式
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        initData();
    }

    public void initData(){
        List<VideoListPOJO.VedioListBean> videoList = videoListPOJO.vedioList;
        // The adapter gets the same list object that onLoadMore later extends with addAll, so
        // notifyDataSetChanged alone is enough to refresh the grid.
        mAdapter=new XRecyclerViewVideoListAdapter(this,videoList);
        mRecyclerView.setAdapter(mAdapter);
        //添加适配器监听
        mAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View view, int channel_id, int content_id, int position) {
                it=new Intent(VideoListActivity.this,ZiXunDetailWithWebViewVideoActivity.class);
                it.putExtra("CHANNEL_ID",channel_id);
                it.putExtra("CONTENT_ID",content_id);
                startActivity(it);
            }
        });
        //添加加载更多监听
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//不做监听
            }
            @Override
            public void onLoadMore() {
                String url;
                // A value of "88" selects the figure list, paged by the same loadMoreTimes
                // counter.
                if(person_list!=null&&person_list.toString().equals("88")) {//区分是请求视频列表还是人物列表的更多数据
                   url = "http://203.0.113.10:89/api/figure/getPageFigureList.json" + "?" + "channelId=" + person_list.toString() + "&" + "pageNo=" + loadMoreTimes;
                }else{
                    url = "http://203.0.113.10:89/api/video/getVideoPage.json" +"?"+"channelId="+channelId+"&"+ "pageNo=" + loadMoreTimes;
                }
                //加载数据
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                MyToast.show(VideoListActivity.this,"加载更多失败,请检查网络");
                                // Resets the loading footer so the user can trigger another
                                // load-more attempt.
                                mRecyclerView.loadMoreComplete();
                            }

                            @Override
                            public void onResponse(String response, int i) {
                                //解析数据
                                /*判断数据列表数量*/
                                if(videoListPOJO.vedioList.size()<10){
                                    mRecyclerView.setNoMore(true);
                                }else{
                                    //使用Gson解析数据
                                    Gson gson=new Gson();
                                    VideoListPOJO videoListPOJOMore=gson.fromJson(response,VideoListPOJO.class);
                                    if(videoListPOJOMore.vedioList!=null&&!videoListPOJOMore.vedioList.isEmpty()){
                                        MyToast.show(VideoListActivity.this,"正在加载更多数据");
                                        // Example: with 10 items held and a page of 10 returned,
                                        // the list grows to 20 and loadMoreTimes goes from 2 to 3.
                                        videoListPOJO.vedioList.addAll(videoListPOJOMore.vedioList);//将数据合并
                                        loadMoreTimes++;
                                        mRecyclerView.loadMoreComplete();
                                        mAdapter.notifyDataSetChanged();
                                    }else{
                                        // A missing or empty page ends paging, and loadMoreTimes
                                        // is not advanced.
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
    public void onClick(View view) {
        // Only the back button is handled; finish returns to the previous screen.
        switch (view.getId()){
            case R.id.base_img_back:
                finish();
                break;
        }
    }
}
