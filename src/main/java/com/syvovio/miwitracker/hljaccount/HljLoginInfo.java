package com.syvovio.miwitracker.hljaccount;

import android.text.TextUtils;

import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

/**
 * The session with the hlj account server, kept in the app's preferences: the account, its
 * password (not kept by the SMS login), the token and the openId. A token counts as valid for
 * TOKEN_LIFE_MS after it was saved; after that the stored account and password log in again.
 */
public class HljLoginInfo {

    /** How long a saved token is used before logging in again: 7 days. */
    static final long TOKEN_LIFE_MS = 7L * 24 * 60 * 60 * 1000;

    private static final String KEY_USER = "HljUser";
    private static final String KEY_PSW = "HljPsw";
    private static final String KEY_TOKEN = "HljToken";
    private static final String KEY_OPEN_ID = "HljOpenId";
    private static final String KEY_SAVE_TIME = "HljSaveTime";

    public static class Data {
        public String mUser;
        public String mPsw;
        public String mToken;
        public String mOpenId;
        /** When the session was saved, in epoch milliseconds. */
        long mSaveTime;
    }

    public static void saveLoginInfo(SharedPref sp, Data data) {
        sp.putString(KEY_USER, nonNull(data.mUser));
        sp.putString(KEY_PSW, nonNull(data.mPsw));
        sp.putString(KEY_TOKEN, nonNull(data.mToken));
        sp.putString(KEY_OPEN_ID, nonNull(data.mOpenId));
        sp.putString(KEY_SAVE_TIME, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The saved session, or null when none is saved.
     */
    public static Data getLoginInfo(SharedPref sp) {
        String user = sp.getString(KEY_USER, "");
        String token = sp.getString(KEY_TOKEN, "");
        if (TextUtils.isEmpty(user) && TextUtils.isEmpty(token)) {
            return null;
        }
        Data data = new Data();
        data.mUser = user;
        data.mPsw = sp.getString(KEY_PSW, "");
        data.mToken = token;
        data.mOpenId = sp.getString(KEY_OPEN_ID, "");
        try {
            data.mSaveTime = Long.parseLong(sp.getString(KEY_SAVE_TIME, "0"));
        } catch (NumberFormatException e) {
            data.mSaveTime = 0;
        }
        return data;
    }

    public static void clearLoginInfo(SharedPref sp) {
        sp.putString(KEY_USER, "");
        sp.putString(KEY_PSW, "");
        sp.putString(KEY_TOKEN, "");
        sp.putString(KEY_OPEN_ID, "");
        sp.putString(KEY_SAVE_TIME, "0");
    }

    /**
     * True for a saved session whose token is set and younger than TOKEN_LIFE_MS; false for null.
     */
    public static boolean isTokenValid(Data data) {
        if (data == null || TextUtils.isEmpty(data.mToken)) {
            return false;
        }
        long age = System.currentTimeMillis() - data.mSaveTime;
        return age >= 0 && age < TOKEN_LIFE_MS;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
