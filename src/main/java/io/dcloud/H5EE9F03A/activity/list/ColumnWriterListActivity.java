/*
 * Shows column authors in a three-column grid, with a header row that holds a search box. As on
 * the article list, the first page is fetched and parsed into listPOJO, and only then are the
 * grid, header, adapter, load-more listener and item clicks set up. Load-more fetches page
 * loadMoreTimes and appends the authors to listPOJO.authors. Pressing enter, done or go in the
 * search box hides the keyboard and opens a search result screen with the trimmed text. Tapping an
 * author opens that author's screen with the content id the adapter supplies.
 */
package io.dcloud.H5EE9F03A.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ColumnWriterActivity;
import io.dcloud.H5EE9F03A.activity.search.WriterSearchResultActivity;
import io.dcloud.H5EE9F03A.adapter.XRecyclerViewColumnAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.ColumnWriterListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import java.util.List;

import okhttp3.Call;

/**
 * 专栏名录 列表
 */

public class ColumnWriterListActivity extends BaseActivity implements View.OnClickListener {



    private TextView base_detail_title;
    private RelativeLayout base_img_back;
    private XRecyclerView mRecyclerView;
    private ColumnWriterListPOJO listPOJO;
    private XRecyclerViewColumnAdapter mAdapter;
    /**
     * Next page of authors to request. The first request has no pageNo, so this starts at 2, and
     * it rises only after a page adds authors.
     */
    private int loadMoreTimes=2;
    private int search_loadmoretimes = 2;
    private String search_name;
    private EditText search_writer_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity_writer);
        initHead();
        initNet();
    }

    private void initHead()
    {
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title.setText("专栏名录");
        base_img_back.setOnClickListener(this);
    }

    private void initNet()
    {
        String url = "http://203.0.113.10:89/api/zuojia/getAuthorPage.json";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The application context is used for this toast, so showing it does not depend on
                // the activity still being shown.
                MyToast.show(getApplicationContext(), "联网失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                processData(response);
            }
        });
    }

    public void processData(String response)
    {
        Gson gson = new Gson();
        listPOJO = gson.fromJson(response, ColumnWriterListPOJO.class);
        // The grid and the search header are built only here. If the first request fails, neither
        // appears.
        initRecy();
    }

    private void initRecy() {
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview_writer);
        // Three authors share each row, so a 20-author page fills seven rows, the last holding
        // two.
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // The content view is passed only so the header's layout parameters resolve. attachToRoot
        // is false because addHeaderView places the header inside the list.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_column_info_header,(ViewGroup) findViewById(android.R.id.content) , false);
        mRecyclerView.addHeaderView(header);
        search_writer_edit = (EditText) header.findViewById(R.id.seatch_writer_edit);
        // setSearch uses search_writer_edit, so it has to run after the edit text has been found
        // inside the header.
        setSearch();
        List<ColumnWriterListPOJO.AuthorsBean> authorsBeen = listPOJO.authors;
        mAdapter = new XRecyclerViewColumnAdapter(this, authorsBeen);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {



                // For example, the first load-more requests pageNo=2, and after 20 more authors
                // arrive the next one requests pageNo=3.
                String url ="http://203.0.113.10:89/api/zuojia/getAuthorPage.json?pageNo=" + loadMoreTimes;
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(ColumnWriterListActivity.this, "加载更多失败,请检查网络");
                        // loadMoreTimes is unchanged on failure, so the next scroll to the bottom
                        // asks for the same page again.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The threshold here is 20 authors and it applies to the list gathered so
                        // far. A first page of 18 authors ends paging at the first load-more, and
                        // that response is not parsed.
                        if(listPOJO.authors.size()<20){
                            mRecyclerView.setNoMore(true);
                        }else{
                            Gson gson= new Gson();
                            ColumnWriterListPOJO col = gson.fromJson(response,ColumnWriterListPOJO.class);
                            // A null or empty author list ends paging without advancing
                            // loadMoreTimes.
                            if(col.authors!=null&&!col.authors.isEmpty())
                            {
                                listPOJO.authors.addAll(col.authors);
                                loadMoreTimes++;
                                // Completing the load-more resets the footer, which lets another
                                // bottom scroll start the next page.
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
        // setClick registers on mAdapter, so the adapter has to exist before this call.
        setClick();
    }

    private void setClick()
    {
        mAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                Intent it = new Intent(ColumnWriterListActivity.this,ColumnWriterActivity.class);
                // The extra key is this literal string, so the receiving screen must read it with
                // the identical key. Its value is the content_id the adapter reports.
                it.putExtra("http://203.0.113.10:89/api/zuojia/getAuthorArticleNew.json",content_id);
                startActivity(it);
            }
        });
    }

    private void setSearch() {
        search_writer_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The action is accepted for actionId 16384, IME done, IME go, or a key-down enter
                // event. event can be null for keyboard actions, which is why it is null-checked
                // before use.
                if (actionId == 16384 || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) || actionId == EditorInfo.IME_ACTION_GO ) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the input method is active. The search then
                    // starts either way.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    setTextToSearch();
                    // Returning true consumes the action. Any other action returns false and gets
                    // default handling.
                    handled = true;
                }
                return handled;
            }
        });

    }

    private void setTextToSearch()
    {
        Intent search = new Intent(ColumnWriterListActivity.this, WriterSearchResultActivity.class);
        // The search text is trimmed before sending, so a box holding only spaces sends an empty
        // string and still opens the result screen. It goes under this literal key.
        search.putExtra("http://203.0.113.10:89/api/author/getAuthor.json", search_writer_edit.getText().toString().trim());
        startActivity(search);
    }
    @Override
    public void onClick(View v) {

        // Only the back button is wired to this listener.
        switch (v.getId()){
            case R.id.base_img_back:
                finish();
                break;
            default:break;
        }

    }
}
