/*
 * Shows a toast with msg at once: show uses the short duration, showLong the long one.
 */
package io.dcloud.H5EE9F03A.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
