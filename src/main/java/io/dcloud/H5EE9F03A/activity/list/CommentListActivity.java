/*
 * Shows every comment for one piece of content. The content id comes from the launching Intent's
 * extras and is added as the id query parameter on both the first request and each load-more. The
 * first response is parsed into listPOJO, and only then are the list, the adapter and the
 * load-more listener built. Later pages are appended to listPOJO.commentList and shown through
 * notifyDataSetChanged.
 */
package io.dcloud.H5EE9F03A.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.adapter.XRecyclerViewCommentListAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.pojo.CommentListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.view.MyDecoration;

import okhttp3.Call;

/**
 * 评论列表界面
 */

public class CommentListActivity extends BaseActivity implements View.OnClickListener{

    private TextView base_detail_title;
    private RelativeLayout base_img_back;
    private CommentListPOJO listPOJO;
    private XRecyclerViewCommentListAdapter listAdapter;
    /**
     * Holds the content id exactly as it came from the extras. It is turned into text with
     * toString whenever a URL is built.
     */
    private Object id;
    private XRecyclerView mRecyclerView;
    private int loadMoreTimes=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hastitle_fragment_activity);
        Intent it = getIntent();
        // The launching Intent must carry extras containing this key, because both getExtras() and
        // the looked-up value are dereferenced without a check.
        id = it.getExtras().get("http://114.55.102.206:89/api/message/content/comment.json");
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_img_back.setOnClickListener(this);
        base_detail_title.setText("全部评论");
        initNet();
    }



    private void initNet()
    {



        // The id is written into the query as the text of whatever object was passed. For example,
        // an Integer 42 gives id=42.
        String url ="http://203.0.113.10:89/api/message/content/comment.json?id=" + id.toString();
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // When the first request fails, only a toast appears and initData never runs, so
                // no list is shown.
                MyToast.show(CommentListActivity.this,"服务器评论功能崩溃了");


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
        listPOJO= gson.fromJson(response, CommentListPOJO.class);
        initData();
    }

    public void initData()
    {
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Rows are separated by a vertical divider built from this drawable.
        mRecyclerView.addItemDecoration(new MyDecoration(this,LinearLayoutManager.VERTICAL,R.drawable.divider_sample_01));
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setPullRefreshEnabled(false);
        listAdapter = new XRecyclerViewCommentListAdapter(this,listPOJO.commentList);
        mRecyclerView.setAdapter(listAdapter);
        // setLoadMore attaches its listener to mRecyclerView, so it must come after the view and
        // the adapter are set up.
        setLoadMore();
    }

    private void setLoadMore()
    {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // Inside onLoadMore, id refers to the field, so with id 42 the first load-more
                // asks for id=42&pageNo=2.
                String url ="http://203.0.113.10:89/api/message/content/comment.json?id=" + id.toString()+"&pageNo=" + loadMoreTimes;
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(CommentListActivity.this, "加载更多失败,请检查网络");
                        // Page loadMoreTimes is not advanced on failure, so a later scroll retries
                        // the same page.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // The 10-comment threshold is checked against the comments gathered so
                        // far. If the first page held 6 comments, the first load-more ends paging
                        // without reading the response.
                        if(listPOJO.commentList.size()<10){
                            mRecyclerView.setNoMore(true);
                        }else{
                            Gson gson= new Gson();
                            CommentListPOJO col = gson.fromJson(response,CommentListPOJO.class);
                            // A null or empty comment list ends paging and leaves loadMoreTimes
                            // unchanged.
                            if(col.commentList!=null&&!col.commentList.isEmpty())
                            {
                                MyToast.show(CommentListActivity.this, "正在加载更多数据");
                                listPOJO.commentList.addAll(col.commentList);
                                loadMoreTimes++;
                                // Completing the load-more resets the footer, so the next scroll
                                // to the bottom requests the following page.
                                mRecyclerView.loadMoreComplete();
                                listAdapter.notifyDataSetChanged();
                            }else{
                                mRecyclerView.setNoMore(true);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, and it closes the screen.
        switch (v.getId()){
            case R.id.base_img_back:
                finish();
                break;
            default:break;
        }
    }
}
