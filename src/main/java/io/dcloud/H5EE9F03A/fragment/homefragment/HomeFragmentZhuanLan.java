/*
 * Builds the column home page from one JSON response: a GET request, a cached copy as fallback and
 * a cache write after a successful render. On a network error, or a body that is empty or does not
 * parse, the copy last cached for the page URL is rendered if there is one. Rendering puts a
 * header above an XRecyclerView article list: a one-row writer grid, an auto-playing banner and
 * two "more" links. The same article list feeds both the banner, capped at five pages, and the
 * list below it. Clicks open the article detail, a writer page or one of two list activities.
 */
package io.dcloud.H5EE9F03A.fragment.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ColumnWriterActivity;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.activity.list.ColumnGuideReadListActivity;
import io.dcloud.H5EE9F03A.activity.list.ColumnWriterListActivity;
import io.dcloud.H5EE9F03A.adapter.ColumnHomeListAdapter;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.base.FullyLinearLayoutManager;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.ColumnHomePOJO;
import io.dcloud.H5EE9F03A.utils.CacheUtils;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.view.CircleImageView;
import io.dcloud.H5EE9F03A.view.MyDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragmentZhuanLan extends BaseFragment implements View.OnClickListener {

    /**
     * Layout root; initAllData finds the XRecyclerView in it.
     */
    private View view;
    /**
     * Parsed page; initRecy, setGridView, initHead and the banner click listener all read it.
     */
    private ColumnHomePOJO columnHomePOJO;
    /**
     * Header holding the writer grid, banner and both "more" links; it is added above the article
     * list.
     */
    private View head;
    private GridView grid_view;
    private int gridviewWidth;
    private Intent intent;
    private Handler handler = new Handler();
    private XRecyclerView recyclerView;
    private ColumnHomeListAdapter mAdapter;
    private int loadmoretimes = 0;
    private TextView more_famous, more_guide;
    private RollPagerView viewPager;
    private List<ColumnHomePOJO.ZlhdListBean> zlhdListBeen;
    private BannerAdapter bannerAdapter;
    private RoundedImageView column_home_active_img1, column_home_active_img2;
    private TextView column_home_active_tv1, column_home_active_tv2;
    /**
     * Writer list kept for the grid click listener and GridViewAdapter.getItem, which index it by
     * position.
     */
    private ArrayList<ColumnHomePOJO.WriterlistBean> list;

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.base_fragment_activity, null);
        initNet();
        return view;
    }

    private void initNet() {
        // Asynchronous GET; exactly one of the two callbacks below handles the result.
        OkHttpUtils.get().url("http://203.0.113.10:89/api/column/getColumnPage.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast shows first, then the copy cached under the page URL is tried.
                MyToast.show(getActivity(), "联网失败,请检查网络");
                try {
                    String json = CacheUtils.readCache(getActivity(), "http://203.0.113.10:89/api/column/getColumnPage.json");
                    // An empty or missing cache renders nothing. A cached body that fails while
                    // rendering, including a parse failure, is only printed, so the page stays
                    // empty.
                    if (!TextUtils.isEmpty(json)) {
                        processData(json);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Render first. A body that is empty or does not parse is handled as a failed
                // request, and is not cached.
                try {
                    processData(response);
                } catch (JsonParseException ex) {
                    // Gson throws JsonSyntaxException, a subclass of JsonParseException, for
                    // malformed JSON, so such bodies also reach this cache fallback.
                    onError(null, ex, id);
                    return;
                }
                try {
                    // Runs only after processData returned normally; a failed save is printed and
                    // leaves the rendered page as it is.
                    CacheUtils.saveCache(getActivity(),"http://203.0.113.10:89/api/column/getColumnPage.json",response);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    private void processData(String response) {
        // A fragment already detached from its activity has no context to build the page with.
        if (getActivity() == null) {
            return;
        }
        Gson gson = new Gson();
        // Gson returns null for an empty body, which is then handled as one that does not parse.
        columnHomePOJO = gson.fromJson(response, ColumnHomePOJO.class);
        if (columnHomePOJO == null) {
            throw new JsonParseException("empty body");
        }
        initAllData();
    }

    private void initAllData() {
        // The header views must be found here before initRecy, because setGridView and initHead
        // use grid_view and viewPager.
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        head = View.inflate(getActivity(), R.layout.fragment_head_column, null);
        grid_view = (GridView) head.findViewById(R.id.grid_view);
        more_famous = (TextView) head.findViewById(R.id.listview_horizont_famous_more);
        more_guide = (TextView) head.findViewById(R.id.head_column_guide_more);
        viewPager = (RollPagerView) head.findViewById(R.id.zhuanlan_viewpager);

        // The header is added before initRecy sets the adapter.
        recyclerView.addHeaderView(head);
        more_famous.setOnClickListener(this);
        more_guide.setOnClickListener(this);
        initRecy();
    }

    private void initViewPager() {
        initHead();
    }

    private void initHead() {
        // Auto-advance interval of 3000 ms between banner pages.
        viewPager.setPlayDelay(3000);
        // The banner and the article list below share the same wenzhangList.
        bannerAdapter = new BannerAdapter(viewPager, columnHomePOJO.wenzhangList);
        viewPager.setAdapter(bannerAdapter);
        viewPager.setHintView(new ColorPointHintView(getActivity(), Color.RED, Color.GRAY));
        viewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ZiXunDetailWithWebViewVideoActivity.class);
                List<ColumnHomePOJO.WenzhangListBean> wenzhangList = columnHomePOJO.wenzhangList;
                // The position indexes wenzhangList directly; the banner shows at most the first
                // five articles, so a click falls within them.
                int channel_id = wenzhangList.get(position).zhuanlan_channel_id;
                int content_id=wenzhangList.get(position).zhuanlan_id;
                // These ids go in as int extras, whereas startActivityWithData puts them as
                // Strings.
                intent.putExtra("CHANNEL_ID", channel_id);
                intent.putExtra("CONTENT_ID", content_id);
                startActivity(intent);
            }
        });
    }

    private void initRecy() {
        // Pull-to-refresh and load-more are both turned off, so the list shows only the articles
        // from the one response.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        mAdapter = new ColumnHomeListAdapter(getActivity(), columnHomePOJO.wenzhangList);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_sample_01));
        // List clicks open the detail activity with int channel and content ids, as banner clicks
        // do.
        mAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                Intent it = new Intent(getActivity(), ZiXunDetailWithWebViewVideoActivity.class);
                it.putExtra("CONTENT_ID", content_id);
                it.putExtra("CHANNEL_ID", channel_id);
                startActivity(it);
            }
        });
        // The grid and banner are filled after the list adapter is set; both live in the header
        // added in initAllData.
        setGridView();
        initViewPager();
    }

    private void setGridView() {
        // The size of this list sets both the grid width and its column count.
        list = (ArrayList<ColumnHomePOJO.WriterlistBean>) columnHomePOJO.writerlist;
        int size = list.size();

        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）

        int itemWidth = 105;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // At density 3 each writer takes 115 dp-equivalent units, otherwise 120; for 4 writers at
        // density 2 the grid is 4 * 120 * 2 = 960 px wide, with columns of 105 * 2 = 210 px.
        if (density == 3) {
            gridviewWidth = (int) (size * (115) * density);
        } else {
            gridviewWidth = (int) (size * (120) * density);
        }
        // 将itemWidth转化为PX
        int itemWidthPX = (int) (itemWidth * density);
        // The grid gets a fixed pixel width and fills its parent's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        grid_view.setLayoutParams(params); // 设置界面宽度
        grid_view.setColumnWidth(itemWidthPX); // 设置列表项宽度
        // The 30 is in raw pixels and is not scaled by density.
        grid_view.setHorizontalSpacing(30); // 设置列表项水平间距
        grid_view.setStretchMode(GridView.NO_STRETCH);
        // One column per writer keeps every writer on a single row.
        grid_view.setNumColumns(size); // 设置列数量=列表集合数
        GridViewAdapter adapter = new GridViewAdapter(getActivity(), columnHomePOJO.writerlist);
        grid_view.setAdapter(adapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes the same list the grid adapter was built from, so the position matches
                // the tapped writer.
                ColumnHomePOJO.WriterlistBean writerlistBean = list.get(position);
                Intent it = new Intent();
                it.setClass(getActivity(), ColumnWriterActivity.class);
                // The author-article endpoint string is the extra key, and the writer's cmsUser_id
                // is its value.
                it.putExtra("http://203.0.113.10:89/api/zuojia/getAuthorArticleNew.json", writerlistBean.cmsUser_id);
                startActivity(it);
            }
        });
    }

    /**
     * Holds the three child views of a grid item so that recycled items skip the findViewById
     * calls.
     */
    class MyGridViewHolder {
        ImageView cardview_item_pic;
        TextView column_write_name, column_write_article_number;
    }

    /**
     * Grid adapter for the writer row; one cell per writer, with the avatar, name and article
     * count.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context context;
        private List<ColumnHomePOJO.WriterlistBean> writerlistBeen;

        public GridViewAdapter(Context context, List<ColumnHomePOJO.WriterlistBean> writerlistBeen) {
            this.context = context;
            this.writerlistBeen = writerlistBeen;
        }

        @Override
        public int getCount() {
            // A null writer list yields an empty grid and no exception.
            return writerlistBeen != null ? writerlistBeen.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Reads the fragment's list field rather than this adapter's own list, and returns a
            // boxed 0 when that list is empty.
            return list.size() != 0 ? list.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ColumnHomePOJO.WriterlistBean writerlistBean = writerlistBeen.get(position);
            MyGridViewHolder holder;
            // A new item is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_new, null);
                holder = new MyGridViewHolder();
                holder.cardview_item_pic = (ImageView) convertView.findViewById(R.id.cardview_item_pic);
                holder.column_write_name = (TextView) convertView.findViewById(R.id.column_write_name);
                holder.column_write_article_number = (TextView) convertView.findViewById(R.id.column_write_article_number);
                convertView.setTag(holder);
            } else {
                holder = (MyGridViewHolder) convertView.getTag();
            }
            // The placeholder is shown until the avatar loads, and also on a recycled cell until
            // the new image replaces the old one.
            Picasso.with(context).load(writerlistBean.cmsUser_img).placeholder(R.drawable.empty_pic).into(holder.cardview_item_pic);
            holder.column_write_name.setText(writerlistBean.cmsUser_bimingFirstThenUserName);
            // Concatenation passes the count to setText as text; for an int, setText(int) would
            // read it as a resource id.
            holder.column_write_article_number.setText(writerlistBean.cmsUser_articleCount + "");
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // The two header "more" links open their list activities with no extras.
        switch (v.getId()) {
            case R.id.listview_horizont_famous_more:
                startActivity(ColumnWriterListActivity.class);
                break;
            case R.id.head_column_guide_more:
                startActivity(ColumnGuideReadListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Overload of Fragment.startActivity that opens the given activity class with an empty Intent.
     */
    private void startActivity(Class cls) {
        Intent it = new Intent(getActivity(), cls);
        startActivity(it);
    }

    /**
     * Puts both ids into the detail Intent as String extras.
     */
    private void startActivityWithData(String id1, String id2) {
        Intent jump = new Intent(getActivity(), ZiXunDetailWithWebViewVideoActivity.class);
        jump.putExtra("CHANNEL_ID", id1);
        jump.putExtra("CONTENT_ID", id2);
        startActivity(jump);
    }

    /**
     * 轮播viewpager 适配器
     */
    private class BannerAdapter extends LoopPagerAdapter {

        List<ColumnHomePOJO.WenzhangListBean> wenzhangListBeen;
        OnMyItemClickListener onMyItemClickListener;

        public BannerAdapter(RollPagerView viewPager, List<ColumnHomePOJO.WenzhangListBean> wenzhangListBeen) {
            super(viewPager);
            this.wenzhangListBeen = wenzhangListBeen;
        }

        /**
         * A fresh page view is inflated on every call, with no reuse of earlier pages.
         */
        @Override
        public View getView(ViewGroup container, final int position) {
            final ColumnHomePOJO.WenzhangListBean bean = wenzhangListBeen.get(position);
            final View loopview = LayoutInflater.from(getActivity()).inflate(R.layout.item_column_loop, null);
            CircleImageView cir = (CircleImageView) loopview.findViewById(R.id.column_loop_img);
            TextView title = (TextView) loopview.findViewById(R.id.column_loop_title);
            TextView desc = (TextView) loopview.findViewById(R.id.column_loop_tv_desc);
            TextView time = (TextView) loopview.findViewById(R.id.column_loop_time);
            TextView name = (TextView) loopview.findViewById(R.id.column_loop_name);
            TextView skip = (TextView) loopview.findViewById(R.id.column_loop_skip);
            Picasso.with(getActivity()).load(bean.zhuanlan_titleImg).placeholder(R.drawable.user_headpic).into(cir);
            title.setText(bean.zhuanlan_title);
            desc.setText(bean.zhuanlan_desc);
            time.setText(bean.zhuanlan_publishedTime);
            name.setText(bean.zhuanlan_userNameOrBiming);
            skip.setText(bean.zhuanlan_views + "");
            // This forwards a click only when onMyItemClickListener has been set; banner
            // navigation goes through the listener attached in initHead.
            loopview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMyItemClickListener != null) {
                        onMyItemClickListener.onMyItemClick(loopview, bean.zhuanlan_channel_id,bean.zhuanlan_id, position);
                    }
                }
            });
            return loopview;
        }

        /**
         * Caps the pages at five: 8 articles give 5 pages, and 3 articles give 3.
         */
        @Override
        public int getRealCount() {
            // 最多轮播5条
            return wenzhangListBeen.size() >= 5 ? 5 : wenzhangListBeen.size();
        }
    }

}
