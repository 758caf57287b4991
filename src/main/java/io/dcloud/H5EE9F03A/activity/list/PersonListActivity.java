/*
 * Shows the hall-of-fame list in a two-column grid with load-more paging. onCreate fixes the title
 * and requests the first page. processData parses the response into famousPOJO and then calls
 * initView, which builds the grid and registers the click and load-more handlers, so those exist
 * only after the first page arrives. Each further page is requested with pageNo=loadMoreTimes and
 * appended into famousPOJO.mrtPageList, the list the adapter was built with. Tapping a person
 * opens PersonReadListActivity and forwards only that item's channel id.
 */
package io.dcloud.H5EE9F03A.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.adapter.PersonListFamousAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonListFamousPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;

/**
 * 名人堂列表展示
 */
public class PersonListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private XRecyclerView mRecyclerView;
    /**
     * Next pageNo to request; it starts at 2 because the first request has no pageNo.
     */
    private int loadMoreTimes = 2;
    private PersonListFamousPOJO famousPOJO;
    private PersonListFamousAdapter listFamousAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity_person);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title.setText("名人堂");

        base_img_back.setOnClickListener(this);

        initNet();

    }


    private void initNet() {
        String url = "http://203.0.113.10:89/api/figure/getgetHallOfFame.json";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast appears; processData is not called, so the grid
                        // and its paging are not set up.
                        MyToast.show(PersonListActivity.this, "联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        processData(response);
                    }
                });

    }

    public void processData(String response) {

        Gson gson = new Gson();
        // initView reads famousPOJO.mrtPageList, so it must run after this assignment, as it does
        // on the next step.
        famousPOJO = gson.fromJson(response, PersonListFamousPOJO.class);

        initView();
    }

    public void initView() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview_person);
        // Two items per row, laid out top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Later pages are appended into famousPOJO.mrtPageList and then this adapter is notified,
        // so the same adapter serves every page.
        listFamousAdapter = new PersonListFamousAdapter(this, famousPOJO.mrtPageList);

        mRecyclerView.setAdapter(listFamousAdapter);

        listFamousAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View view, int channelId, int contentId, int position) {
                Intent it = new Intent(PersonListActivity.this,PersonReadListActivity.class);
                // PersonReadListActivity must read the channel id under this fixed string key;
                // contentId and position are not forwarded.
                it.putExtra("http://114.55.102.206:89/api/figure/getCelebrityViewsList.json",channelId);
                startActivity(it);

            }
        });


        //下拉刷新和加载更多
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // For example, after the first page and one successful load-more, the counter is 3
                // and this asks for pageNo=3.
                String url = "http://203.0.113.10:89/api/figure/getgetHallOfFame.json" + "?pageNo=" + loadMoreTimes;
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(PersonListActivity.this, "加载更多失败,请检查网络");
                        // The counter is not advanced on failure, so the next load-more requests
                        // the same page.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Compares the accumulated list with 10, not the new page. For example, if
                        // the first page returns 10 items, paging continues until a response has
                        // an empty or no mrtPageList.
                        if (famousPOJO.mrtPageList.size() < 10) {
                            mRecyclerView.setNoMore(true);
                        } else {
                            Gson gson = new Gson();
                            PersonListFamousPOJO tempbean = gson.fromJson(response, PersonListFamousPOJO.class);

                            if (tempbean.mrtPageList != null && !tempbean.mrtPageList.isEmpty()) {
                                // This toast appears only once a non-empty page has already
                                // arrived, just before it is appended.
                                MyToast.show(PersonListActivity.this, "正在加载更多数据");
                                famousPOJO.mrtPageList.addAll(tempbean.mrtPageList);
                                // The counter advances only for a non-empty page; an empty or
                                // missing mrtPageList ends paging with the counter unchanged.
                                loadMoreTimes++;
                                mRecyclerView.loadMoreComplete();
                                listFamousAdapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setNoMore(true);
                                listFamousAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back area uses this listener; it closes the screen.
        switch (view.getId()) {
            case R.id.base_img_back:
                finish();
                break;

        }
    }
}
