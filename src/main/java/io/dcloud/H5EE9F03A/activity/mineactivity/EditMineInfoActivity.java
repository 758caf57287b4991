/*
 * Edits one line of the user's profile. initData sets the page title from the Integer "userInfo"
 * extra (1, 2 or 3). On a button tap, the trimmed input must be non-empty and pass
 * ValidateUtils.validateUserName before submitName posts it as userName along with the stored
 * token. On status 200, the name is saved in shared preferences, a sticky MessageEvent is posted
 * on the default EventBus, and the page closes; the overlay correct_pb_bg stays visible while the
 * request runs.
 */
package io.dcloud.H5EE9F03A.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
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
import io.dcloud.H5EE9F03A.base.MessageEvent;
import io.dcloud.H5EE9F03A.base.User;
import io.dcloud.H5EE9F03A.pojo.returnpojo.INTERPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;
import io.dcloud.H5EE9F03A.utils.ValidateUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class EditMineInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView base_title;
    private RelativeLayout huodong_img_back;
    private EditText activity_correct_edit;
    private Button activity_correct_btn;
    /**
     * Waiting overlay, shown in submitName and hidden again by each callback branch.
     */
    private LinearLayout correct_pb_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_singleline);

        base_title = (TextView) findViewById(R.id.base_detail_title);
        huodong_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        activity_correct_edit = (EditText) findViewById(R.id.activity_correct_edit);


        activity_correct_btn = (Button) findViewById(R.id.activity_correct_btn);

        huodong_img_back.setOnClickListener(this);

        activity_correct_btn.setOnClickListener(this);

        correct_pb_bg = (LinearLayout) findViewById(R.id.correct_pb_bg);

        initData();//页面加载后要调用自定义的方法

    }

    public void initData() {
        Intent intent = getIntent();
        // Callers must pass an Integer extra named userInfo, because the value is unboxed for each
        // comparison; values other than 1, 2 or 3 keep the layout's own title.
        Object object = intent.getExtras().get("userInfo");
        if ((Integer) object == 1) {

            base_title.setText("用户名");

        }
        if ((Integer) object == 2) {


            base_title.setText("邮箱");
        }

        if ((Integer) object == 3) {

            base_title.setText("真实姓名");
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_img_back:
                finish();
                break;
            case R.id.activity_correct_btn:
                // The empty check runs before validation, so a blank field gets its own message
                // and no request is made.
                String text = activity_correct_edit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {

                    MyToast.show(this,"输入的信息不能为空");
                    return;
                }


                // On a failed check the user sees two toasts: the specific one from validateData,
                // then this generic one.
                boolean isOk = validateData();
                if (isOk){

                    submitName();//上传服务器

                }else {

                    MyToast.show(this,"用户名不合法");
                }


                break;


            default:
                break;
        }
    }

    private void submitName() {//提交昵称(将输入框的数据提交都服务器)

        correct_pb_bg.setVisibility(View.VISIBLE);

        String url = "http://203.0.113.10:89/api/updateUsername.json";

        // As on the password page, the token falls back to the literal "token" when TOKEN is
        // missing from preferences.
        OkHttpUtils.post().url(url).
                addParams("token", SharedPreferenceUtil.getString(this, "TOKEN", "token")).
                addParams("userName", activity_correct_edit.getText().toString().trim()).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        correct_pb_bg.setVisibility(View.GONE);
                        MyToast.show(EditMineInfoActivity.this, "提交失败,请检查网络");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        INTERPOJO interpojo = gson.fromJson(response, INTERPOJO.class);

                        if (interpojo.status == 200) {

                            // The saved name is read from the field again when the callback runs,
                            // so it reflects the field's text at that moment.
                            SharedPreferenceUtil.putString(EditMineInfoActivity.this, User.username, activity_correct_edit.getText().toString().trim());
                            MyToast.show(EditMineInfoActivity.this, "修改用户名成功");

                            // The sticky event carries the stored head icon and token, each
                            // falling back to "lala" when missing, plus the tag "changname";
                            // because it is sticky, a subscriber that registers later still
                            // receives the last one.
                            EventBus.getDefault().postSticky(new MessageEvent(SharedPreferenceUtil.getString(EditMineInfoActivity.this, User.headIcon, "lala"),SharedPreferenceUtil.getString(EditMineInfoActivity.this, "TOKEN", "lala"),"changname"));
                            finish();//成功后关闭当前activity

                        } else if (interpojo.status == 400) {
                            MyToast.show(EditMineInfoActivity.this, "用户名已被占用");
                        } else {

                            MyToast.show(EditMineInfoActivity.this, "提交失败,请检查网络");
                        }

                        // Runs after every status branch, including the success branch that has
                        // already called finish.
                        correct_pb_bg.setVisibility(View.GONE);

                    }
                });

    }


    private boolean validateData() {
        String name = activity_correct_edit.getText().toString().trim();

        boolean validateUserName = ValidateUtils.validateUserName(name);

        boolean isValid = false;

        if (!validateUserName) {
           MyToast.show(this, "用户名不合法,仅允许输入中文,数字,字母,下划线");
        }else {
            isValid =true;
        }

        return isValid;
    }


}
