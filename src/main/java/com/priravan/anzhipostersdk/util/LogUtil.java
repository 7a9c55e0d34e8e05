/*
 * Sends SDK messages to logcat at debug level under the PosterSDK tag.
 */
package com.priravan.anzhipostersdk.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "PosterSDK";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
