/*
 * Collects user feedback and sends it to the server. A tap on submit checks the trimmed text,
 * shows the progress overlay and starts the request; the callback hides the overlay, reports the
 * result in a toast and closes the screen. The stored login token and the text both travel in the
 * query string.
 */
package io.dcloud.H5EE9F03A.activity;

import android.net.Uri;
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
import io.dcloud.H5EE9F03A.pojo.returnpojo.INTERPOJO;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.SharedPreferenceUtil;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 用户的意见反馈界面
 */

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private EditText advice;
    private Button submit;
    private LinearLayout progressBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_detail_title.setText("意见反馈");
        base_img_back.setOnClickListener(this);
        advice = (EditText) findViewById(R.id.advice);
        submit = (Button) findViewById(R.id.submit_advice);
        progressBg = (LinearLayout) findViewById(R.id.advice_pb_bg);
        submit.setOnClickListener(this);
    }

    /**
     * Whitespace-only input trims to empty and is rejected with a toast, so no request is made and
     * the overlay stays hidden.
     */
    private void initEdit(){
        String advice_text=  advice.getText().toString().trim();
        if (TextUtils.isEmpty(advice_text)){
            MyToast.show(this,"提交内容不能为空");
        }
        else
        {
            // The overlay is shown before the request starts; both callbacks hide it again.
            progressBg.setVisibility(View.VISIBLE);
            submittonet();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_advice:
                initEdit();
                break;
            case R.id.base_img_back:
                finish();
                break;
        }
    }

    //点击提交按钮后
    private void submittonet(){
        String token = SharedPreferenceUtil.getString(this, "TOKEN", "token");
        // An empty saved token is replaced by a single space, so the token parameter is never
        // empty in the URL.
        if (token.equals(""))
        {
            token= " ";
        }
        // The text is read and trimmed again here and percent-encoded with Uri.encode, because it
        // goes into the query string rather than the body.
        String url = "http://203.0.113.10:89/api/userFeedback.json?token="+token+"&feedbackText="+Uri.encode(advice.getText().toString().trim());
        OkHttpUtils.postString().url(url).content(new Gson().toString()).mediaType(MediaType.parse("text/plain; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressBg.setVisibility(View.GONE);
                MyToast.show(AdviceActivity.this,"提交失败,请检查网络");
            }

            @Override
            public void onResponse(String response, int id) {
                progressBg.setVisibility(View.GONE);
                Gson gson = new Gson();
                // Only the status field of the parsed reply is checked; 200 means the feedback was
                // accepted.
                INTERPOJO interpojo = gson.fromJson(response, INTERPOJO.class);
                if (interpojo.status==200){
                    MyToast.show(AdviceActivity.this,"提交意见成功,感谢您的支持");
                    finish();
                }else
                {
                    MyToast.showLong(AdviceActivity.this,"提交失败,请检查网络");
                }
                // The screen closes after either outcome, so a rejected submission also leaves the
                // page.
                finish();
            }
        });
    }
}
