/*
 * Reads and writes strings in the private poster_sdk preferences file.
 */
package com.priravan.anzhipostersdk.util;

import android.content.Context;

/**
 * SDK 的配置存储（appid、secret）
 */
public final class PrefsUtil {
    private static final String NAME = "poster_sdk";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
