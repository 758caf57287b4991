/*
 * Shows one columnist's profile and paged article list. onCreate reads the author id from the
 * launching intent and requests the first page; only when that response arrives is the layout set,
 * the profile header filled and the list built. Further pages come from the list's load-more
 * callback, which appends to the same content list the adapter shows, with the next page number
 * kept in loadMoreTimes. Tapping an article opens the detail screen with its channel and content
 * ids.
 */
package io.dcloud.H5EE9F03A.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.adapter.XRecyclerWithNoFromAdapter;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.ColumnWriterPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import okhttp3.Call;

/**
 * 专栏作家
 */
public class ColumnWriterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held as Object because it comes straight from the intent extras; it is used only through
     * toString() when building request URLs.
     */
    private Object authorId;

    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private XRecyclerView mRecyclerView;
    private CircleImageView column_writer_img;
    private TextView column_write_name;
    private TextView column_writer_desc;
    private TextView column_writer_articlenum;
    private TextView column_writer_click;
    private View head;
    private ColumnWriterPOJO writerPOJO;
    private XRecyclerWithNoFromAdapter adapter;
    /**
     * Next page number to request; it starts at 2 because the request in initNet sends no page
     * number.
     */
    private int loadMoreTimes = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //接收传来的id
        Intent intent = getIntent();
         // The sender must put the id under exactly this key, the request URL string; a missing
         // extra leaves authorId null.
         authorId = intent.getExtras().get("http://203.0.113.10:89/api/zuojia/getAuthorArticleNew.json");
        initNet();
    }

    public void initNet() {
        // On failure only a toast is shown; initView, which sets the layout, runs only from a
        // successful response.
        String myurl = "http://203.0.113.10:89/api/zuojia/getAuthorArticleNew.json?userId=" + authorId.toString();
        OkHttpUtils
                .get()
                .url(myurl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(ColumnWriterActivity.this,"联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        processData(response);
                    }
                });
    }

    public void processData(String response){
        Gson gson = new Gson();
        // The author profile and the first page of content are parsed together into writerPOJO,
        // whose content list later pages extend in place.
        writerPOJO = gson.fromJson(response, ColumnWriterPOJO.class);
          initView();
    }

    public void initView() {
        // The layout is set here rather than in onCreate, so the screen has no content until the
        // first response has been parsed.
        setContentView(R.layout.base_hastitle_fragment_activity);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_detail_title.setText("专栏作家");
        base_img_back.setOnClickListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.base_hastitle_recyclerview);
        /**
         * 给顶部添加数据
         */
        head = View.inflate(this, R.layout.activity_column_person_new,null);
        // The profile header is a separately inflated view added to the recycler as a header, so
        // it scrolls with the articles.
        column_writer_img = (CircleImageView) head.findViewById(R.id.column_writer_img);
        column_write_name = (TextView) head.findViewById(R.id.column_write_name);
        column_writer_desc = (TextView) head.findViewById(R.id.column_writer_desc);
        column_writer_articlenum = (TextView) head.findViewById(R.id.column_writer_articlenum);
        column_writer_click = (TextView) head.findViewById(R.id.column_writer_click);
        mRecyclerView.addHeaderView(head);
        // If parsing produced nothing, the title bar and empty header remain and the list gets no
        // adapter.
        if (writerPOJO != null)
        {
            ColumnWriterPOJO.AuthorBean author = writerPOJO.author;
            if (author.img != null)
            {
                Picasso.with(this).load(author.img).placeholder(R.drawable.user_headpic).into(column_writer_img);
            }
            if (author.username !=null){
                column_write_name.setText(author.username);
            }
            if (author.signature !=null)
            {
                column_writer_desc.setText(author.signature);
            }
            // Zero counts are left unset, so whatever text the layout defines shows instead of 0.
            if(author.articleCount!=0)
            {
                column_writer_articlenum.setText(author.articleCount+"");
            }
            if (author.popularity!=0)
            {
                column_writer_click.setText(author.popularity+"");
            }
            initRecy();
        }
    }

    private void initRecy(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //水平方向的分隔线
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample_01);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
       mRecyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh is disabled, which is why onRefresh below is left empty; only load-more
        // at the bottom is used.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter is built on writerPOJO.content, the same list onLoadMore appends to before
        // calling notifyDataSetChanged.
        adapter = new XRecyclerWithNoFromAdapter(this, writerPOJO.content);
        mRecyclerView.setAdapter(adapter);
        setLoadMore();
        adapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                Intent intent = new Intent(ColumnWriterActivity.this, ZiXunDetailWithWebViewVideoActivity.class);
                intent.putExtra("CHANNEL_ID", channel_id);
                intent.putExtra("CONTENT_ID", content_id);
                startActivity(intent);
            }
        });
    }

    private void setLoadMore() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Asks for the page held in loadMoreTimes, 2 on the first load-more.
                String url = "http://203.0.113.10:89/api/zuojia/getAuthorArticleNew.json?userId="+authorId.toString()+"&pageNo="+loadMoreTimes;
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                MyToast.show(ColumnWriterActivity.this,"加载更多失败,请检查网络");
                                // The counter is not advanced on failure, so the next load-more
                                // asks for the same page again.
                                mRecyclerView.loadMoreComplete();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                //已有数据不足十条时 设置加载完毕
                                if (writerPOJO.content.size() < 10) {
                                    mRecyclerView.setNoMore(true);
                                } else {
                                    Gson gson = new Gson();
                                    ColumnWriterPOJO pojo = gson.fromJson(response, ColumnWriterPOJO.class);
                                    // A non-empty page is appended and the counter advances: if
                                    // page 2 returns 10 items the list holds 20 and the next
                                    // request asks for pageNo=3. An empty or missing page ends
                                    // loading.
                                    if (pojo.content != null && !pojo.content.isEmpty()) {
                                        writerPOJO.content.addAll(pojo.content);
                                        loadMoreTimes += 1;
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

    @Override
    public void onClick(View v) {
        // Only the back area uses this listener; tapping it closes the screen.
        switch (v.getId()) {
            case R.id.base_img_back:
                finish();
                break;
        }
    }
}
