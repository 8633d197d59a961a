package com.syvovio.miwitracker.hljaccount;

import com.syvovio.miwitracker.utils.EncodUtil;

import java.security.NoSuchAlgorithmException;

/**
 * The app's access token for the hlj account server, sent as the accessToken parameter: the app
 * key, the current time in seconds and the MD5 of key, time and app secret, joined with dots.
 */
public class HttpDataProviders {

    /** The app's key and secret at the account server, filled in for a real deployment. */
    private static final String APP_KEY = "YOUR_HLJ_APP_KEY";
    private static final String APP_SECRET = "YOUR_HLJ_APP_SECRET";

    public static String signParamters() {
        long timestamp = System.currentTimeMillis() / 1000;
        String sign;
        try {
            sign = EncodUtil.getMD5(APP_KEY + timestamp + APP_SECRET);
        } catch (NoSuchAlgorithmException e) {
            sign = "";
        }
        return APP_KEY + "." + timestamp + "." + sign;
    }
}
