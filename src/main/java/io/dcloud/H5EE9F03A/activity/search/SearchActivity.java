/*
 * Runs the search input screen. Saved keywords are loaded from SearchHistorysDao and shown in a
 * three-column staggered grid. Submitting from the keyboard saves the keyword, reloads the list
 * from the dao and opens SearchResultActivity with it. Tapping a history item opens results for
 * that word, and the delete button clears both the store and the list. The adapter holds the same
 * list object as historyPOJO, so every update clears and refills that list in place and then calls
 * notifyDataSetChanged.
 */
package io.dcloud.H5EE9F03A.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.db.SearchHistorysDao;
import io.dcloud.H5EE9F03A.inter.HistoryWordClick;
import io.dcloud.H5EE9F03A.pojo.SearchHistoryPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import java.util.ArrayList;

/**
 * 搜索,显示在上的search_edit,下方的出现历史搜索,从搜索到搜索结果
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener{


    private EditText search_edit;
    private RecyclerView search_history;
    private HotSearchAdapter hotSearchAdapter;
    private HistoryAdapter historyAdapter;
    private ArrayList<SearchHistoryPOJO> historyPOJO;
    private String edit_text;
    private ImageView search_del;
    /**
     * Item count at setup, used only to decide whether the delete button starts visible.
     */
    private int itemCount;
    private TextView search_cancle;
    private SearchHistorysDao dao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        search_history = (RecyclerView) findViewById(R.id.search_history);
        historyPOJO = new ArrayList<>();


        /**
         * 数据库执行操作
         */
        dao = new SearchHistorysDao(SearchActivity.this);
        // This list instance is the one handed to the adapter; later changes mutate it instead of
        // reassigning the field, so the adapter sees them.
        historyPOJO = dao.findAll();

        initData();
    }

    private int i = 0;

    private void initNet() {


    }

    public void initData() {

        search_edit = (EditText) findViewById(R.id.search_edit_platform);
        search_cancle = (TextView) findViewById(R.id.search_cancle);
        search_del = (ImageView) findViewById(R.id.search_del);

        //添加监听
        search_cancle.setOnClickListener(this);
        search_del.setOnClickListener(this);


        // Must come after search_del is looked up, because the setup changes its visibility.
        initHistoryRecyclerview();

        search_edit.requestFocus();

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the listed action ids, or an Enter key-down event. Because && binds
                // tighter than ||, the key checks apply only when the event is non-null.
                if (actionId == 16384
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        ||actionId == EditorInfo.IME_ACTION_GO) {

                    //点击搜索的时候隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // Returning true marks the action as handled.
                    setTextToHistory();
                    // Process the search events
                    return true;
                }

                return false;

            }
        });


    }

    //回车键进入搜索结果界面
    private void setTextToHistory() {

            // Trimmed, so a keyword of only spaces counts as empty and gets the toast.
            String edit_text = search_edit.getText().toString().trim();

            if (TextUtils.isEmpty(edit_text)) {
                MyToast.show(this,"搜索关键词不能为空");

            } else {
                /**
                 * 添加数据库
                 */
                dao.addOrUpdate(edit_text);
                historyPOJO.clear();
                historyPOJO.addAll(dao.findAll());
                historyAdapter.notifyDataSetChanged();
                //删除按钮显示
                search_del.setVisibility(View.VISIBLE);
                // The extra key is the same string SearchResultActivity reads, and the value is
                // the trimmed keyword.
                Intent it = new Intent(this, SearchResultActivity.class);
                it.putExtra("http://203.0.113.10:89/api/search/getContent.json", edit_text);
                startActivity(it);
            }

    }

    /**
     * 热门搜索
     */
    private class HotSearchAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * 历史搜索界面
     * {@link HistoryAdapter}
     * {@link MyHistoryViewHolder}
     */
    private class MyHistoryViewHolder extends RecyclerView.ViewHolder {

        private Button activity_search_item;

        public MyHistoryViewHolder(View itemView) {
            super(itemView);
            // Each history entry is shown as a button.
            activity_search_item = (Button) itemView.findViewById(R.id.activity_search_item);
        }
    }

    /**
     * 搜索历史的数据填充
     */
    private class HistoryAdapter extends RecyclerView.Adapter {
        private ArrayList<SearchHistoryPOJO> historypopjo;


        private HistoryWordClick mOnMyItemClickListener;

        public HistoryAdapter(ArrayList<SearchHistoryPOJO> historypopjo) {
            this.historypopjo = historypopjo;
        }

        public void setOnItemClickListener(HistoryWordClick l) {

            // A null listener is ignored and any earlier one is kept.
            if (l != null) {
                this.mOnMyItemClickListener = l;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent view group.
            View v = LayoutInflater.from(SearchActivity.this).inflate(R.layout.activity_search_item, null);

            return new MyHistoryViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MyHistoryViewHolder historyViewHolder = (MyHistoryViewHolder) holder;

            // The label is the entry's toString.
            historyViewHolder.activity_search_item.setText(historypopjo.get(position).toString());
            //对设置的监听做非空判断
            if (mOnMyItemClickListener != null) {


                historyViewHolder.activity_search_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it reflects the list as currently
                        // laid out. The word comes from historyPOJO, which is the same list as
                        // historypopjo.
                        int layoutPosition = historyViewHolder.getLayoutPosition();

                        mOnMyItemClickListener.HistoryItemClick(historyViewHolder.activity_search_item,historyPOJO.get(layoutPosition).toString(),layoutPosition);
                    }
                });


            }
        }

        @Override
        public int getItemCount() {

            return historypopjo == null ? 0 : historypopjo.size();
        }
    }

    /**
     * 历史搜索记录的Recyclerview的初始化
     */
    private void initHistoryRecyclerview() {

        // If findAll returned null, no layout manager or adapter is set and historyAdapter stays
        // null.
        if (historyPOJO != null) {
            StaggeredGridLayoutManager layoutManger = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            layoutManger.setOrientation(StaggeredGridLayoutManager.VERTICAL);
            search_history.setLayoutManager(layoutManger);
            historyAdapter = new HistoryAdapter(historyPOJO);
            // For example, zero saved keywords hides the delete button, and one or more shows it.
            itemCount = historyAdapter.getItemCount();

            if(itemCount>0){
                search_del.setVisibility(View.VISIBLE);
            }else{
                search_del.setVisibility(View.GONE);
            }

            search_history.setAdapter(historyAdapter);
           //Recyclerview的adapter的item的点击事件
            historyAdapter.setOnItemClickListener(new HistoryWordClick() {
                @Override
                public void HistoryItemClick(View v, String word,int position) {
                    // Opens results with the tapped word, using the same extra key as a typed
                    // search.
                    Intent it = new Intent(SearchActivity.this,SearchResultActivity.class);
                    it.putExtra("http://203.0.113.10:89/api/search/getContent.json",word);
                    startActivity(it);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_cancle:

                finish();
                break;
            case R.id.search_del:
                // Clears the stored history, then empties the shared list so the grid redraws as
                // empty.
                dao.deleteAll();
                historyPOJO.clear();
                historyAdapter.notifyDataSetChanged();
                search_del.setVisibility(View.GONE);
                break;
        }

    }


}
