/*
 * Static helper that shows a comment prompt: a titled alert dialog with a blank text field, plus
 * send and cancel buttons whose null listeners only close it.
 */
package io.dcloud.H5EE9F03A.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

public class ShowView {
    private Context context;

    public ShowView(Context context) {
        this.context = context;
    }

    /***
     * 弹出的评论对框
     */
    public static void ShowDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("请输入评论内容")
                .setView(new EditText(context))
                .setPositiveButton("发送", null)
                .setNegativeButton("取消", null)
                .show();
    }
}
