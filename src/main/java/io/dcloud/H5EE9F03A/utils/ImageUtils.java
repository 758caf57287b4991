/*
 * Each method builds one kind of bottom popup, passing the caller's click listener through to its
 * buttons, shows it at once at the bottom of parent's window, and returns it so the caller can
 * dismiss it later.
 */
package io.dcloud.H5EE9F03A.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import io.dcloud.H5EE9F03A.view.selectedpopup.SelectEditPopupWindow;
import io.dcloud.H5EE9F03A.view.selectedpopup.SelectPhotoPopupWindow;
import io.dcloud.H5EE9F03A.view.selectedpopup.SelectQuitPopupWindow;

/**
 * Builds the bottom popups with the caller's listener and shows them at the bottom of parent.
 */
public class ImageUtils {

    /**
     * parent only supplies the window and position, so it must already be attached to a window
     * when this is called.
     */
    public static SelectPhotoPopupWindow getPicPopupWindow(Activity activity, View.OnClickListener listener, View parent) {
        SelectPhotoPopupWindow window = new SelectPhotoPopupWindow(activity, listener);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return window;
    }

    public static SelectQuitPopupWindow getQuitPopupWindow(Activity activity, View.OnClickListener listener, View parent) {
        SelectQuitPopupWindow window = new SelectQuitPopupWindow(activity, listener);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return window;
    }

    public static SelectEditPopupWindow getEditPopupWindow(Activity activity, View.OnClickListener listener, View parent) {
        SelectEditPopupWindow window = new SelectEditPopupWindow(activity, listener);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return window;
    }
}
