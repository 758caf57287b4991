/*
 * Shows the "mine" screen: the user's head icon, name and comment count, plus entries that open
 * other screens. When a saved token exists, the token is posted to the personal-center endpoint,
 * and the returned count, phone, name and icon are saved to SharedPreferences. Without a token, or
 * when that request fails, nothing is fetched. Every path ends in initNorData, which finds the
 * views, renders from SharedPreferences, posts a sticky MessageEvent and registers this fragment
 * with EventBus. That sticky event, and later ones, reach HeadIconMessage, which re-renders from
 * SharedPreferences. The fragment unregisters in onDestroy.
 */
package io.dcloud.H5EE9F03A.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.AboutUsActivity;
import io.dcloud.H5EE9F03A.activity.AdviceActivity;
import io.dcloud.H5EE9F03A.activity.MessageActivity;
import io.dcloud.H5EE9F03A.activity.MineDetailActivity;
import io.dcloud.H5EE9F03A.activity.MoreProductActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.LoginActivity;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.base.MessageEvent;
import io.dcloud.H5EE9F03A.base.User;
import io.dcloud.H5EE9F03A.pojo.UserPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.PhotoUtils;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的界面：用到了EventBus的粘性事件
public class MineFragment extends BaseFragment implements View.OnClickListener{

	private View v;
	private CircleImageView fragment_mine_head;
	private RelativeLayout fragment_mine_to_detail;
	private RelativeLayout fragment_mine_aboutus;
	private RelativeLayout fragment_mine_message;
	private RelativeLayout fragment_mine_advice;
	private RelativeLayout fragment_mine_moreproduct;
	private TextView fragment_mine_login_text;
	private Intent intent;
	/**
	 * Static, so the value is shared by every instance. It is read from preferences in initView
	 * and used by initNet and the posted MessageEvent.
	 */
	private static String logintoken;
	//评论数
	private TextView user_comment;
	
	//定义需要用的bean类
	private UserPOJO userPOJO;
	
	@Override
	public View initView() {
		v = View.inflate(getActivity(), R.layout.fragment_mine, null);
		// One Intent is reused by every click. Each case calls setClass to replace the target
		// before starting it.
		intent = new Intent();

		// An empty string means no one is logged in. That is also the default when no "TOKEN" key
		// is stored.
		logintoken = SharedPreferenceUtil.getString(getActivity(), "TOKEN", "");
		//有token就请求网络数据，
		//没有token就是本地存储的缓存数据
		initNet();
		return v;
	}

	private void initNet() {
		String url = "http://203.0.113.10:89/api/personalCenter.json";
		// A missing token skips the request and goes straight to rendering whatever is stored
		// locally.
		if("".equals(logintoken)) {
			//说明是没有登陆的
			initNorData();
		}else {
			OkHttpUtils.post()
					.addParams("token", logintoken)
					.url(url)
					.build()
					.execute(new StringCallback() {
						
					@Override
					public void onResponse(String response, int id) {
						setUserInfo(response);
					}
					
					@Override
					public void onError(Call call, Exception e, int id) {
						MyToast.show(getActivity(), "联网失败,请检查网络");
						// A network failure still renders the screen, using the values saved in
						// SharedPreferences.
						initNorData();
					}
				});
		}
	}
	
	
	//处理数据的方法
	private void setUserInfo(String response) {
		Gson gson = new Gson();
		userPOJO = gson.fromJson(response, UserPOJO.class);
		//得到评论数 用户名 头像 存储到SP里面 加载到界面上
		if(userPOJO.status == 400) {
			initNorData();
		}else {
			int commentCount = userPOJO.data.commentCount;
			String phoneNum = userPOJO.data.phone;
			String username = userPOJO.data.userName;
			String headIcon = userPOJO.data.img;
			
			SharedPreferenceUtil.putString(getActivity(), User.username, username);
			SharedPreferenceUtil.putString(getActivity(), User.phoneNum, phoneNum);
			SharedPreferenceUtil.putString(getActivity(), User.headIcon, headIcon);
			// The count is stored as text because only the string setter is used, for example 12
			// becomes "12". It is read back with a default of "0".
			SharedPreferenceUtil.putString(getActivity(), User.commentCount, commentCount+"");
			initNorData();
		}
	}

	//如果没有数据的话  显示的是默认的界面
	private void initNorData() {
		// View lookups happen here rather than in initView, so the fields exist only after one of
		// the initNet paths reaches this method. HeadIconMessage and onClick depend on them.
		fragment_mine_head = (CircleImageView) v.findViewById(R.id.fragment_mine_head);
		fragment_mine_aboutus = (RelativeLayout) v.findViewById(R.id.fragment_mine_aboutus);
		fragment_mine_message = (RelativeLayout) v.findViewById(R.id.fragment_mine_message);
		fragment_mine_advice = (RelativeLayout) v.findViewById(R.id.fragment_mine_advice);
		fragment_mine_moreproduct = (RelativeLayout) v.findViewById(R.id.fragment_mine_moreproduct); 
		
		fragment_mine_login_text = (TextView) v.findViewById(R.id.fragment_mine_login_text);
		fragment_mine_to_detail = (RelativeLayout) v.findViewById(R.id.fragment_mine_to_detail);
		
		user_comment = (TextView) v.findViewById(R.id.user_comment);
		
		
		fragment_mine_aboutus.setOnClickListener(this);
		fragment_mine_head.setOnClickListener(this);
		fragment_mine_message.setOnClickListener(this);
		fragment_mine_advice.setOnClickListener(this);
		fragment_mine_moreproduct.setOnClickListener(this);
		fragment_mine_to_detail.setOnClickListener(this);
		initUserInfoFromNet();
		//控件找到之后再注册EventBus,粘性事件注册时就会送到
		EventBus.getDefault().register(this);
	}

	
	private void initUserInfoFromNet() {
		//头像   用户名   评论数
		String changeIcon = SharedPreferenceUtil.getString(getActivity(), User.headIcon, "no");
		String commentCount = SharedPreferenceUtil.getString(getActivity(), User.commentCount, "0");
		String username = SharedPreferenceUtil.getString(getActivity(), User.username, "未登录");
		
		if(changeIcon.equals("no")){
			fragment_mine_head.setImageResource(R.drawable.user_headpic);
		}else {
			//从网络加载图片
			if(changeIcon.startsWith("http")) {
				Picasso.with(getActivity()).load(changeIcon).into(fragment_mine_head);
			}else {
				fragment_mine_head.setImageURI(Uri.parse(changeIcon));
			}
		}
		//评论数
		String hasToken = SharedPreferenceUtil.getString(getActivity(), "TOKEN", "");
		// Without a token, placeholders are shown whatever is stored: "- -" for the count and 未登录
		// for the name.
		user_comment.setText(hasToken.equals("") ? "- -" : commentCount);
		fragment_mine_login_text.setText(hasToken.equals("") ? "未登录" : username);

		// The icon is read again with a different default so that a missing key, an empty value,
		// "no" or the text "null" all fall back to the built-in image. In those cases "no" is sent
		// in the event.
		String touxiang = SharedPreferenceUtil.getString(getActivity(), User.headIcon, "touxiang");
		//用户没有设置头像时本地可能存的是"null"
		if(touxiang.equals("no") || touxiang.equals("touxiang") || touxiang.equals("") || touxiang.equals("null")) {
			fragment_mine_head.setImageResource(R.drawable.user_headpic);
			touxiang = "no";//抽屉也显示默认头像
		}else {
			if(touxiang.startsWith("http")) {
				Picasso.with(getActivity()).load(touxiang).into(fragment_mine_head);
			}else {
				fragment_mine_head.setImageURI(Uri.parse(touxiang));
			}
		}
		// The sticky event carries the icon value, the static token and the stored user name, so
		// subscribers that register later still receive the latest values.
		EventBus.getDefault().postSticky(new MessageEvent(touxiang,logintoken,SharedPreferenceUtil.getString(getActivity(), User.username, "未登录")));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.fragment_mine_head:
			case R.id.fragment_mine_to_detail:
				// The token is re-read from preferences at click time rather than taken from the
				// static field. This way a login or logout since the view was built decides
				// between the login and detail screens.
				String token = SharedPreferenceUtil.getString(getActivity(), "TOKEN", "");
				if(token == null || token.equals("")){
					//如果是没有登陆状态的话
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}else {
					intent.setClass(getActivity(), MineDetailActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.fragment_mine_message:
				intent.setClass(getActivity(), MessageActivity.class);
				startActivity(intent);
				break;
			case R.id.fragment_mine_aboutus:
				intent.setClass(getActivity(), AboutUsActivity.class);
				startActivity(intent);
				break;
			case R.id.fragment_mine_advice:
				intent.setClass(getActivity(), AdviceActivity.class);
				startActivity(intent);
				break;
			case R.id.fragment_mine_moreproduct:
				intent.setClass(getActivity(), MoreProductActivity.class);
				startActivity(intent);
				break;
			
			default:
				break;
		}
	}
	
	//更新显示头像的方法
	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void HeadIconMessage(MessageEvent me) {
		// The handler ignores the event's fields and rebuilds the view from SharedPreferences. A
		// local icon is decoded to a bitmap through PhotoUtils here, instead of being set by URI.
		String changeIcon = SharedPreferenceUtil.getString(getActivity(), User.headIcon, "no");
		String commentCount = SharedPreferenceUtil.getString(getActivity(), User.commentCount, "0");
		String username = SharedPreferenceUtil.getString(getActivity(), User.username, "未登录");
		
		if(changeIcon.equals("no")){
			fragment_mine_head.setImageResource(R.drawable.user_headpic);
		}else {
			if(changeIcon.startsWith("http")) {
				Picasso.with(getActivity()).load(changeIcon).into(fragment_mine_head);
			}else {
				fragment_mine_head.setImageBitmap(PhotoUtils.getBitmapFromUri(Uri.parse(changeIcon), getActivity()));
			}
		}
		String hasToken = SharedPreferenceUtil.getString(getActivity(), "TOKEN", "");

		user_comment.setText("".equals(hasToken) ? "- -" : commentCount);
		fragment_mine_login_text.setText("".equals(hasToken) ? "未登录" : username);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initNorData, so this fragment stops receiving events
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
