/*
 * Runs a sign-up screen. Tapping the code button checks the phone number, requests an SMS code,
 * keeps the returned code with the phone it was sent to, and starts a background countdown that
 * posts messages to a main-thread handler. Those messages disable the button and later re-enable
 * it. Tapping register shows a progress overlay, matches the typed code and current phone against
 * the kept pair, validates name and password, and only then posts the registration. The counter
 * `times` is shared by the countdown thread, the handler and onDestroy.
 */
package io.dcloud.H5EE9F03A.activity.mineactivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener{


    private TextView base_detail_title;
    private EditText username,phone,ecode;
    private PasswordToggleEditText password;
    private Button achiveecode,register;
    private RelativeLayout base_img_back;
    private LinearLayout pb;
    //重新发送
    private static final int RESEND=-8;
    //发送中
    private static final int SENDING=-9;

    /**
     * Seconds left in the countdown. The worker thread decrements it, the handler resets it to 60
     * on RESEND, and onDestroy sets it to 0 to stop the loop.
     */
    private int times=60; //默认的次数
    /**
     * Holds the response's data field as a string. It stays null until a response carries data,
     * and dealWithEcode compares the typed code against it.
     */
    private String ecodeFromNet;
    //验证码发往的手机号
    private String ecodePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title.setText("用户注册");
        base_img_back.setOnClickListener(this);
        username = (EditText) findViewById(R.id.activity_register_username);
        phone = (EditText) findViewById(R.id.activity_register_phone);
        ecode = (EditText) findViewById(R.id.activity_register_ecode);
        achiveecode = (Button) findViewById(R.id.activity_register_achiveecode);
        password = (PasswordToggleEditText) findViewById(R.id.activity_register_password);
        register = (Button) findViewById(R.id.activity_register_register);
        pb = (LinearLayout) findViewById(R.id.register_pb_bg);

        // The back container, the code button and the register button share this listener, and
        // onClick tells them apart by view id.
        achiveecode.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.base_img_back:
                finish();
                break;

            case R.id.activity_register_achiveecode:
                //获取验证码

                    boolean isChecking = ValidateUtils.validatePhoneNum(phone.getText().toString());

                    // The request and the countdown start only if ValidateUtils accepts the
                    // number; otherwise the tap does nothing.
                    if(isChecking){

                        //获取后台的验证码
                        String url = "http://203.0.113.10:89/api/sendCodeNew.json?phone="+phone.getText().toString()+"&type=1";
                        // Stored trimmed so it matches the trimmed phone compared in
                        // dealWithEcode.
                        ecodePhone = phone.getText().toString().trim();
                        OkHttpUtils
                                .postString()
                                .url(url)
                                .content(new Gson().toString())
                                .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        MyToast.show(RegisterActivity.this,"获取短信验证码失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        Gson gson = new Gson();
                                        INTERPOJO interpojo = gson.fromJson(response, INTERPOJO.class);
                                        // When data is null, only a toast is shown, and
                                        // ecodeFromNet keeps whatever value an earlier response
                                        // set.
                                        if (interpojo.data != null) {
                                            ecodeFromNet = interpojo.data.toString();
                                        } else {
                                            MyToast.show(RegisterActivity.this,"获取短信验证码失败");
                                        }

                                    }
                                });

                        // The button is disabled at once, before the first SENDING message
                        // arrives, so it cannot be tapped again while this countdown runs.
                        achiveecode.setEnabled(false);
                        achiveecode.setText("重新发送"+times);
                        new Thread(){
                            @Override
                            public void run() {

                                // Each pass posts SENDING with the current value, sleeps about a
                                // second, then decrements. Starting from 60, the button shows 60
                                // down to 1, the loop exits at 0, and RESEND follows. The inner
                                // check catches times being set to 0 by onDestroy.
                                while(times>0){
                                    handler.sendEmptyMessage(SENDING);
                                    if(times<=0){
                                        break;
                                    }
                                    SystemClock.sleep(999);
                                    times--;
                                }

                                // The handler re-enables the button and restores times to 60.
                                handler.sendEmptyMessage(RESEND);

                            }
                        }.start();

                    }

                break;

            case R.id.activity_register_register:
                // The overlay is shown before any checks; each branch of dealWithData hides it
                // again, either right away on invalid input or in either network callback.
                pb.setVisibility(View.VISIBLE);
                dealWithData();
                break;

        }
    }

    private void initachivecode() {

    }
    /**
     * 处理各种数据
     */
    private void dealWithData() {
       //数据的监听
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String user_name = username.getText().toString().trim();
                String user_phone = phone.getText().toString().trim();
                String user_ecode = ecode.getText().toString().trim();
                String pass_word = password.getText().toString().trim();
                if(!TextUtils.isEmpty(user_ecode)&&!TextUtils.isEmpty(user_name)&&!TextUtils.isEmpty(user_phone)&&!TextUtils.isEmpty(pass_word)){
                    register.setEnabled(true);

                }else{
                    register.setEnabled(false);
                }
            }
        };

        username.addTextChangedListener(textWatcher);
        phone.addTextChangedListener(textWatcher);
        ecode.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);


        //1.处理验证码


        boolean isEcode = dealWithEcode();
        //2.验证数据

        boolean isOk = validateData();

        // The server receives the trimmed phone, username and password as form parameters.
        if(isOk&&isEcode){
            //3.验证成功
            OkHttpUtils
                    .post()
                    .addParams("phone", phone.getText().toString().trim())
                    .addParams("username", username.getText().toString().trim())
                    .addParams("password", password.getText().toString().trim())
                    .url("http://203.0.113.10:89/api/user/register.json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            pb.setVisibility(View.GONE);
                            MyToast.show(RegisterActivity.this,"注册失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            pb.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            INTERPOJO pojo = gson.fromJson(response, INTERPOJO.class);
                            // A status of 200 means success and closes the screen. Any other
                            // status shows a failure toast with the server's msg appended when
                            // there is one.
                            if(pojo.status==200){
                                MyToast.show(RegisterActivity.this,"注册成功");
                                finish();
                            }else{
                                MyToast.showLong(RegisterActivity.this,"注册失败"+(pojo.msg!=null?pojo.msg:""));
                            }
                        }
                    });
        }else{
            pb.setVisibility(View.GONE);
            MyToast.show(this,"注册失败,填写的信息有误");
        }


    }

    /**
     * 验证验证码
     * @return
     */
    private boolean dealWithEcode() {

        // Returns true only if a code has arrived, the typed code equals it after trimming, and
        // the current trimmed phone equals the phone the code was sent to. Changing the number
        // after requesting a code makes even the correct code fail.
        if(ecodeFromNet!=null&&ecodeFromNet.equals(ecode.getText().toString().trim())&&phone.getText().toString().trim().equals(ecodePhone)){


            return true;
        }else{

            return false;
        }

    }


    /**
     * 验证数据的合法性
     */
    private boolean validateData(){

        boolean isPass;

        String name = username.getText().toString().trim();

        boolean validateUserName = ValidateUtils.validateUserName(name);


        // The password is checked only when the name passes, so at most one validation toast
        // appears.
        if(!validateUserName){//1验证用户名的合法性
            isPass = false;
            MyToast.show(this,"用户名不合法,仅允许输入中文,数字,字母,下划线");
            username.setFocusable(true);

        }else{
            //验证密码
            String pwd = password.getText().toString().trim();
           boolean validatePwd = ValidateUtils.validatePassword(pwd);

            if(!validatePwd){
              isPass = false;
                MyToast.show(this,"密码不合法");
                // An invalid password is cleared so the user has to type it again.
                password.getText().clear();
                //密码需要自己写,因为他有自己的小眼睛

            }else{
               isPass = true;
            }

        }

        return isPass;
    }


    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * the activity; this lets the countdown thread change the button through messages.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==SENDING){

                achiveecode.setEnabled(false);
                // Shows the remaining seconds; for example, the first message shows 60 inside
                // full-width parentheses, replacing the plain label set on the tap.
                achiveecode.setText("重新发送（"+times+"）");
                achiveecode.setBackground(getResources().getDrawable(R.drawable.get_ecode_shape_press));
                achiveecode.setTextColor(getResources().getColor(R.color.standard_text_grey));

            }else if(msg.what==RESEND){
                achiveecode.setEnabled(true);
                achiveecode.setText("获取验证码");
                achiveecode.setBackground(getResources().getDrawable(R.drawable.get_ecode_shape));
                achiveecode.setTextColor(getResources().getColor(R.color.standard_white));
                // Resetting here makes the next request count down from 60 again.
                times=60;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Setting times to 0 makes the worker leave its loop at the next check, and removing
        // callbacks drops any SENDING or RESEND messages already queued.
        times = 0;//结束倒计时线程
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
