/*
 * Login page: it draws a local image captcha with Code and, on a login tap, checks the typed
 * captcha, posts the username and password, and on success stores the session and closes. realCode
 * holds the lowercase text of the captcha currently shown and is replaced whenever the image is
 * tapped. A 200 response saves the token, avatar, username and phone in shared preferences and
 * posts a sticky MessageEvent carrying the avatar, token and username. The register and
 * forgot-password links open those activities.
 */
package io.dcloud.H5EE9F03A.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.base.MessageEvent;
import io.dcloud.H5EE9F03A.base.User;
import io.dcloud.H5EE9F03A.pojo.LoginPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.view.Code;
import io.dcloud.H5EE9F03A.view.SimpleTextWatcher;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText activity_login_username;
    private EditText activity_login_password;
    private Button activity_login_login;
    private TextView activity_login_register;
    private TextView activity_login_forget;
    private TextView base_detail_title;
    private RelativeLayout base_img_back;
    private ImageView activity_login_showCode;
    /**
     * Lowercase text of the captcha on screen; dealWithEcode compares the typed code against it.
     */
    private String realCode;
    private EditText activity_login_ecode;
    /**
     * Loading overlay, shown while the login request runs and hidden again in both callbacks.
     */
    private LinearLayout pb_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 初始化资源
        activity_login_username = (EditText) findViewById(R.id.activity_login_username);
        activity_login_password = (EditText) findViewById(R.id.activity_login_password);
        activity_login_login = (Button) findViewById(R.id.activity_login_login);
        activity_login_register = (TextView) findViewById(R.id.activity_login_register);
        activity_login_forget = (TextView) findViewById(R.id.activity_login_forget);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        activity_login_showCode = (ImageView) findViewById(R.id.activity_login_showCode);
        activity_login_ecode = (EditText) findViewById(R.id.activity_login_ecode);
        // 加载动画
        pb_bg = (LinearLayout)findViewById(R.id.login_pb_bg);
        // 设置导航页
        base_detail_title.setText("登录");
        base_img_back.setOnClickListener(this);
        // 注册
        activity_login_register.setOnClickListener(this);
        // 忘记密码
        activity_login_forget.setOnClickListener(this);
        // 登录
        activity_login_login.setOnClickListener(this);
        // 生成验证码
        setEcode();
    }

    /**
     * 生成验证码
     */
    private void setEcode() {
        activity_login_showCode.setImageBitmap(Code.getInstance().createBitmap());
        // The text is lowercased so that the comparison in dealWithEcode ignores case.
        realCode = Code.getInstance().getCode().toLowerCase();
        // 设置点击验证码更换的逻辑
        activity_login_showCode.setOnClickListener(this);
    }

    /**
     * 处理数据为空
     */
    private void dealDataNull() {
        // One watcher serves all three fields: if any trimmed field is empty it shows a toast and
        // disables the login button, and it re-enables the button once all three have text.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String username = activity_login_username.getText().toString().trim();
                String password = activity_login_password.getText().toString().trim();
                String ecode = activity_login_ecode.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(ecode)) {
                    MyToast.show(LoginActivity.this, "输入的内容不能为空");
                    activity_login_login.setEnabled(false);
                } else {
                    activity_login_login.setEnabled(true);
                }
            }
        };
        // The watcher is attached again on every login tap and reacts only to later edits, not to
        // the text already typed.
        activity_login_username.addTextChangedListener(textWatcher);
        activity_login_password.addTextChangedListener(textWatcher);
        activity_login_ecode.addTextChangedListener(textWatcher);
        // Called at once, so this tap's login attempt does not depend on the empty-field check
        // above.
        dealWithNet();
    }

    /**
     * 处理用户名密码是否正确
     */
    private void dealWithNet() {
        // The captcha must match before any request is sent; a mismatch shows two toasts, one from
        // dealWithEcode and one from the else branch below.
        boolean isOk = dealWithEcode();
        if (isOk) {
            pb_bg.setVisibility(View.VISIBLE);
            OkHttpUtils
                    .post()
                    .addParams("username", activity_login_username.getText().toString().trim())
                    .addParams("password", activity_login_password.getText().toString().trim())
                    .url("http://203.0.113.10:89/api/user/login.json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MyToast.show(LoginActivity.this, "登录失败,请检查网络");
                            pb_bg.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            // status picks the branch: 401 shows the server msg after a failure
                            // prefix, 200 stores the session, and any other status shows msg
                            // alone; msg and, on 200, data.user must be present or the call on
                            // them throws.
                            LoginPOJO pojo = gson.fromJson(response, LoginPOJO.class);
                            pb_bg.setVisibility(View.GONE);
                            // 登录失败 显示响应消息
                            if (pojo.status == 401) {
                                MyToast.show(LoginActivity.this, "登录失败:" + pojo.msg.toString());
                            }
                            // 登录成功,将token、头像、用户名和手机号保存起来
                            else if (pojo.status == 200) {
                                String token = pojo.data.token;
                                SharedPreferenceUtil.putString(LoginActivity.this, "TOKEN", token);
                                String headIcon = pojo.data.user.img;
                                SharedPreferenceUtil.putString(LoginActivity.this, User.headIcon, headIcon);
                                String username = pojo.data.user.userName;
                                SharedPreferenceUtil.putString(LoginActivity.this, User.username, username);
                                // The post is sticky, so subscribers that register after it still
                                // receive the latest login event.
                                EventBus.getDefault().postSticky(new MessageEvent(headIcon, token,username));
                                String number = pojo.data.user.phone;
                                SharedPreferenceUtil.putString(LoginActivity.this, User.phoneNum, number);
                                finish();
                            } else {
                                MyToast.show(LoginActivity.this, pojo.msg.toString());
                            }
                        }
                    });
        } else {
            MyToast.show(this, "您的验证码输入有误");
        }
    }

    /**
     * 处理验证码是否正确
     */
    private boolean dealWithEcode() {
        boolean result = false;
        // The typed code is lowercased but not trimmed, for example a shown "aB3x" gives realCode
        // "ab3x", which matches a typed "AB3X" but not "ab3x " with a trailing space.
        String ecode = activity_login_ecode.getText().toString().toLowerCase();
        if (ecode.equals(realCode)) {
            result = true;
        } else {
            MyToast.show(this, "验证码输入错误");
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_showCode:
                // Tapping the image draws a new captcha and replaces realCode, so the old code no
                // longer passes.
                activity_login_showCode.setImageBitmap(Code.getInstance().createBitmap());
                realCode = Code.getInstance().getCode().toLowerCase();
                break;
            case R.id.activity_login_login:
                dealDataNull();
                break;
            case R.id.activity_login_register:
                // Opens registration through the Class overload below, leaving this page on the
                // back stack.
                startActivity(RegisterActivity.class);
                break;
            case R.id.activity_login_forget:
                startActivity(FindPassWordActivity.class);
                break;
            case R.id.base_img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到指定页面
     */
    private void startActivity(Class cls) {
        // Overload that takes a target class and builds a plain Intent with no extras or flags.
        Intent it = new Intent(this, cls);
        startActivity(it);
    }
}
