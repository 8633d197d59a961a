package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

/**
 * Small working replacement for com.zhy.http.okhttp.OkHttpUtils (okhttputils, not served by any
 * registry): holds the one OkHttpClient the app's direct requests go through. getInstance()
 * builds a default client the first time; initClient() puts another client in its place (e.g. the
 * default client's newBuilder() with an interceptor added).
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /** Uses the given client from now on (null: a default client). */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils(null);
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
