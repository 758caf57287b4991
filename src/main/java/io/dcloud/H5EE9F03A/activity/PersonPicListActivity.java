/*
 * Lists interview entries from the figure-list API for channel 77 in a vertical XRecyclerView and
 * loads further pages on demand. onCreate sets the title and fires the first request. Its response
 * is parsed by processData, which stores the list in listPOJO and only then builds the
 * RecyclerView and adapter in initView. Further pages come from the load-more footer and are
 * appended to listPOJO.figureList. Tapping an entry opens the detail screen with its content and
 * channel ids.
 */
package io.dcloud.H5EE9F03A.activity;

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
import io.dcloud.H5EE9F03A.adapter.personadapter.PersonPicListAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonPicListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;

public class PersonPicListActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView mRecyclerView;
    private TextView base_detail_title;
    private RelativeLayout base_img_back;
    private PersonPicListPOJO listPOJO;
    private PersonPicListAdapter picadapter;
    /**
     * Next page number to request; it starts at 2 and rises by one after each non-empty page is
     * appended, so requests go pageNo=2, 3, 4 and so on.
     */
    private int loadMoreTimes = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout)findViewById(R.id.base_img_back);
        base_detail_title.setText("人物专访");
        base_img_back.setOnClickListener(this);
        // The list is configured only after this request answers, so a failed first request leaves
        // the screen with no adapter.
        initNet();
    }

    private void initNet(){
        String url = "http://203.0.113.10:89/api/figure/getPageFigureList.json?channelId=77";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(PersonPicListActivity.this, "联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        processData(response);
                    }
                });
    }
    /**
     * Runs from initNet's callback; listPOJO becomes the list that the load-more handler appends
     * to.
     */
    public void processData(String response) {
        Gson gson = new Gson();
        listPOJO = gson.fromJson(response,PersonPicListPOJO.class);
        initView();
    }

    /**
     * Builds the list UI around listPOJO.figureList, which must already be parsed when this runs.
     */
    public void initView() {
        mRecyclerView = (XRecyclerView)findViewById(R.id.base_hastitle_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(this,R.drawable.divider_sample);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        // Pull-to-refresh is off, which is why onRefresh below is empty.
        mRecyclerView.setPullRefreshEnabled(false);
        picadapter = new PersonPicListAdapter(this,listPOJO.figureList);
        mRecyclerView.setAdapter(picadapter);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        picadapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                Intent it = new Intent(PersonPicListActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                it.putExtra("CONTENT_ID",content_id);
                it.putExtra("CHANNEL_ID",channel_id);
                startActivity(it);
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Same query as initNet, plus a pageNo taken from loadMoreTimes.
                final String url = "http://203.0.113.10:89/api/figure/getPageFigureList.json?channelId=77"+"&pageNo="+loadMoreTimes;
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                MyToast.show(PersonPicListActivity.this,"加载更多失败,请检查网络");
                                // Resetting the footer allows another attempt; loadMoreTimes is
                                // not advanced, so the same page is requested again.
                                mRecyclerView.loadMoreComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (listPOJO.figureList.size()<10){
                                    mRecyclerView.setNoMore(true);
                                }else {
                                    Gson gson = new Gson();
                                    final PersonPicListPOJO pojo =gson.fromJson(response,PersonPicListPOJO.class);
                                    // A missing or empty page marks the end, and setNoMore stops
                                    // further load-more calls. Otherwise the entries are appended,
                                    // the page counter advances and the footer is reset.
                                    if (pojo.figureList!=null&&!pojo.figureList.isEmpty()) {
                                        MyToast.show(PersonPicListActivity.this,"正在加载更多数据");
                                        listPOJO.figureList.addAll(pojo.figureList);
                                        loadMoreTimes++;
                                        mRecyclerView.loadMoreComplete();
                                        picadapter.notifyDataSetChanged();
                                    }else {
                                        mRecyclerView.setNoMore(true);
                                        picadapter.notifyDataSetChanged();
                                    }
                                }

                            }
                        });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_img_back:
                finish();
                break;
        }
    }
}
