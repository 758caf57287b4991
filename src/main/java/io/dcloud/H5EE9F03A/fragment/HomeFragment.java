/*
 * Builds the home screen: a scrollable row of five titled tabs bound to a ViewPager that holds
 * five child fragments. initView runs three steps in a fixed order. initData finds the views and
 * sets click handlers, initTab fills the tabs and the tab_title list, and initFragment builds the
 * pages and hands both lists to HomePagerAdapter. Clicks either open the host activity's side
 * drawer or start the search screen. On detach, the fragment's child FragmentManager field is
 * cleared by reflection.
 */
package io.dcloud.H5EE9F03A.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.search.SearchActivity;
import io.dcloud.H5EE9F03A.adapter.HomePagerAdapter;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentHuoDong;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentPersonNew;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentVideo;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentZhuanLan;
import io.dcloud.H5EE9F03A.fragment.homefragment.HomeFragmentZiXun;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener{

	private View view;
	private TabLayout tablayout;
	private ViewPager home_viewpager;

	private HomeFragmentZiXun homeFragmentZiXun;//第一个tab 资讯页
	private HomeFragmentHuoDong homeFragmentHuoDong;//第二个tab 活动页
	private HomeFragmentZhuanLan homeFragmentZhuanLan;//第三个tab--专栏页
	private HomeFragmentVideo homeFragmentShiPin;//第四个界面  视频页
	private HomeFragmentPersonNew   homeFragmentPerson;//第五个界面 人物页


	private List<Fragment> fragments;
	private HomePagerAdapter homePagerAdapter;
	private List<String> tab_title;
	
	private RelativeLayout img_drawe_layout;
	private RelativeLayout home_search;//搜索按钮

	//抽屉的布局文件
       private DrawerLayout drawerlayout;
       
       
	@Override
	public View initView() {
		// The inflated view is kept in a field because initData looks up its children through it
		// after this call.
		view = View.inflate(getActivity(), R.layout.fragment_home, null);
		// Order matters here. initTab needs tablayout from initData, and initFragment needs
		// tab_title from initTab before passing it to the adapter.
		initData();
		initTab();
		initFragment();
		return view;
	}
	@Override
	public void initData() {
		tablayout = (TabLayout) view.findViewById(R.id.tablayout);
		home_viewpager = (ViewPager) view.findViewById(R.id.home_viewpager);
		img_drawe_layout = (RelativeLayout) this.view.findViewById(R.id.img_drawe_layout);
		
		home_search = (RelativeLayout) view.findViewById(R.id.home_search);
		img_drawe_layout.setOnClickListener(this);
		home_search.setOnClickListener(this);
	}


	private void initTab() {
		//设置标题
		tablayout.addTab(tablayout.newTab().setText("资讯"), true);
		// Only the first tab is added as selected. setupWithViewPager at the end binds these tabs
		// to the pager, so the page shown first is the 资讯 page.
		tablayout.addTab(tablayout.newTab().setText("活动"), false);
		tablayout.addTab(tablayout.newTab().setText("专栏"), false);
		tablayout.addTab(tablayout.newTab().setText("视频"), false);
		tablayout.addTab(tablayout.newTab().setText("人物"), false);
		// These titles go to HomePagerAdapter along with the fragments list, so the two lists must
		// keep the same order: index 0 资讯 through index 4 人物.
		tab_title = new ArrayList<>();
		tab_title.add("资讯");
		tab_title.add("活动");
		tab_title.add("专栏");
		tab_title.add("视频");
		tab_title.add("人物");
		tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
		// Scrollable mode lets the five titles run past the screen width instead of being squeezed
		// to fit.
		tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		//设置默认和点击的颜色
		tablayout.setTabTextColors(getResources().getColor(R.color.standard_black), getResources().getColor(R.color.red));
		//设置下划线
		tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));
	}

	

	//初始化fragment
	private void initFragment(){
		homeFragmentZiXun = new HomeFragmentZiXun();
		homeFragmentHuoDong = new HomeFragmentHuoDong();
		homeFragmentZhuanLan = new HomeFragmentZhuanLan();
		homeFragmentShiPin = new HomeFragmentVideo();
		homeFragmentPerson = new HomeFragmentPersonNew();
		fragments = new ArrayList<>();
		fragments.add(homeFragmentZiXun);
		fragments.add(homeFragmentHuoDong);
		fragments.add(homeFragmentZhuanLan);
		fragments.add(homeFragmentShiPin);
		fragments.add(homeFragmentPerson);
		// Child pages are managed by this fragment's child FragmentManager, not the activity's, so
		// they live and die with the home fragment.
		homePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments, tab_title);
		// With five pages and an offscreen limit of 4, every page is within 4 of the current one,
		// so once created, all five stay alive while swiping.
		home_viewpager.setAdapter(homePagerAdapter);
	   //预加载
		home_viewpager.setOffscreenPageLimit(4);
		// 绑定viewpager和tablayout
		tablayout.setupWithViewPager(home_viewpager);
	}

      @Override
    public void onDetach() {
        super.onDetach();
        // 通过反射清空子FragmentManager
        try {
            // Reaches into the support Fragment's private child-manager field and sets it to null
            // after detach, so a later getChildFragmentManager call builds a new manager. If the
            // field is missing or not accessible, the exception is rethrown unchecked and the
            // detach crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
            
        } catch ( NoSuchFieldException e ) {
            throw new RuntimeException(e);
        } catch ( IllegalAccessException e ) {
            throw new RuntimeException(e);
        }
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.img_drawe_layout:
				// The drawer is found in the host activity's layout, not in this fragment's view.
				// That activity must contain drawer_layout.
				drawerlayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
				drawerlayout.openDrawer(Gravity.LEFT);
				break;
			case R.id.home_search:
				//跳到搜索界面
				Intent it = new Intent(getActivity(),SearchActivity.class);
				startActivity(it);
				break;
			default:
				break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
