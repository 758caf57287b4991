/*
 * Handles the first step of password recovery: the user enters a phone number, and a valid one is
 * passed as the "PHONE" extra to FindPassWordValidateActivity. A text watcher keeps phone_Num in
 * step with the trimmed input and enables the button only while it is non-empty. On a tap,
 * validate checks that cached value with ValidateUtils.validatePhoneNum.
 */
package io.dcloud.H5EE9F03A.activity.mineactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.BaseActivity;
import io.dcloud.H5EE9F03A.utils.MyToast;
import io.dcloud.H5EE9F03A.utils.ValidateUtils;
import io.dcloud.H5EE9F03A.view.SimpleTextWatcher;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout base_img_back;
    private TextView base_detail_title;
    private EditText phoneNum;
    private Button btn;
    /**
     * Trimmed phone text cached by the watcher; it stays null until the field is first edited, and
     * validate treats null as invalid.
     */
    private String phone_Num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password1);

        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);

        base_detail_title = (TextView) findViewById(R.id.base_detail_title);

        phoneNum = (EditText) findViewById(R.id.activity_find_password_phone);

        btn = (Button) findViewById(R.id.acticity_find_password_btn);
        base_detail_title.setText("找回密码");

        base_img_back.setOnClickListener(this);
        btn.setOnClickListener(this);

        SimpleTextWatcher textWatcher = new SimpleTextWatcher();
        phoneNum.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                // Any edit that leaves the field empty, such as deleting the last digit, shows a
                // toast and disables the button.
                phone_Num = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone_Num)){

                    MyToast.show(FindPassWordActivity.this,"输入的手机号不能为空");
                    btn.setEnabled(false);
                    return;
                }else {
                    btn.setEnabled(true);
                }
            }
        });

        phoneNum.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.acticity_find_password_btn:
                boolean isOK = validate();
                if (isOK){

                    Intent it = new Intent(FindPassWordActivity.this,FindPassWordValidateActivity.class);
                    it.putExtra("PHONE",phone_Num);
                    startActivity(it);

                }else {

                    // A failed check disables the button until the next edit that leaves text in
                    // the field enables it again through the watcher.
                    btn.setEnabled(false);
                }

                break;

            case R.id.base_img_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Returns true only when phone_Num is non-null and accepted by validatePhoneNum; an invalid
     * number also gets a toast, but a null one fails without any message.
     */
    private boolean validate() {

        boolean isValid = false;

        if (phone_Num !=null){
            boolean validatePhone = ValidateUtils.validatePhoneNum(phone_Num);
            if (!validatePhone){

                MyToast.show(this,"您输入的号码有误");

            }else {

                isValid = true;  //不为空的情况下又合法的才行
            }

        }
        return isValid;
    }
}
