package com.syvovio.miwitracker.net;

import android.util.Log;

import com.syvovio.miwitracker.utils.EncodUtil;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every Retrofit request the way NetApi signs its own: AuthTime is the time of the request
 * and AuthKey the MD5 of "BEEHOME", the app id "305" and that time. Headers a request already
 * carries are left as they are. With log on, the method, URL, reply code and time taken are
 * written under the tag (never a body, which may hold a password).
 */
public class BhInterceptor implements Interceptor {

    private static final String APP_ID = "BeeHome".toUpperCase() + "305";

    private final String tag;
    private final boolean log;

    public BhInterceptor(String tag, boolean log) {
        this.tag = tag;
        this.log = log;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("AuthKey") == null) {
            long authTime = System.currentTimeMillis();
            String authKey;
            try {
                authKey = EncodUtil.getMD5(APP_ID + authTime);
            } catch (NoSuchAlgorithmException e) {
                authKey = "";
            }
            request = request.newBuilder()
                    .header("AuthKey", authKey)
                    .header("AuthTime", String.valueOf(authTime))
                    .build();
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (log) {
            Log.d(tag, request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        }
        return response;
    }
}
