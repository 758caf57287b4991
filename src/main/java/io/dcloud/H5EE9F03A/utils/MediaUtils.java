/*
 * Non-instantiable helper that toggles transient audio focus on the music stream, which asks other
 * players to pause while the app holds it.
 */
package io.dcloud.H5EE9F03A.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MediaUtils {
    private MediaUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean bool = false;
        // A true flag requests focus and a false flag abandons it. Either way, the result is true
        // only when the system answers AUDIOFOCUS_REQUEST_GRANTED.
        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            bool = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } else {
            int result = am.abandonAudioFocus(null);
            bool = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        }
        return bool;
    }
}
