/*
 * Shows a vertical list of column articles loaded from a paged JSON endpoint. onCreate sets up the
 * title bar and starts the first request. Gson parses the response into listPOJO, and only then is
 * the XRecyclerView built, so the adapter, the load-more listener and the item clicks exist only
 * after a first page arrives. Each load-more requests page loadMoreTimes and appends the new
 * articles to the list in listPOJO. Tapping an article opens a detail screen with its channel and
 * content ids.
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
import io.dcloud.H5EE9F03A.adapter.ColumnGuideReadListAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.ColumnGuideListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;

/**
 * 专栏导读 文章列表
 */

public class ColumnGuideReadListActivity  extends BaseActivity implements View.OnClickListener{

    private TextView base_detail_title;
    private RelativeLayout base_img_back;
    private XRecyclerView mRecyclerView;
    private ColumnGuideReadListAdapter mAdapter;
    private ColumnGuideListPOJO listPOJO;
    /**
     * Next page number to request. It starts at 2 because the first request carries no pageNo. It
     * rises by one only when a page actually adds articles.
     */
    private int loadMoreTimes=2;
    private Object s;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_img_back.setOnClickListener(this);
        initTitle();
        // The request is asynchronous. If it fails, only a toast is shown and the list is never
        // built, because initRecy is reached only through processData.
        initNet();
    }
    private void initTitle() {
        base_detail_title.setText("专栏导读");
    }

    public void initNet()
    {
        String url = "http://203.0.113.10:89/api/column/getzhuanlandataList.json";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyToast.show(ColumnGuideReadListActivity.this, "联网失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                processData(response);
            }
        });
    }

    public void processData(String json)
    {
        Gson gson = new Gson();
        // Later pages are appended into this object's article list, so it must stay the same
        // instance for the whole life of the screen.
        listPOJO = gson.fromJson(json, ColumnGuideListPOJO.class);
        initRecy();
    }
    private void initRecy() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(divider));
        // Pull-to-refresh is off, so onRefresh below stays empty and only scrolling to the bottom
        // triggers requests.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter is handed listPOJO's article list, which is the list that onLoadMore appends
        // to before calling notifyDataSetChanged.
        mAdapter = new ColumnGuideReadListAdapter(this, listPOJO.zhuanLanWenZhangList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {


                // For example, the first load-more asks for pageNo=2, and after a successful
                // append the next one asks for pageNo=3.
                String url ="http://203.0.113.10:89/api/column/getzhuanlandataList.json?pageNo=" + loadMoreTimes;
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(ColumnGuideReadListActivity.this, "加载更多失败,请检查网络");
                        // Resetting the footer lets a later scroll to the bottom try the same page
                        // again, because loadMoreTimes was not advanced.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The test uses the size of the list gathered so far, not the response. If
                        // the first page held 7 articles, the first load-more sets no-more and the
                        // fetched response is not parsed.
                        if(listPOJO.zhuanLanWenZhangList.size()<10){
                            mRecyclerView.setNoMore(true);
                        }else{
                            Gson gson= new Gson();
                            ColumnGuideListPOJO col = gson.fromJson(response,ColumnGuideListPOJO.class);
                            // A null or empty list ends paging: the footer switches to no-more and
                            // loadMoreTimes stays unchanged.
                            if(col.zhuanLanWenZhangList!=null&&!col.zhuanLanWenZhangList.isEmpty())
                            {
                                MyToast.show(ColumnGuideReadListActivity.this, "正在加载更多数据");
                                listPOJO.zhuanLanWenZhangList.addAll(col.zhuanLanWenZhangList);
                                loadMoreTimes++;
                                // Completing the load-more resets the footer so that the next
                                // scroll to the bottom can fire onLoadMore again.
                                mRecyclerView.loadMoreComplete();
                                mAdapter.notifyDataSetChanged();
                            }else{
                                mRecyclerView.setNoMore(true);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
        // The click listener is set on mAdapter, so it must be attached after the adapter has been
        // created.
        initJump();
    }

    private void initJump()
    {
        mAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                // The adapter supplies both ids. The detail screen receives them under the
                // CHANNEL_ID and CONTENT_ID keys, and position is not used.
                Intent intent = new Intent(ColumnGuideReadListActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                intent.putExtra("CHANNEL_ID",channel_id);
                intent.putExtra("CONTENT_ID",content_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener.
        switch (v.getId()){
            case R.id.base_img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
