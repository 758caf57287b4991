/*
 * Shows the authors matching a search keyword passed in by the launching Intent, in a three-column
 * grid that loads further pages on demand. onCreate reads the keyword, shows it in the header text
 * and calls initNet, which posts the first search request. processData parses the reply and either
 * swaps in the empty-result view or hands the parsed list to initData. initData builds the grid
 * and opens ColumnWriterActivity for a tapped author. On each load-more it fetches the next page
 * by appending pageNo to the saved url, adds the results to listPOJO and advances loadmoretimes.
 */
package io.dcloud.H5EE9F03A.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ColumnWriterActivity;
import io.dcloud.H5EE9F03A.adapter.XRecyclerViewColumnAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.ColumnWriterListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;
import okhttp3.MediaType;

//作家查询结果
public class WriterSearchResultActivity extends BaseActivity {
    /**
     * Search address with the encoded keyword, built in initNet and reused as the prefix of every
     * load-more request.
     */
    private String url;

    private TextView tv;
    private XRecyclerView mRecyclerView;
    private LinearLayout empty_search;
    private XRecyclerViewColumnAdapter adapter;
    private LinearLayout writer_search_view;
    /**
     * Parsed first page; its authors list is handed to the adapter, and later pages are appended
     * to that same list.
     */
    private ColumnWriterListPOJO listPOJO;

    /**
     * Read from the launching Intent's extras; its toString is both displayed and sent as the
     * search keyword, so the extra must be present or onCreate fails.
     */
    private Object keyword;
    /**
     * Next page number to request. The first request carries no pageNo, so load-more starts at 2
     * and adds one after each non-empty page: 2, then 3, and so on.
     */
    private int loadmoretimes = 2;
    private String loadmoreurl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writer_search_result);
        tv = (TextView) findViewById(R.id.writer_search_tv);
        mRecyclerView = (XRecyclerView) findViewById(R.id.writer_search_result);
        empty_search = (LinearLayout) findViewById(R.id.empty_search);
        writer_search_view = (LinearLayout) findViewById(R.id.writer_search_view);
        keyword = getIntent().getExtras().get("http://203.0.113.10:89/api/author/getAuthor.json");
        tv.setText(keyword.toString());
        initNet();
    }

    private void initNet() {
        // Uri.encode escapes spaces and non-ASCII characters, so a keyword such as "a b" is sent
        // as keyword=a%20b.
        url = "http://203.0.113.10:89/api/author/getAuthor.json" + "?keyword=" + Uri.encode(keyword.toString());
        //初始化网络数据
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toString())
                .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a toast is shown; the grid is never set up and no retry is made.
                        MyToast.show(WriterSearchResultActivity.this, "联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        processData(response);
                    }
                });
    }

    private void processData(String response) {
        Gson gson = new Gson();
        listPOJO = gson.fromJson(response, ColumnWriterListPOJO.class);
        // An empty authors list shows the empty-search view instead of the grid and skips
        // initData, so no load-more listener is ever attached.
        if (listPOJO.authors.size() != 0) {
            initData();
        } else {
            empty_search.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Three authors per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Pulling down does not refresh, so the empty onRefresh below has no work to do; only
        // loading more at the bottom fetches data.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        adapter = new XRecyclerViewColumnAdapter(this, listPOJO.authors);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                Intent it = new Intent(WriterSearchResultActivity.this, ColumnWriterActivity.class);
                // The tapped author's content id is passed to ColumnWriterActivity under this
                // extra key.
                it.putExtra("http://203.0.113.10:89/api/zuojia/getAuthorArticleNew.json", content_id);
                startActivity(it);
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Example: with url ending in keyword=a%20b and loadmoretimes at 2, this requests
                // ...keyword=a%20b&pageNo=2.
                loadmoreurl = url + "&pageNo=" + loadmoretimes;
                OkHttpUtils
                        .postString()
                        .url(loadmoreurl)
                        .content(new Gson().toString())
                        .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                MyToast.show(WriterSearchResultActivity.this, "联网失败,请检查网络");
                                // Resets the loading footer; loadmoretimes is unchanged, so the
                                // next load-more asks for the same page again.
                                mRecyclerView.loadMoreComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Checks the list gathered so far, not the new response: if fewer
                                // than 20 authors have been collected, paging stops and this
                                // response is ignored.
                                if (listPOJO.authors.size() < 20) {
                                    mRecyclerView.setNoMore(true);
                                } else {
                                    Gson gson = new Gson();
                                    ColumnWriterListPOJO pojo = gson.fromJson(response, ColumnWriterListPOJO.class);
                                    // A page with no or an empty authors array ends paging and
                                    // leaves the page counter as it is.
                                    if (pojo.authors != null && !pojo.authors.isEmpty()) {
                                        listPOJO.authors.addAll(pojo.authors);
                                        // Advanced only after a non-empty page, so the next
                                        // load-more asks for the following page.
                                        loadmoretimes++;
                                        mRecyclerView.loadMoreComplete();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        mRecyclerView.setNoMore(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
            }
        });
    }
}
