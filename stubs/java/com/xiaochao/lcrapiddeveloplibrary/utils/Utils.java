/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: access to the application context.
 */
package com.xiaochao.lcrapiddeveloplibrary.utils;

import android.content.Context;

/**
 * init(...) keeps the application context (the app calls it first thing in Application.onCreate);
 * getApp() returns it.
 */
public class Utils {

    private static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init(context) was not called");
        }
        return app;
    }
}
