package com.zejian.emotionkeyboard.utils;

import android.util.Log;

/**
 * Small working replacement for com.zejian.emotionkeyboard.utils.LogUtils (not served by any
 * registry): writes to the Android log under one tag.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
