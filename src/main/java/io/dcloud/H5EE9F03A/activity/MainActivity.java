/*
 * Hosts the app's main screen: a four-tab bottom bar that swaps fragments inside one container,
 * and a side drawer whose buttons open list, event, column, video and person screens. Most drawer
 * buttons pass an endpoint and a selector string as an intent extra. Login state lives in shared
 * preferences under the "TOKEN" key, with an empty string meaning logged out. It is read at
 * creation and again on every click, and it drives the drawer's login or quit button and head
 * picture. Logging out clears the stored profile values and posts a sticky EventBus event, which
 * this activity's main-thread subscriber also receives to refresh the drawer.
 */
package io.dcloud.H5EE9F03A.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.list.ColumnGuideReadListActivity;
import io.dcloud.H5EE9F03A.activity.list.ColumnWriterListActivity;
import io.dcloud.H5EE9F03A.activity.list.DrawerDetailActivity;
import io.dcloud.H5EE9F03A.activity.list.HuoDongDetailActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonListActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonReadListActivity;
import io.dcloud.H5EE9F03A.activity.mineactivity.LoginActivity;
import io.dcloud.H5EE9F03A.base.MessageEvent;
import io.dcloud.H5EE9F03A.base.User;
import io.dcloud.H5EE9F03A.fragment.BBSFragment;
import io.dcloud.H5EE9F03A.fragment.HomeFragment;
import io.dcloud.H5EE9F03A.fragment.MineFragment;
import io.dcloud.H5EE9F03A.fragment.PlatformFragment;
import io.dcloud.H5EE9F03A.utils.PhotoUtils;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for both the tab RadioGroup and every drawer click, so onCheckedChanged
 * and onClick dispatch purely on view ids.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Tab fragments in tab order: index 0 home, 1 platform, 2 BBS, 3 mine; switchFragment and
     * onCheckedChanged rely on this order.
     */
    private List<Fragment> fragments;
    private RadioGroup radioGroup;
    private DrawerLayout mDrawerLayout;


    private Button btn1, btn2, btn3, btn4, btn5, btn6;
    private Button huodong_btn1, huodong_btn2, huodong_btn3;
    private Button zhuanlan_btn1, zhuanlan_btn2, zhuanlan_btn3;
    private Button shipin_btn1, shipin_btn2, shipin_btn3;
    /**
     * Held as plain View because only click listeners are set on them, so the layout may use any
     * view type for these ids.
     */
    private View person_btn1, person_btn2, person_btn3;

    private CircleImageView drawer_img_head;
    private LinearLayout drawer_setting;

    private LinearLayout menu_login;
    private ImageView menu_login_img;
    private TextView menu_login_text;

    //判断是否两次点退出
    private boolean isPressedBackOnce = false;
    /**
     * Millisecond timestamps from System.currentTimeMillis, used by onBackPressed to measure the
     * two-second exit window; zero means no press is pending.
     */
    private long firstPressedTime = 0;
    private long secondPressedTime = 0;
    //获取sp中的token值
    private String loginToken;
    /**
     * Reused by the head and settings click, which only changes its target class, so it carries no
     * extras.
     */
    private Intent intent;
    private String headImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        intent = new Intent();
        // setLogin, reached through initDrawerData below, reads this field, so it must be set
        // before that call.
        loginToken = SharedPreferenceUtil.getString(this, "TOKEN", "");
        // initData must run before initCheck, which sets a listener on the radioGroup found there.
        initData();
        initView();
        // Shows the home tab before the tab listener is attached, so this first switch does not go
        // through onCheckedChanged.
        switchFragment(0);
        initCheck();
        initDrawerData();
        setDrawerClick();
        // Registered once the drawer views are found, since a sticky login event is delivered at
        // once, and unregistered in onDestroy, so it can reach this activity while it lives.
        EventBus.getDefault().register(this);
    }

    private void initDrawerData() {
        drawer_img_head = (CircleImageView) findViewById(R.id.drawer_img_head);
        // The stored head icon uses "no" as its logged-out marker, the same value written on
        // logout; an empty string also falls back to the default picture.
        String headIcon = SharedPreferenceUtil.getString(this, User.headIcon, "no");
        if (headIcon.equals("no") || headIcon.equals("")) {
            drawer_img_head.setImageResource(R.drawable.user_headpic);
        } else {
            // Any other stored value is handed to Picasso as a load target.
            Picasso.with(this).load(headIcon).into(drawer_img_head);
        }
        drawer_setting = (LinearLayout) findViewById(R.id.drawer_setting);
        menu_login_img = (ImageView) findViewById(R.id.menu_login_img);
        menu_login_text = (TextView) findViewById(R.id.menu_login_text);
        menu_login = (LinearLayout) findViewById(R.id.menu_login);
        menu_login.setOnClickListener(this);
        // Called only after the three login views are bound, since setLogin dereferences them.
        setLogin();
    }

    //设置图片和文字
    public void setLogin() {
        // Chooses the login icon and caption when the token is empty and the quit ones otherwise.
        menu_login_img.setBackgroundResource(
                loginToken.equals("")?
                R.drawable.home_leftnav_login:R.drawable.home_leftnav_quit
        );
        menu_login_text.setText(loginToken.equals("") ? "登录" : "退出");
    }

    private void setDrawerClick() {
        drawer_img_head.setOnClickListener(this);
        drawer_setting.setOnClickListener(this);
    }

    private void initData() {
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        huodong_btn1 = (Button) findViewById(R.id.huodong_btn1);
        huodong_btn2 = (Button) findViewById(R.id.huodong_btn2);
        huodong_btn3 = (Button) findViewById(R.id.huodong_btn3);
        zhuanlan_btn1 = (Button) findViewById(R.id.zhuanlan_btn1);
        zhuanlan_btn3 = (Button) findViewById(R.id.zhuanlan_btn3);
        shipin_btn1 = (Button) findViewById(R.id.shipin_btn1);
        shipin_btn2 = (Button) findViewById(R.id.shipin_btn2);
        shipin_btn3 = (Button) findViewById(R.id.shipin_btn3);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        huodong_btn1.setOnClickListener(this);
        huodong_btn2.setOnClickListener(this);
        huodong_btn3.setOnClickListener(this);
        zhuanlan_btn1.setOnClickListener(this);
        zhuanlan_btn3.setOnClickListener(this);
        shipin_btn1.setOnClickListener(this);
        shipin_btn2.setOnClickListener(this);
        shipin_btn3.setOnClickListener(this);

        person_btn1 = findViewById(R.id.person_btn1);
        person_btn2 = findViewById(R.id.person_btn2);
        person_btn3 = findViewById(R.id.person_btn3);

        person_btn1.setOnClickListener(this);
        person_btn2.setOnClickListener(this);
        person_btn3.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The listener only logs drawer state, slide offset, opening and closing; it changes no
        // state.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.d("MainDrawer", "onDrawerStateChanged arg0 = " + arg0);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Log.d("MainDrawer", "onDrawerSlide arg1 = " + slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Log.d("MainDrawer", "onDrawerOpened");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                Log.d("MainDrawer", "onDrawerClosed");
            }
        });
    }

    private void initView() {
        // Fragments are created once here and reused; switchFragment adds each to the container on
        // its first selection and afterwards only shows or hides it.
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new PlatformFragment());
        fragments.add(new BBSFragment());
        fragments.add(new MineFragment());
    }

    private void switchFragment(int posi) {
        // One transaction covers every fragment: the chosen one is shown or added and every other
        // added one is hidden, so at most one is visible. For example, going from tab 0 to tab 2
        // for the first time hides home and adds BBS; returning to 0 shows home and hides BBS.
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == posi) {
                if (f.isAdded()) {
                    manager.show(f);
                } else {
                    manager.add(R.id.framelayout, f);
                }
            } else {
                if (f.isAdded()) {
                    manager.hide(f);
                }
            }
        }
        // Allowing state loss means a switch made after the activity's state has been saved does
        // not throw; the transaction is applied asynchronously.
        manager.commitAllowingStateLoss();
    }

    private void initCheck() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the home tab leaves the drawer swipeable; every other tab locks it closed, so the
        // drawer buttons are reachable only from home.
        switch (checkedId) {
            case R.id.home:
                switchFragment(0);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;
            case R.id.platform:
                switchFragment(1);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case R.id.BBS:
                switchFragment(2);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case R.id.mine:
                switchFragment(3);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //每次点击后重新获取token
        loginToken = SharedPreferenceUtil.getString(this, "TOKEN", "");
        // Every case reads the token refreshed just above, so a login or logout done in another
        // screen is seen here without recreating this activity.
        switch (v.getId()) {

            //设置页面的头像和设置界面
            case R.id.drawer_img_head:
            // Head image and settings share one path: when logged out it opens login, and when
            // logged in it opens the profile detail screen through the reused intent field.
            case R.id.drawer_setting:
                if (loginToken.equals("")) {
                    startActivity(LoginActivity.class);
                } else {
                    intent.setClass(MainActivity.this, MineDetailActivity.class);
                    startActivity(intent);
                }
                break;
            //拉抽屉中滤镜页面
            case R.id.btn1:
                // These six buttons all open the drawer detail list with the same endpoint and
                // differ only in the selector string passed as the extra's value.
                startActivityWithData("http://203.0.113.10:89/api/message/content/getnewslist.json", "11");
                break;
            case R.id.btn2:
                startActivityWithData("http://203.0.113.10:89/api/message/content/getnewslist.json", "14");
                break;
            case R.id.btn3:
                startActivityWithData("http://203.0.113.10:89/api/message/content/getnewslist.json", "80");
                break;
            case R.id.btn4:
                startActivityWithData("http://203.0.113.10:89/api/message/content/getnewslist.json", "74");
                break;
            case R.id.btn5:
                startActivityWithData("http://203.0.113.10:89/api/message/content/getnewslist.json", "15");
                break;
            case R.id.btn6:
                startActivityWithData("http://203.0.113.10:89/api/message/content/getnewslist.json", "43");
                break;
            //跳转活动界面点击事件
            case R.id.huodong_btn1:
                // Event buttons use the same endpoint and selector scheme, but target the event
                // detail screen through the overload that takes a class.
                startActivityWithData(HuoDongDetailActivity.class, "http://114.55.102.206:89/api/activity/getActivityList.json","90");
                break;
            case R.id.huodong_btn2:
                startActivityWithData(HuoDongDetailActivity.class, "http://114.55.102.206:89/api/activity/getActivityList.json","91");
                break;
            case R.id.huodong_btn3:
                startActivityWithData(HuoDongDetailActivity.class, "http://114.55.102.206:89/api/activity/getActivityList.json","92");
                break;
            //专栏界面
            case R.id.zhuanlan_btn1:
                startActivity(ColumnWriterListActivity.class);
                break;
            case R.id.zhuanlan_btn3:
                startActivity(ColumnGuideReadListActivity.class);
                break;
            //视频页面
            case R.id.shipin_btn1:
                // Video buttons use the same scheme, routed to the video list screen by
                // jumpToVideo.
                jumpToVideo("http://203.0.113.10:89/api/video/getVideoList.json", "78");
                break;
            case R.id.shipin_btn2:
                jumpToVideo("http://203.0.113.10:89/api/video/getVideoList.json", "71");
                break;
            case R.id.shipin_btn3:
                jumpToVideo("http://203.0.113.10:89/api/video/getVideoList.json", "50");
                break;
            //跳转人物界面点击事件
            case R.id.person_btn1:
                startActivity(PersonListActivity.class);
                break;
            case R.id.person_btn2:
                Intent read = new Intent(MainActivity.this, PersonReadListActivity.class);
                // Here the endpoint is again the extra's key, with a fixed caption as its value,
                // so the receiving screen must read it under that exact string.
                read.putExtra("http://114.55.102.206:89/api/figure/getCelebrityViewsList.json", "查看更多");
                startActivity(read);
                break;
            case R.id.person_btn3:
                startActivity(PersonPicListActivity.class);
                break;
            //菜单登录按钮
            case R.id.menu_login:
                // When logged out this opens login; when logged in it asks for confirmation first,
                // and nothing changes if the dialog is cancelled.
                if (loginToken.equals("")) {
                    startActivity(LoginActivity.class);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage("确定退出登陆吗");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Resets the stored profile values to the placeholders that
                            // initDrawerData and the subscriber treat as logged out, then empties
                            // the token.
                            SharedPreferenceUtil.putString(MainActivity.this, User.headIcon, "no");
                            SharedPreferenceUtil.putString(MainActivity.this, User.username, "未登录");
                            SharedPreferenceUtil.putString(MainActivity.this, User.phoneNum, "null");
                            SharedPreferenceUtil.putString(MainActivity.this, User.commentCount, "0");
                            SharedPreferenceUtil.putString(MainActivity.this, "TOKEN", "");
                            // The event is sticky, so subscribers that register later still
                            // receive the logged-out state; this activity is registered too and
                            // receives it on the main thread.
                            EventBus.getDefault().postSticky(new MessageEvent("no", "", "null"));
                            // The button is also reset directly here, matching what the subscriber
                            // derives from the now empty token.
                            menu_login_img.setBackgroundResource(R.drawable.home_leftnav_login);
                            menu_login_text.setText("登录");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                break;
        }
    }
    //粘性事件，当登录成功时，更新一下圈圈圈中的头像
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void HeadIconMessage(MessageEvent event) {
        //头像
        String changeIcon = SharedPreferenceUtil.getString(this, User.headIcon, "");
        // A head value of "no" in the event restores the default picture. Otherwise the picture
        // comes from the stored head icon, not from the event: an http value is loaded by Picasso,
        // and anything else is parsed as a local URI and decoded to a bitmap.
        if(event.headImg.equals("no")){
            drawer_img_head.setImageResource(R.drawable.user_headpic);
        }else if(changeIcon.startsWith("http")){
            Picasso.with(this).load(changeIcon).into(drawer_img_head);
        }else{
            drawer_img_head.setImageBitmap(PhotoUtils.getBitmapFromUri(Uri.parse(changeIcon), this));
        }
        //更新登陆按钮和文字
        String hasToken = SharedPreferenceUtil.getString(this, "TOKEN", "");
        // Button state is recomputed from the stored token rather than the loginToken field, which
        // is refreshed only on clicks.
        menu_login_img.setBackgroundResource(hasToken.equals("")?R.drawable.home_leftnav_login:R.drawable.home_leftnav_quit);
        menu_login_text.setText(hasToken.equals("")?"登录":"退出");
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super balances the register call in onCreate, so the bus drops its
        // reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The body is empty, so nothing, including fragment state, is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存任何状态
    }

    //没有数据传输
    private void startActivity(Class<?> cls) {
        // Launches with no extras; taking a Class keeps this overload apart from the framework's
        // startActivity(Intent), which it calls.
        Intent it = new Intent(this, cls);
        startActivity(it);
    }

    //传输网址数据
    private void startActivityWithData(String url, String posi) {
        Intent it = new Intent(this, DrawerDetailActivity.class);
        // The URL is the extra's key and posi is its value; for example btn1 puts the news
        // endpoint as key and "11" as value.
        it.putExtra(url, posi);
        startActivity(it);
    }

    //传输网址数据
    private void startActivityWithData(Class cls, String url, String posi) {
        // Same key and value scheme as the overload above, but with a target class chosen by the
        // caller.
        Intent it = new Intent(this, cls);
        it.putExtra(url, posi);
        startActivity(it);
    }

    private void jumpToVideo(String url, String posi) {
        // This local intent shadows the intent field, so the shared field used for the profile
        // screen is left unchanged.
        Intent intent = new Intent(this, VideoListActivity.class);
        intent.putExtra(url, posi);
        startActivity(intent);
    }

    /**
     * 两次返回手机才退出
     */
    @Override
    public void onBackPressed() {
        // A set flag means a first press is pending, and a second press within 2000 ms finishes
        // the activity. For example, a press at 10,000 ms followed by one at 11,500 gives 1,500 ≤
        // 2,000, so it finishes. A second press at 12,500 instead gives 2,500 > 2,000, so the
        // toast repeats and the window restarts from 12,500.
        if (isPressedBackOnce) {
            secondPressedTime = System.currentTimeMillis();
            if (secondPressedTime - firstPressedTime > 2000) {
                Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
                isPressedBackOnce = true;
                firstPressedTime = System.currentTimeMillis();
            } else {
                // Clears the flag and both timestamps after finishing, so no stale press remains.
                finish();
                isPressedBackOnce = false;
                firstPressedTime = 0;
                secondPressedTime = 0;
            }
        } else {
            // On the first press it warns and starts the two-second window.
            Toast.makeText(this, "再点一次退出", Toast.LENGTH_SHORT).show();
            isPressedBackOnce = true;
            firstPressedTime = System.currentTimeMillis();
        }
    }

}
