/*
 * Shows search results for a keyword passed in the intent. One POST fetches the first page, and
 * processNetData parses it into SearchAllPOJO, shows the total count and sets up the
 * XRecyclerView. The adapter wraps that result's contentList, with pull-to-refresh off and
 * load-more on. Load-more requests the page numbered search_loadmoretimes and appends its items
 * into the same contentList. Tapping an item opens the detail screen with its channel and content
 * ids.
 */
package io.dcloud.H5EE9F03A.activity.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.adapter.SearchAllResultAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.SearchAllPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;
import okhttp3.MediaType;

public class SearchResultActivity extends BaseActivity {

    private XRecyclerView recy;
    private SearchAllResultAdapter mAdapter;
    private SearchAllPOJO listPOJO;
    /**
     * Next page number to request. It starts at 2 because the first request sends no pageNo, and
     * it is advanced only when a page returns items.
     */
    private int search_loadmoretimes = 2;
    private String search_name;
    private TextView tv;
    private Object keyword;
    private TextView cancle;
    private TextView number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        tv = (TextView) findViewById(R.id.search_result_tv);
        recy = (XRecyclerView) findViewById(R.id.search_result_recy);
        cancle = (TextView) findViewById(R.id.search_result_cancle);
        number = (TextView) findViewById(R.id.search_number);

        Intent intent = getIntent();
        // Read with the same string key SearchActivity writes; this requires the intent to carry
        // extras.
        keyword= intent.getExtras().get("http://203.0.113.10:89/api/search/getContent.json");
        tv.setText(keyword.toString());

        //取消
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initNet();
    }

    private void initNet() {

        search_name = keyword.toString();
        // Uri.encode percent-encodes spaces and non-ASCII characters such as Chinese text, so the
        // keyword is safe to put in the query.
        String url = "http://203.0.113.10:89/api/search/getContent.json?keyword=" + Uri.encode(search_name);
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toString())
                .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(SearchResultActivity.this,"搜索失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        processNetData(response);
                    }
                });

    }

    private void processNetData(String response) {

        if(response!=null){
            Gson gson = new Gson();
             listPOJO = gson.fromJson(response, SearchAllPOJO.class);

            //给显示搜索结果的数量赋值
            number.setText(listPOJO.totleCount+"");

            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recy.setLayoutManager(manager);

            //添加装饰物,和Recyclerview搭配分割线
            Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample_01);
            recy.addItemDecoration(recy.new DividerItemDecoration(dividerDrawable));
            //关闭下拉刷新
            recy.setPullRefreshEnabled(false);
            // The adapter keeps listPOJO.contentList, which is why load-more appends to that list
            // and then calls notifyDataSetChanged.
            mAdapter = new SearchAllResultAdapter(this,listPOJO.contentList);
            recy.setAdapter(mAdapter);

            //给Adapter设置item的点击事件
            mAdapter.setOnItemClickListener(new OnMyItemClickListener() {
                @Override
                public void onMyItemClick(View v, int channel_id, int content_id,int position ) {
                    Intent it = new Intent(SearchResultActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                    it.putExtra("CHANNEL_ID",channel_id);
                    it.putExtra("CONTENT_ID",content_id);
                    startActivity(it);
                }
            });

            //加载更多
            recy.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {

                    /**
                     * 加载更多的时候判断数据的数量,如果小于10个,则没有更多的数据
                     * 2.不小于10个,请求页码的更新
                     */
                    String url = "http://203.0.113.10:89/api/search/getContent.json?keyword="+Uri.encode(search_name)+"&pageNo="+search_loadmoretimes;
                    OkHttpUtils
                            .get()
                            .url(url)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    MyToast.show(SearchResultActivity.this,"加载更多失败,请检查网络");
                                    // Completing the load resets the footer so a later scroll can
                                    // try again.
                                    recy.loadMoreComplete();
                                }

                                @Override
                                public void onResponse(String response, int id) {

                                    // The decision uses the size of the accumulated list, not the
                                    // new response. For example, a first page of 7 items sets
                                    // no-more without parsing the reply; once the list reaches 10
                                    // or more, this branch is no longer taken.
                                    if(listPOJO.contentList.size()<10){
                                        recy.setNoMore(true);
                                    }else{

                                        Gson gson = new Gson();
                                        SearchAllPOJO pojo = gson.fromJson(response, SearchAllPOJO.class);
                                        // A non-empty page is appended and the page counter
                                        // advances, while an empty or missing list ends loading.
                                        if(pojo.contentList!=null&&!pojo.contentList.isEmpty()){

                                            listPOJO.contentList.addAll(pojo.contentList);
                                            search_loadmoretimes++;
                                            recy.loadMoreComplete();
                                            mAdapter.notifyDataSetChanged();
                                        }else{
                                            recy.setNoMore(true);
                                            mAdapter.notifyDataSetChanged();
                                        }

                                    }

                                }
                            });

                }
            });

        }

    }
}
