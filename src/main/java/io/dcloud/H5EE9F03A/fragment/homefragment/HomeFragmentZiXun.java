/*
 * Loads the home news index, shows it as a vertical list with a looping banner header, and pages
 * in more news on demand. initView inflates the layout and starts the request. Each response, or
 * the cached copy after a failure, goes through processData and initRecy, which build the list and
 * banner from homeListPOJO. Load-more appends later pages to that same news list. Tapping a banner
 * page or a list item opens the detail activity with the item's channel and content ids.
 */
package io.dcloud.H5EE9F03A.fragment.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.adapter.XRecyclerViewZiXunAdapter;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.HomeListPOJO;
import io.dcloud.H5EE9F03A.utils.CacheUtils;
import io.dcloud.H5EE9F03A.utils.MyToast;

import java.util.List;

import okhttp3.Call;

public class HomeFragmentZiXun extends BaseFragment{


    private RollPagerView rollPagerView;
    private BannerAdapter bannerAdapter;
    private TextView loop_tv;
    private XRecyclerView mRecyclerView;
    private XRecyclerViewZiXunAdapter listAdapter;

    /**
     * Last parsed index. The banner click handler reads its lbtList, and load-more appends each
     * new page to its news list.
     */
    private HomeListPOJO homeListPOJO;
    private int refreshTime = 0;
    private int times = 0;
    int mPage = 1;
    private View view;
    /**
     * Next page number sent as pageNo. The first request carries no pageNo, so paging starts at 2,
     * and the number goes up only after a page that brings news.
     */
    private int loadmoretimes=2;

    @Override
    public View initView() {
        // The view is assigned before the request starts because initRecy later looks up the
        // recycler inside it from the async callback.
        view = View.inflate(getActivity(), R.layout.base_fragment_activity,null);
        loadNetData();
        return view;
    }

    /**
     * Requests the index. On success the body is parsed, then cached under the request URL. On
     * failure, a toast is shown and the last cached body is used instead, when there is one.
     */
    public void loadNetData() {
        OkHttpUtils.get().url("http://203.0.113.10:89/api/index.json").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MyToast.show(getActivity(),"联网失败");
                try {
                    // The cache key is the same URL that onResponse saves under. An empty or
                    // missing cache leaves the screen unbuilt, and a cached body that fails to
                    // parse is only logged by the catch below.
                    String json = CacheUtils.readCache(getActivity(),"http://203.0.113.10:89/api/index.json");
                    if (!TextUtils.isEmpty(json)){
                        processData(json);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing runs before saving. A body that is empty or does not parse is handled as
                // a failed request, and never reaches the cache.
                try {
                    processData(response);
                } catch (JsonParseException ex) {
                    // Passing a null call is fine because onError never reads it, so a bad body
                    // takes the same cache fallback as a network error.
                    onError(null, ex, id);
                    return;
                }
                try {
                    // Runs only after processData returned without throwing, so only a body that
                    // parsed gets stored.
                    CacheUtils.saveCache(getActivity(),"http://203.0.113.10:89/api/index.json",response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a JSON body into homeListPOJO and rebuilds the list. It throws JsonParseException when
     * Gson yields null, which lets the caller treat the body as a failed request.
     */
    private void processData(String json) {
        // A fragment already detached from its activity has no context to build the list with.
        if (getContext() == null) {
            return;
        }
        Gson gson = new Gson();
        homeListPOJO = gson.fromJson(json, HomeListPOJO.class);
        if (homeListPOJO == null) {
            throw new JsonParseException("empty body");
        }
        // Each successful parse rebuilds the recycler setup from the new homeListPOJO.
        initRecy();
    }

    /**
     * Needs view and homeListPOJO already set. It configures the recycler, attaches an adapter
     * over the news list, then adds the banner header and the listeners.
     */
    public void initRecy() {

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.divider_sample);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(dividerDrawable));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // With pull-to-refresh off, the loading listener matters only for load-more.
        mRecyclerView.setPullRefreshEnabled(false);
        // The adapter gets homeListPOJO.news, the list that load-more appends to before calling
        // notifyDataSetChanged.
        listAdapter = new XRecyclerViewZiXunAdapter(getContext(),homeListPOJO.news);
        mRecyclerView.setAdapter(listAdapter);

        View header = View.inflate(getContext(), R.layout.recyclerview_header, null);
        // rollPagerView must be found before initHead, which configures it.
        rollPagerView = (RollPagerView) header.findViewById(R.id.loop_view_pager);
        initHead();
        mRecyclerView.addHeaderView(header);
        // Called after listAdapter exists, because refresh registers the item click listener on
        // it.
        refresh();
    }

    /**
     * Registers the load-more handler on the recycler and the item click handler on the list
     * adapter.
     */
    private void refresh() {
        mRecyclerView.setLoadingListener(

                new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                // For example, the first load-more asks for pageNo=2, and after a page with news
                // the next one asks for pageNo=3.
                String url = "http://203.0.113.10:89/api/index.json"+"?pageNo="+loadmoretimes;
                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(getActivity(),"加载更多失败,请检查网络");
                        // Resetting the footer lets the user try again, and loadmoretimes is
                        // unchanged, so the same page is requested.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Checks the size of the whole accumulated list, not the new page. For
                        // example, an index with 8 news ends paging on the first load-more without
                        // reading the response.
                        if(homeListPOJO.news.size()<10){
                            mRecyclerView.setNoMore(true);
                        } else {
                            Gson gson = new Gson();
                            HomeListPOJO pojo = gson.fromJson(response, HomeListPOJO.class);
                            // A response without news, or with an empty list, ends paging, and
                            // loadmoretimes keeps its value.
                            if(pojo.news !=null && !pojo.news.isEmpty()){
                                homeListPOJO.news.addAll(pojo.news);
                                loadmoretimes++;
                                mRecyclerView.loadMoreComplete();
                                listAdapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.setNoMore(true);
                                listAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });

            }
        });
        // Forwards the channel and content ids reported by the adapter to the detail activity as
        // extras.
        listAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View view, int channel_id, int content_id,int position) {
                Intent it = new Intent(getActivity(), ZiXunDetailWithWebViewVideoActivity.class);
                it.putExtra("CHANNEL_ID",channel_id);
                it.putExtra("CONTENT_ID",content_id);
                startActivity(it);
            }
        });
    }

    /**
     * Sets up the header banner over homeListPOJO.lbtList, with a play delay of 3000, white and
     * gray point hints, and a click handler.
     */
    private void initHead() {
        rollPagerView.setPlayDelay(3000);
        rollPagerView.setAdapter(bannerAdapter = new BannerAdapter(rollPagerView,getActivity(),homeListPOJO.lbtList));
        rollPagerView.setHintView(new ColorPointHintView(getContext(), Color.WHITE, Color.GRAY));
        rollPagerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ZiXunDetailWithWebViewVideoActivity.class);
                // The position indexes the same lbtList that BannerAdapter draws from, so a tapped
                // page maps to its own entry.
                intent.putExtra("CHANNEL_ID",homeListPOJO.lbtList.get(position).content_channel_id);
                intent.putExtra("CONTENT_ID",homeListPOJO.lbtList.get(position).content_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Looping banner pages, one per lbtList entry. Each page shows the entry's title and loads its
     * title image.
     */
    private class BannerAdapter extends LoopPagerAdapter {
        Context context;
        List<HomeListPOJO.LbtListBean> imgs;
        public BannerAdapter(RollPagerView viewPager,Context context,List<HomeListPOJO.LbtListBean> imgs) {
            super(viewPager);
            this.context = context;
            this.imgs = imgs;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            HomeListPOJO.LbtListBean lbtListBean = imgs.get(position);
                View bannerview = LayoutInflater.from(context).inflate(R.layout.item_banner,null);
                ImageView img = (ImageView) bannerview.findViewById(R.id.home_banner_img);
                TextView tv = (TextView) bannerview.findViewById(R.id.loop_tv);
                tv.setText(lbtListBean.content_title);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The loading drawable shows until Picasso delivers the image, which is cropped to
                // fill the view.
                Picasso.with(getActivity()).load(lbtListBean.content_titleImg)
                        .placeholder(R.drawable.loading)
                        .into(img);
                return bannerview;
        }

        @Override
        public int getRealCount() {
            // A null list counts as zero pages instead of throwing.
            return imgs !=null ? imgs.size() :0;
        }
    }
}
