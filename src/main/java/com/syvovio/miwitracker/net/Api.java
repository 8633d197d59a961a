/*
 * Hands out lazily created Retrofit proxies of GankService, one cached instance per backend base
 * URL, each built through XApi's shared getRetrofit with the same true flag. The static flag
 * AppSettingActivity.isTestSwitchOn decides which main backend getApiBaseUrl reports and which
 * proxy getGankService returns, while the other getters ignore the flag and use a fixed URL. Every
 * getter is static synchronized, so the check-then-create on its cache field runs under the class
 * lock and each field is filled at most once.
 */
package com.syvovio.miwitracker.net;

import com.syvovio.miwitracker.ui.activity.AppSettingActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import retrofit2.Retrofit;

public class Api {

    /**
     * These public URLs, along with the private alpha pair below, are the base URLs the getters
     * pass to XApi.
     */
    public static final String API_LOG_BASE_URL = "http://logs.beta-backend.example/api/";
    public static final String API_MK_URL_TEST = "http://test.gamma-backend.example/bms-watch/";
    public static final String API_MK_URL = "http://gamma-backend.example/bms-watch/";
    public static final String API_QJ_URL_TEST = "https://test.epsilon-backend.example/";
    public static final String API_QJ_URL= "https://api.delta-backend.example";
    public static final String API_SKIP_URL = "http://203.0.113.10:8181/";

    private static final String API_BASE_URL = "https://api.alpha-backend.example/api/";
    private static final String API_BASE_URL_TEST = "https://test.alpha-backend.example/api/";

    /**
     * Cached proxies, each null until its getter first runs and then reused; nothing in this class
     * resets them.
     */
    private static GankService gankService;
    private static GankService skipService;
    private static GankService gankServiceTest;
    private static GankService qjServiceTest;
    private static GankService mkServiceTest;
    private static GankService mkService;

    public static String getApiBaseUrl() {
        return AppSettingActivity.isTestSwitchOn ? API_BASE_URL_TEST : API_BASE_URL;
    }

    public static synchronized GankService getGankService() {
        // The switch is checked on every call before the cache, so flipping isTestSwitchOn takes
        // effect at once. When it is on, the call delegates to the test getter and leaves
        // gankService untouched; when it is off, it builds or reuses the production proxy.
        if (AppSettingActivity.isTestSwitchOn) {
            return getGankServiceTest();
        }
        if (gankService == null) {
            Retrofit retrofit = XApi.getInstance().getRetrofit(API_BASE_URL, true);
            gankService = retrofit.create(GankService.class);
        }
        return gankService;
    }

    /**
     * Callers can also invoke this directly regardless of the switch, and it then targets the test
     * base URL.
     */
    public static synchronized GankService getGankServiceTest() {
        if (gankServiceTest == null) {
            Retrofit retrofit = XApi.getInstance().getRetrofit(API_BASE_URL_TEST, true);
            gankServiceTest = retrofit.create(GankService.class);
        }
        return gankServiceTest;
    }

    public static synchronized GankService getQjServiceTest() {
        if (qjServiceTest == null) {
            Retrofit retrofit = XApi.getInstance().getRetrofit(API_QJ_URL, true);
            qjServiceTest = retrofit.create(GankService.class);
        }
        return qjServiceTest;
    }

    public static synchronized GankService getMKServiceTest() {
        if (mkServiceTest == null) {
            Retrofit retrofit = XApi.getInstance().getRetrofit(API_MK_URL_TEST, true);
            mkServiceTest = retrofit.create(GankService.class);
        }
        return mkServiceTest;
    }

    public static synchronized GankService getMKService() {
        if (mkService == null) {
            Retrofit retrofit = XApi.getInstance().getRetrofit(API_MK_URL, true);
            mkService = retrofit.create(GankService.class);
        }
        return mkService;
    }

    public static synchronized GankService getSkipService() {
        if (skipService == null) {
            Retrofit retrofit = XApi.getInstance().getRetrofit(API_SKIP_URL, true);
            skipService = retrofit.create(GankService.class);
        }
        return skipService;
    }
}
