/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: debug logging.
 */
package com.xiaochao.lcrapiddeveloplibrary.log;

import android.util.Log;

public class XLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
