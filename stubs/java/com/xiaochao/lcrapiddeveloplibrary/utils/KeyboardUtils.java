/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: soft keyboard helpers.
 */
package com.xiaochao.lcrapiddeveloplibrary.utils;

import android.util.Log;

/**
 * clickBlankArea2HideSoftInput takes no view or activity, so it acts on nothing: hiding the
 * keyboard on a tap beside the input is left to the screen; the call only logs that.
 */
public class KeyboardUtils {

    public static void clickBlankArea2HideSoftInput() {
        Log.i("KeyboardUtils", "hide the soft input from the screen's own touch handling (InputMethodManager.hideSoftInputFromWindow)");
    }
}
