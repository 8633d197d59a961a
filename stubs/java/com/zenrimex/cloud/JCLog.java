/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): its log, over android.util.Log.
 */
package com.zenrimex.cloud;

import android.util.Log;

public class JCLog {

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }
}
