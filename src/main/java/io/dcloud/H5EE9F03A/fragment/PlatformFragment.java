/*
 * Shows a titled list of activities loaded page by page from a JSON endpoint, with the back
 * control hidden. initView binds the title and list and then calls initNet. initNet's BaseOkHttp
 * subclass parses the first response with Gson into listPOJO, and only then calls initRecy. So the
 * list has no layout manager or adapter until that response arrives. initRecy wires the adapter,
 * row clicks and a load-more listener; each later page request reuses the same channel value,
 * appends its items to listPOJO.ActivityList and refreshes the adapter.
 */
package io.dcloud.H5EE9F03A.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.base.BaseOkHttp;
import io.dcloud.H5EE9F03A.base.BaseWithNoFromAdapter;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.MeetingListPOJO;

public class PlatformFragment extends BaseFragment {

    private TextView base_detail_title;
    private RelativeLayout base_img_back;
    private XRecyclerView mRecyclerView;
    /**
     * Reassigned for every request, the first page and each load-more, so it holds only the latest
     * one.
     */
    private BaseOkHttp baseOkHttp;
    /**
     * The next page number to ask for. The first request sends no page number, so paging starts at
     * 2, and the number goes up by one only after a page that has items is appended.
     */
    private int loadMoreTimes = 2;
    /**
     * Filled by the first response. initRecy gives its ActivityList to the adapter, and every
     * load-more response reads and appends to that list, so both depend on the first parse giving
     * a non-null list.
     */
    private MeetingListPOJO listPOJO;
    private BaseWithNoFromAdapter adapter;

    @Override
    public View initView() {

        View view = View.inflate(getActivity(),R.layout.base_hastitle_fragment_activity,null);
        base_detail_title = (TextView)view.findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout)view.findViewById(R.id.base_img_back);
        base_detail_title.setText("行业会议");
        base_img_back.setVisibility(View.GONE);
        mRecyclerView = (XRecyclerView)view.findViewById(R.id.base_hastitle_recyclerview);
        // The request starts before the view is returned, and the list is set up later, from the
        // response callback.
        initNet();
        return view;
    }

    private void initNet() {

        String url = "http://203.0.113.10:89/api/activity/getActivityList.json?channelId=90";
        // Parsing and list setup both run inside processData, so if the first body fails to parse,
        // initRecy is not reached and no adapter is set.
        baseOkHttp = new BaseOkHttp(getActivity(),url){

            @Override
            public void processData(String response) {

                Gson gson = new Gson();
                listPOJO = gson.fromJson(response, MeetingListPOJO.class);
                initRecy();
            }
        };

    }

    private void initRecy() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(drawable));

        // With pull refresh off, the empty onRefresh below has nothing to do, and only onLoadMore
        // sends requests.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

        // Built from the first page's list; later pages are added to that list through listPOJO
        // before notifyDataSetChanged.
        adapter = new BaseWithNoFromAdapter(getActivity(),listPOJO.ActivityList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {

                // The detail screen gets the tapped row's channel and content ids as int extras.
                Intent it = new Intent(getActivity(),ZiXunDetailWithWebViewVideoActivity.class);
                it.putExtra("CHANNEL_ID", channel_id);
                it.putExtra("CONTENT_ID", content_id);
                startActivity(it);

            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // Example: after the first load loadMoreTimes is 2, so this asks for page 2. A
                // page with items raises it to 3 for the next scroll.
                String loadmoreurl = "http://203.0.113.10:89/api/activity/getActivityList.json?channelId=90&pageNo="+loadMoreTimes;
                baseOkHttp = new BaseOkHttp(getActivity(),loadmoreurl){

                    @Override
                    public void processData(String response) {

                        // This tests the accumulated list before the new page is parsed. If it
                        // holds fewer than 10 items, paging ends and this response is dropped. The
                        // list only grows in this class, so once it reaches 10, only a null or
                        // empty page list can end paging.
                        if (listPOJO.ActivityList.size()<10){

                            mRecyclerView.setNoMore(true);

                        }else{

                            Gson gson = new Gson();
                            MeetingListPOJO pojo = gson.fromJson(response, MeetingListPOJO.class);
                            // Only a non-empty page is appended and moves the page counter on.
                            // loadMoreComplete ends the footer's loading state so a later scroll
                            // can ask again.
                            if (pojo.ActivityList!=null&&!pojo.ActivityList.isEmpty()){
                                listPOJO.ActivityList.addAll(pojo.ActivityList);
                                loadMoreTimes++;

                                mRecyclerView.loadMoreComplete();
                                adapter.notifyDataSetChanged();
                            }else{

                                // A response with no or an empty page list ends paging.
                                mRecyclerView.setNoMore(true);
                                adapter.notifyDataSetChanged();

                            }
                        }


                    }
                };

            }
        });

    }
}
