package io.dcloud.H5EE9F03A.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps the last answer of each URL in the app's files, so a screen can show it offline.
 */
public class CacheUtils {

    public static void saveCache(Context context, String url, String json) throws Exception {
        FileOutputStream out = new FileOutputStream(file(context, url));
        try {
            out.write(json.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /**
     * The text last saved for url, or null when none was.
     */
    public static String readCache(Context context, String url) throws Exception {
        File file = file(context, url);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
        } finally {
            in.close();
        }
        return new String(bytes, "UTF-8");
    }

    private static File file(Context context, String url) {
        File dir = new File(context.getFilesDir(), "cache");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(url.hashCode()));
    }
}
