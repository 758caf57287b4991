/*
 * Builds, but does not show, a full-width popup at the bottom with take-photo, pick-photo and
 * cancel items, all reporting to one caller-supplied click listener. The caller shows the popup
 * and tells the items apart by view.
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
public class SelectPhotoPopupWindow extends PopupWindow {

    private TextView btn_take_photo, btn_pick_photo, btn_cancel;

    public SelectPhotoPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        View view = View.inflate(context, R.layout.popupwindow_camera, null);
        this.setContentView(view);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        // An empty bitmap background lets touches outside the window dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());

        // Views are looked up in the inflated content, because the popup's views are not part of
        // the activity's hierarchy.
        btn_take_photo = (TextView) view.findViewById(R.id.popup_btn_take_photo);
        btn_pick_photo = (TextView) view.findViewById(R.id.popup_btn_pick_photo);
        btn_cancel = (TextView) view.findViewById(R.id.popup_btn_cancel);

        // 设置按钮监听
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(itemsOnClick);

        // 设置动画
        this.setAnimationStyle(R.style.AnimBottom);

    }

}
