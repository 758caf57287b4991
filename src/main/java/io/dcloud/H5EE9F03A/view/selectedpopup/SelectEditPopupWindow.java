/*
 * Builds and immediately shows a full-width popup at the bottom for writing a comment, with send
 * and cancel buttons wired to the caller's click listener. The constructor sets size, focus and
 * outside-touch dismissal, shows the window anchored to the activity's decor view, and then looks
 * up the views. A text watcher keeps the send button enabled and red only while the comment field
 * holds text. The comment field sits in a static field, so each new popup replaces the one
 * reachable through the class.
 */
package io.dcloud.H5EE9F03A.view.selectedpopup;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.view.SimpleTextWatcher;

/**
 * 自定义 PopupWindow
 */
public class SelectEditPopupWindow extends PopupWindow {

    public Button btn_send;
    public Button btn_cancel;
    public static EditText edit_comment;

    /**
     * The context must be an Activity, because it is cast to one to get the anchor view.
     */
    public SelectEditPopupWindow(Context context, View.OnClickListener onClickListener) {
        View view = View.inflate(context, R.layout.popupwindow_edittext, null);
        this.setContentView(view);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        // A background drawable is needed for outside touches and the back key to dismiss the
        // popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        //防止软键盘遮盖输入内容
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置位置
        showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM , 0, 0);

        btn_send = (Button) view.findViewById(R.id.edit_btn_send);
        btn_cancel = (Button) view.findViewById(R.id.edit_btn_cancle);
        edit_comment = (EditText) view.findViewById(R.id.edit_comment);

        // 设置按钮监听
        btn_send.setOnClickListener(onClickListener);
        btn_cancel.setOnClickListener(onClickListener);

        // 内容为空时禁用发送按钮
        SimpleTextWatcher textWatcher=new SimpleTextWatcher() {
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if(TextUtils.isEmpty(edit_comment.getText().toString())){
                    btn_send.setEnabled(false);
                    btn_send.setTextColor(Color.GRAY);
                }else{
                    btn_send.setEnabled(true);
                    btn_send.setTextColor(Color.RED);
                }
            }
        };
        edit_comment.addTextChangedListener(textWatcher);

        this.setAnimationStyle(R.style.AnimBottom);

    }

}
