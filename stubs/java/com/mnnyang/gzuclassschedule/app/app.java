package com.mnnyang.gzuclassschedule.app;

import android.content.Context;

/**
 * Small working replacement for com.mnnyang.gzuclassschedule.app.app (not served by any
 * registry): keeps the application context for the library's helpers.
 */
public class app {

    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
