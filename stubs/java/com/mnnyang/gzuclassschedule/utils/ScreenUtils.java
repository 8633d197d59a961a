package com.mnnyang.gzuclassschedule.utils;

import android.content.res.Resources;

import com.mnnyang.gzuclassschedule.app.app;

/**
 * Small working replacement for com.mnnyang.gzuclassschedule.utils.ScreenUtils (not served by any
 * registry). Uses the context given to app.init, or the system metrics before that.
 */
public class ScreenUtils {

    public static float dp2px(float dp) {
        Resources res = app.mContext != null ? app.mContext.getResources() : Resources.getSystem();
        return dp * res.getDisplayMetrics().density;
    }
}
