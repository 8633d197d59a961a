package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Small working replacement for com.zhy.http.okhttp.callback.Callback (okhttputils, not served by
 * any registry): the base of a request's callback. A subclass turns the response into T, and is
 * told the result or the error; inProgress reports download progress (0..1 of total bytes).
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void inProgress(float progress, long total, int id) {
    }
}
