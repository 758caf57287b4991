package io.dcloud.H5EE9F03A.utils;

import android.content.Context;

/**
 * The app's one preferences file: the login token and the stored user.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "config";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
