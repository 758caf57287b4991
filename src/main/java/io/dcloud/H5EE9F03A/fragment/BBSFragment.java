/*
 * Loads a channel's list of people interviews and shows it in a vertically scrolling list with
 * paging. Building the view starts a request for the first page, and only its response parses the
 * JSON into listPOJO and then configures the recycler view with the adapter, divider and
 * listeners. Later pages are fetched on load-more by page number and added into
 * listPOJO.figureList, which the adapter displays. Tapping a row opens the detail screen with that
 * row's channel and content ids.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.adapter.personadapter.PersonPicListAdapter;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonPicListPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;

import okhttp3.Call;

//人物专访的界面
public class BBSFragment extends BaseFragment{
	private TextView base_detail_title;
	private RelativeLayout base_img_back;
	private XRecyclerView mRecyclerView;
	
	

	//gson接收得到的对象
	private PersonPicListPOJO listPOJO;
	
	/**
	 * Holds the next page number to request. It starts at 2 because the first request asks for the
	 * first page without a pageNo. It grows only after a non-empty page is appended, so a failed
	 * load retries the same number on the next scroll.
	 */
	private int loadMoreTimes = 2;
	//适配器对象
	private PersonPicListAdapter picadapter;
	
	@Override
	public View initView() {
		View view = View.inflate(getContext(),  R.layout.base_hastitle_fragment_activity, null);
		
		base_detail_title = (TextView) view.findViewById(R.id.base_detail_title);
		base_img_back = (RelativeLayout) view.findViewById(R.id.base_img_back);
		mRecyclerView = (XRecyclerView) view.findViewById(R.id.base_hastitle_recyclerview);
		base_detail_title.setText("人物专访");
		// This screen is used as a tab, so the shared title layout's back button is hidden.
		base_img_back.setVisibility(View.GONE);
		// The request runs in the background, so the recycler view has no layout manager or
		// adapter until processData runs on the response.
		initNet();
		return view;
	}

	private void initNet() {
		String url = "http://203.0.113.10:89/api/figure/getPageFigureList.json?channelId=77";
		OkHttpUtils.get()
		.url(url)
		.build()
		.execute(new StringCallback() {
			
			@Override
			public void onResponse(String response, int id) {
				processData(response);
			}
				
			@Override
			public void onError(Call call, Exception e, int id) {
				MyToast.show(getActivity(), "联网失败,请检查网络");
			}
		});
	}
	
	public void processData(String response) {
		Gson gson = new Gson();
		// listPOJO must be set before initRecy, which reads listPOJO.figureList to build the
		// adapter. Each later page is appended into this same figureList.
		listPOJO = gson.fromJson(response, PersonPicListPOJO.class);
		initRecy();
	}

	private void initRecy() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_sample);
		mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration( dividerDrawable ));
		// Pull-to-refresh is turned off, which is why onRefresh below does nothing. Only load-more
		// at the bottom is active.
		mRecyclerView.setPullRefreshEnabled(false);
		
		//适配器的设置
		picadapter = new PersonPicListAdapter(getActivity(), listPOJO.figureList);
		mRecyclerView.setAdapter(picadapter);
		
		mRecyclerView.setLoadingMoreProgressStyle(7);
		//item的点击事件
		picadapter.setOnItemClickListener(new OnMyItemClickListener() {
			
			@Override
			public void onMyItemClick(View v, int channel_id, int content_id, int position) {
				Intent it = new Intent(getActivity(),ZiXunDetailWithWebViewVideoActivity.class);
				it.putExtra("CONTENT_ID", content_id);
				it.putExtra("CHANNEL_ID", channel_id);
				startActivity(it);
			}
		});
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			
			@Override
			public void onRefresh() {
				
			}
			
			@Override
			public void onLoadMore() {
				// Reuses the first-page query and adds pageNo, for example pageNo=2 on the first
				// load-more and pageNo=3 after that page succeeds.
				String url = "http://203.0.113.10:89/api/figure/getPageFigureList.json?channelId=77&pageNo="+ loadMoreTimes;
				OkHttpUtils.get()
				.url(url)
				.build()
				.execute(new StringCallback() {
					
					@Override
					public void onResponse(String response, int id) {
						// The check uses the size of the accumulated list, not the new response.
						// For example, if the first page brought 8 items, 8 < 10, so the footer is
						// set to no-more and the response is not parsed.
						if(listPOJO.figureList.size() < 10) {
							mRecyclerView.setNoMore(true);
						}else {
							Gson gson = new Gson();
							PersonPicListPOJO pojo = gson.fromJson(response, PersonPicListPOJO.class);
							// A null or empty page ends paging. A non-empty one is appended, the
							// page counter advances, the footer's loading state is cleared and the
							// list is redrawn.
							if(pojo.figureList != null && !pojo.figureList.isEmpty()) {
								listPOJO.figureList.addAll(pojo.figureList);
								loadMoreTimes ++;
								mRecyclerView.loadMoreComplete();
								picadapter.notifyDataSetChanged();
							}else {
								mRecyclerView.setNoMore(true);
								picadapter.notifyDataSetChanged();
							}
						}
					}
					
					@Override
					public void onError(Call call, Exception e, int id) {
						MyToast.show(getActivity(), "加载更多失败,请检查网络");
						// Clearing the loading state lets the user scroll to trigger another
						// attempt. loadMoreTimes is unchanged, so the same page is requested
						// again.
						mRecyclerView.loadMoreComplete();
					}
				});
				
			}
		});
	}
}
