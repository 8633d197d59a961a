package com.mnnyang.gzuclassschedule.custom.util;

import android.content.Context;

/**
 * Small working replacement for com.mnnyang.gzuclassschedule.custom.util.Utils (not served by any
 * registry).
 */
public class Utils {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
