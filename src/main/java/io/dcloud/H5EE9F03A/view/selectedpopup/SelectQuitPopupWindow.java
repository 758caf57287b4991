/*
 * Builds, without showing, a full-width popup at the bottom that holds a quit item and a cancel
 * item. Both are routed to one caller-supplied click listener, which can tell them apart only by
 * view. The popup uses the AnimBottom style for its transitions.
 */
package io.dcloud.H5EE9F03A.view.selectedpopup;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.dcloud.H5EE9F03A.R;

/**
 * 自定义 PopupWindow
 */
public class SelectQuitPopupWindow extends PopupWindow {

    private TextView btn_quit, btn_cancel;

    public SelectQuitPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        View view = View.inflate(context, R.layout.popupwindow_quit, null);
        this.setContentView(view);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        // Setting a background drawable is what lets the outside-touch setting take effect.
        this.setBackgroundDrawable(new BitmapDrawable());


        btn_quit = (TextView) view.findViewById(R.id.popup_btn_quit);
        btn_cancel = (TextView) view.findViewById(R.id.popup_btn_cancel_quit);

        // 设置按钮监听
        btn_quit.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(itemsOnClick);

        // 设置动画
        this.setAnimationStyle(R.style.AnimBottom);

    }

}
