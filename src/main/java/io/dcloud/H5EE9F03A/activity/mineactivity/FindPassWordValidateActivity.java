/*
 * Second step of phone-based password recovery: it shows the phone number passed in, asks the
 * server to send an SMS code, and lets the user set a new password once the typed code matches the
 * code the server returned. onCreate makes the first code request and starts a 60-second countdown
 * thread. Later taps on the code button send the request again, and onClick starts a new
 * countdown. The countdown threads and the handler share the times counter: threads post SENDING
 * each second, and the handler redraws the button and resets the count on RESEND.
 */
package io.dcloud.H5EE9F03A.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.pojo.returnpojo.INTERPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.ValidateUtils;
import io.dcloud.H5EE9F03A.view.PasswordToggleEditText;
import io.dcloud.H5EE9F03A.view.SimpleTextWatcher;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 通过手机号码找回密码,
 */

public class FindPassWordValidateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes the countdown threads post to handler: SENDING redraws the seconds left,
     * RESEND ends the countdown.
     */
    private static final int RESEND = -8;
    private static final int SENDING = -9;
    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private TextView phone;
    private EditText ecode;
    private Button getecode;
    private Button btn;
    /**
     * Phone number from the PHONE extra; it is shown on screen and sent with both requests, so it
     * must not be null.
     */
    private Object phoneExtra;
    /**
     * Seconds left in the countdown; worker threads decrement it and the handler resets it to 60
     * on RESEND.
     */
    private int times = 60;
    /**
     * Code returned by the send-code request; it stays null until a response with non-null data
     * arrives, and validateEcode fails while it is null.
     */
    private String ecodeFromNet;
    private PasswordToggleEditText password_new;
    /**
     * 1 before the first code request and 10 afterwards; only the value 1 lets getEcodeFromNet
     * start its own countdown thread.
     */
    private int firsttime = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_phone);
        // 获取从上一个页面传递的数据
        Intent intent = getIntent();
        // getExtras() returns null when the intent carries no extras, so the caller must supply a
        // PHONE extra or this line throws.
        phoneExtra = intent.getExtras().get("PHONE");

        // 初始化资源
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title.setText("找回密码");
        base_img_back.setOnClickListener(this);

        // 填充手机号码
        phone = (TextView) findViewById(R.id.find_password_phone);
        phone.setText(phoneExtra.toString());

        // 填充验证码
        ecode = (EditText) findViewById(R.id.find_password_ecode);
        getecode = (Button) findViewById(R.id.find_password_getecode);
        getecode.setOnClickListener(this);


        // 修改密码
        btn = (Button) findViewById(R.id.find_password_btn);
        btn.setOnClickListener(this);
        // 输入密码
        password_new = (PasswordToggleEditText) findViewById(R.id.find_password_new);

        // 获取验证码
        if (firsttime == 1) {
            // getEcodeFromNet already sets firsttime to 10, so the assignment below repeats it.
            getEcodeFromNet();
            firsttime = 10;
        }

    }


    /**
     * 获取验证码
     */
    private void getEcodeFromNet() {
        // 1 is never 10, so this test is true only while firsttime is still 1, which is the call
        // from onCreate.
        if (firsttime == 1&&firsttime!=10) {
            // 子线程工作
            new Thread() {
                @Override
                public void run() {
                    // Each pass posts SENDING, sleeps about a second, then decrements, so starting
                    // at 60 the button shows 60 down to 1 over roughly a minute before RESEND is
                    // posted.
                    while (times > 0) {
                        getecode.setEnabled(false);
                        handler.sendEmptyMessage(SENDING);
                        if (times <= 0) {
                            break;
                        }
                        SystemClock.sleep(999);
                        times--;
                    }
                    handler.sendEmptyMessage(RESEND);
                }
            }.start();
            firsttime = 10;
        }
        // Phone and type=1 travel in the query string; the body is only the text of a new Gson
        // instance.
        String url = "http://203.0.113.10:89/api/sendCodeNew.json?phone=" + phoneExtra.toString() + "&type=1";
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toString())
                .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.show(FindPassWordValidateActivity.this, "获取短信验证码失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // Only a non-null data field is kept, as a string, for later comparison
                        // with the typed code.
                        INTERPOJO interpojo = gson.fromJson(response, INTERPOJO.class);
                        if (interpojo.data != null) {
                            ecodeFromNet = interpojo.data.toString();
                        } else {
                            MyToast.show(FindPassWordValidateActivity.this, "获取短信验证码失败");
                        }
                    }
                });
    }

    /**
     * 找回密码,修改密码
     */
    private void check() {
        // Every call adds listeners; the anonymous one disables the submit button whenever the
        // password field becomes empty and enables it otherwise, but it reacts only to later
        // edits.
        SimpleTextWatcher watcher = new SimpleTextWatcher();
        password_new.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String password = password_new.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    MyToast.show(FindPassWordValidateActivity.this, "新密码不能为空");
                    btn.setEnabled(false);
                } else {
                    btn.setEnabled(true);
                }
            }
        });
        password_new.addTextChangedListener(watcher);
        // Both checks run before the test, so a bad password is reported and cleared even when the
        // code is also wrong.
        boolean isOkPassword = validateData();
        boolean isOkEcode = validateEcode();
        if (isOkPassword && isOkEcode) {
            // 提交新密码
            String url = "http://203.0.113.10:89/api/user/resetPassword.json";
            // The server receives the phone and the trimmed new password; the SMS code is only
            // compared locally.
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("phone", phoneExtra.toString())
                    .addParams("password", password_new.getText().toString().trim())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MyToast.show(FindPassWordValidateActivity.this, "设置密码失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            INTERPOJO pojo = gson.fromJson(response, INTERPOJO.class);
                            // 200 opens LoginActivity with CLEAR_TOP, which removes activities
                            // above an existing login page, and closes this one; 400 means the
                            // phone is not registered; any other status shows nothing.
                            if (pojo.status == 200) {
                                MyToast.show(FindPassWordValidateActivity.this, "设置密码成功");
                                btn.setEnabled(true);
                                Intent it = new Intent(FindPassWordValidateActivity.this, LoginActivity.class);
                                // 清除登录页之上的页面

                                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(it);
                                finish();
                            } else if (pojo.status == 400) {
                                MyToast.show(FindPassWordValidateActivity.this, "手机号码尚未注册");
                            }
                        }
                    });
        } else {
            // The button stays disabled until the password watcher sees the field edited to
            // non-empty text.
            btn.setEnabled(false);
            MyToast.show(this, "验证码或者密码输入格式有误");
        }
    }

    /**
     * 验证验证码是否正确
     */
    private boolean validateEcode() {
        boolean result = false;
        // Trimmed input must equal the stored code exactly, for example a stored 4821 matches a
        // typed " 4821 " but not "482".
        String ecodeEd = ecode.getText().toString().trim();
        if (ecodeFromNet != null) {
            if (ecodeFromNet.equals(ecodeEd)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 校验密码
     */

    private boolean validateData() {
        boolean result = false;
        String pwd = password_new.getText().toString().trim();
        boolean validatePwd = ValidateUtils.validatePassword(pwd);
        if (!validatePwd) {
            result = false;
            MyToast.show(this, "密码不合法,请输入6-8位字母数字组合");
            // Clearing the field also fires the watcher added in check(), which disables the
            // button and shows its empty-password toast.
            password_new.getText().clear();
        } else {
            result = true;
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_password_getecode:
                // firsttime is already 10 here, so getEcodeFromNet only sends the request, and the
                // thread below supplies the countdown.
                getEcodeFromNet();
                getecode.setEnabled(false);

                getecode.setText("重新发送" + times);

                new Thread() {
                    @Override
                    public void run() {
                        while (times > 0) {
                            handler.sendEmptyMessage(SENDING);
                            if (times <= 0) {
                                break;
                            }
                            SystemClock.sleep(999);
                            times--;
                        }
                        handler.sendEmptyMessage(RESEND);
                    }
                }.start();
                break;
            case R.id.find_password_btn:
                check();
                break;
            case R.id.base_img_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * The handler is created with the activity, so it runs on the UI thread and the button changes
     * happen here rather than in the worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SENDING) {
                getecode.setEnabled(false);
                getecode.setText("重新发送（" + times + "）");
                getecode.setBackground(getResources().getDrawable(R.drawable.get_ecode_shape_press));
                getecode.setTextColor(getResources().getColor(R.color.standard_text_grey));
            } else if (msg.what == RESEND) {
                getecode.setEnabled(true);
                getecode.setText("获取验证码");
                getecode.setBackground(getResources().getDrawable(R.drawable.get_ecode_shape));
                getecode.setTextColor(getResources().getColor(R.color.standard_white));
                // Reset so that the next tap starts a full 60-second countdown.
                times = 60;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops SENDING and RESEND messages still queued so they are not handled after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
