/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: Retrofit instances over OkHttp, and the RxJava 1
 * steps of every request chain.
 */
package com.xiaochao.lcrapiddeveloplibrary.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps one Retrofit and one OkHttpClient per base URL. Each client takes the registered
 * NetProvider's time-outs, cookie jar, configHttps(builder) and interceptors; registering a
 * provider drops the clients built before.
 */
public class XApi {

    private static volatile NetProvider provider;
    private static final XApi instance = new XApi();

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    private final Map<String, OkHttpClient> clientMap = new HashMap<>();

    private XApi() {
    }

    public static XApi getInstance() {
        return instance;
    }

    public static void registerProvider(NetProvider netProvider) {
        synchronized (instance) {
            provider = netProvider;
            instance.retrofitMap.clear();
            instance.clientMap.clear();
        }
    }

    static NetProvider getProvider() {
        return provider;
    }

    /**
     * The Retrofit for baseUrl, reading JSON with Gson; with useRx its interfaces may return
     * rx.Observable.
     */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = baseUrl + (useRx ? "#rx" : "");
        Retrofit retrofit = retrofitMap.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient(baseUrl))
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofitMap.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient(String baseUrl) {
        OkHttpClient client = clientMap.get(baseUrl);
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            NetProvider netProvider = getProvider();
            if (netProvider != null) {
                if (netProvider.configConnectTimeoutMills() > 0) {
                    builder.connectTimeout(netProvider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
                }
                if (netProvider.configReadTimeoutMills() > 0) {
                    builder.readTimeout(netProvider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
                }
                CookieJar cookieJar = netProvider.configCookie();
                if (cookieJar != null) {
                    builder.cookieJar(cookieJar);
                }
                netProvider.configHttps(builder);
                Interceptor[] interceptors = netProvider.configInterceptors();
                if (interceptors != null) {
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }
            }
            client = builder.build();
            clientMap.put(baseUrl, client);
        }
        return client;
    }

    /** Every client built so far, by base URL (used to cancel all pending requests). */
    public Map<String, OkHttpClient> getClientMap() {
        return clientMap;
    }

    /**
     * Turns a missing reply or a model flagged by IModel into a NetError; every other reply,
     * business states the screens check themselves included, passes on.
     */
    public static <T extends IModel> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        if (model == null || model.isNull()) {
                            return Observable.error(new NetError(model == null ? "no data" : model.getErrorMsg(), NetError.NoDataError));
                        } else if (model.isAuthError()) {
                            return Observable.error(new NetError(model.getErrorMsg(), NetError.AuthError));
                        } else if (model.isBizError()) {
                            return Observable.error(new NetError(model.getErrorMsg(), NetError.BusinessError));
                        }
                        return Observable.just(model);
                    }
                });
            }
        };
    }

    /** Runs the request on the IO scheduler and delivers its results on the Android main thread. */
    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
