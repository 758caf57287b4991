/*
 * Lets a signed-in user change the login password using three fields: original, new and
 * confirmation. Tapping save runs dealWithData, which attaches a text watcher that toggles the
 * save button and then calls correctPassWord in the same tap. correctPassWord checks the new
 * password with validateData. Only when that check passes does it post the token and both
 * passwords, showing a waiting overlay until the asynchronous callback answers. The back area
 * closes the page, and the forget area opens FindPassWordActivity.
 */
package io.dcloud.H5EE9F03A.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.utils.ValidateUtils;
import io.dcloud.H5EE9F03A.view.SimpleTextWatcher;

import okhttp3.Call;

/**
 * 修改登录密码页面
 */

public class EditLoginPassWordActivity extends BaseActivity implements View.OnClickListener {


    private TextView base_title;
    private RelativeLayout huodong_img_back;
    private EditText activity_password_orig;
    private EditText activity_password_new;
    private EditText activity_password_firm;
    /**
     * Waiting overlay shown while the password request is in flight; the error callback and the
     * response callback both hide it again.
     */
    private LinearLayout correct_password_pb_bg;
    private Button save;
    private RelativeLayout forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_loginpassword);
        base_title = (TextView) findViewById(R.id.base_detail_title);
        huodong_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        activity_password_orig = (EditText) findViewById(R.id.activity_password_orig);
        activity_password_new = (EditText) findViewById(R.id.activity_password_new);
        activity_password_firm = (EditText) findViewById(R.id.activity_password_firm);
        correct_password_pb_bg = (LinearLayout) findViewById(R.id.correct_password_pb_bg);
        save = (Button) findViewById(R.id.save);
        forget = (RelativeLayout) findViewById(R.id.forget);

        base_title.setText("密码设置");

        huodong_img_back.setOnClickListener(this);
        forget.setOnClickListener(this);
        save.setOnClickListener(this);

        // Only the original-password field reacts to the keyboard's next action, and only by
        // warning when its trimmed text is blank; returning false leaves the default next-field
        // handling in place.
        activity_password_orig.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (i == EditorInfo.IME_ACTION_NEXT) {//在原密码上按next键

                    if (TextUtils.isEmpty(activity_password_orig.getText().toString().trim())) {

                        MyToast.show(EditLoginPassWordActivity.this, "原密码为空");

                    }
                }
                return false;
            }
        });
    }


    /**
     * The watchers are attached here, on a save tap, not in onCreate, so the button state is not
     * driven by them before the first tap.
     */
    private void dealWithData() {//当三个输入框都不为空时,确保保存按钮才能被点击

        // One watcher is shared by all three fields and re-reads all of them on any change, so
        // save stays enabled only while each field is non-empty; for example, clearing just the
        // confirmation disables it.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                String orignal = activity_password_orig.getText().toString();
                String newPass = activity_password_new.getText().toString();
                String confirm = activity_password_firm.getText().toString();

                if ((!TextUtils.isEmpty(orignal) && !TextUtils.isEmpty(newPass) && !TextUtils.isEmpty(confirm))) {

                    save.setEnabled(true);
                } else {

                    save.setEnabled(false);
                }
            }
        };
        activity_password_orig.addTextChangedListener(textWatcher);
        activity_password_new.addTextChangedListener(textWatcher);
        activity_password_firm.addTextChangedListener(textWatcher);

        // The submit attempt follows directly after the watchers are attached, within the same
        // click.
        correctPassWord();
    }

    /**
     * Nothing is sent when validation fails; by then validateData has already shown its specific
     * toast and cleared fields, and this method adds a generic toast on top.
     */
    private void correctPassWord() {
        boolean isOK = validateData();
        if (isOK) {//验证通过后提交服务器修改密码

            correct_password_pb_bg.setVisibility(View.VISIBLE);//显示等待框


            String url = "http://203.0.113.10:89/api/user/modificationPassword.json";
            // The token comes from shared preferences under key TOKEN, falling back to the literal
            // "token" when absent; both passwords are trimmed before sending.
            OkHttpUtils.post().url(url).addParams("token", SharedPreferenceUtil.getString(this,"TOKEN","token")).
                    addParams("formerPassword", activity_password_orig.getText().toString().trim()).
                    addParams("newPassword", activity_password_new.getText().toString().trim()).
                    build().

                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            correct_password_pb_bg.setVisibility(View.GONE);//弹框熄灭
                            MyToast.show(EditLoginPassWordActivity.this, "修改密码失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The raw response body is toasted first, then followed by a message
                            // chosen from the parsed status.
                            MyToast.show(EditLoginPassWordActivity.this,response);
                            correct_password_pb_bg.setVisibility(View.GONE);//弹框熄灭
                            Gson gson = new Gson();
                            // Status 400 is shown as a wrong original password, 200 as success,
                            // and any other value as a generic failure; the page stays open in
                            // every case.
                            INTERPOJO interpojo = gson.fromJson(response, INTERPOJO.class);

                            if (interpojo.status == 400) {//原密码错误
                                MyToast.show(EditLoginPassWordActivity.this, "您的原密码错误");

                            } else if (interpojo.status == 200) {
                                MyToast.show(EditLoginPassWordActivity.this, "修改密码成功");//成功了
                            } else {
                                MyToast.show(EditLoginPassWordActivity.this, "修改密码失败");
                            }
                        }
                    });


        } else {//验证不通过
            MyToast.show(this, "您的输入有错,请重新输入");
        }
    }


    /**
     * Only the new and confirmation fields are checked here; the original is only required to be
     * non-empty by the watcher. A new password rejected by ValidateUtils clears both the new and
     * confirmation fields, while a valid one that differs from the confirmation clears only the
     * confirmation.
     */
    private boolean validateData() {
        boolean isValid = false;

        String pwd = activity_password_new.getText().toString().trim();//先找到新密码输入框

        boolean validatePwd = ValidateUtils.validatePassword(pwd);//验证密码是否合法

        if (!validatePwd) {//密码不合法
            MyToast.show(this, "密码不合法");
            activity_password_new.getText().clear();//清除两个框里的内容
            activity_password_firm.getText().clear();
            activity_password_new.setFocusable(true);//激活新密码输入框
        } else {
            String confirmPwd = activity_password_firm.getText().toString().trim();
            // Both sides are trimmed before comparing, so "x" and "x " count as equal.
            if (!confirmPwd.equals(pwd)) {//确认密码与输入密码不一致
                MyToast.show(this, "密码和确认密码不一致");
                activity_password_firm.getText().clear();//只要清除激活确认密码框
                activity_password_firm.setFocusable(true);
            } else {
                isValid = true;
            }
        }
        return isValid;//验证通过了-->true            验证没通过-->false
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_img_back:
                finish();
                break;
            case R.id.save:
                dealWithData();//处理数据

                break;
            // This case has no break and falls into default, which only breaks.
            case R.id.forget://点击忘记密码,跳到找回密码页面
                Intent it = new Intent(EditLoginPassWordActivity.this, FindPassWordActivity.class);
                startActivity(it);
            default:
                break;
        }
    }


}
