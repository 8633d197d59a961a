/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: screen navigation over Intents.
 */
package com.xiaochao.lcrapiddeveloplibrary.router;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Builds an Intent from an activity to the class given in to(...), with the put... values as
 * extras under their keys. launch() starts it for a result when requestCode(...) gave a code of 0
 * or more, else starts it plainly.
 */
public class Router {

    private static final int NO_REQUEST_CODE = -1;

    private final Activity from;
    private final Intent intent = new Intent();
    private Class<?> to;
    private int requestCode = NO_REQUEST_CODE;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        intent.setClass(from, to);
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    /** Closes the activity (its result, if any, was set before). */
    public static void pop(Activity activity) {
        activity.finish();
    }
}
