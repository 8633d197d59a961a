/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the app's key-value settings.
 */
package com.xiaochao.lcrapiddeveloplibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * One SharedPreferences file, the application's default one (package name + "_preferences"),
 * shared by every getInstance(...). Writes are applied at once, so later reads see them.
 */
public class SharedPref {

    /**
     * Keys of the device rather than of the signed-in account: the logout wipe (customClear)
     * keeps them, so the login screen still shows the last login name and the consent is kept.
     */
    private static final Set<String> KEPT_ON_LOGOUT = new HashSet<>(Arrays.asList(
            "LoginName", "FirstApp", "IsAgree", "TestSwitch", "JPUSH_REGISTRATION_ID"));

    private static SharedPref instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private SharedPref(Context appContext) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPref getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedPref(appContext);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Removes every key. */
    public void clear() {
        prefs.edit().clear().apply();
    }

    /** The logout wipe: removes every key but the device keys of KEPT_ON_LOGOUT. */
    public void customClear() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (!KEPT_ON_LOGOUT.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
