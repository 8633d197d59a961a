/*
 * Small working replacement for the com.xiaochao.lcrapiddeveloplibrary MVP toolkit (not served by
 * any registry), written from the app's callers: the subscriber at the end of every request chain.
 */
package com.xiaochao.lcrapiddeveloplibrary.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Every error of the chain (no connection, cancellation, time-out, unreadable reply, HTTP error,
 * a model flagged by IModel) reaches onFail as a NetError, unless the registered NetProvider's
 * handleError takes it. Completion, such as a lifecycle ending the stream, calls nothing.
 */
public abstract class ApiSubcriber<T> extends Subscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable e) {
        NetError error = toNetError(e);
        NetProvider provider = XApi.getProvider();
        if (provider != null && provider.handleError(error)) {
            return;
        }
        onFail(error);
    }

    @Override
    public void onCompleted() {
    }

    static NetError toNetError(Throwable e) {
        if (e instanceof NetError) {
            return (NetError) e;
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String body = null;
            try {
                if (http.response() != null && http.response().errorBody() != null) {
                    body = http.response().errorBody().string();
                }
            } catch (IOException ignored) {
                // the message of the exception stands instead
            }
            String message = body == null || body.isEmpty() ? http.getMessage() : body;
            return new NetError(message, http.code() == 401 ? NetError.AuthError : NetError.OtherError);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new NetError(e, NetError.ParseError);
        }
        if (e instanceof IOException) {
            return new NetError(e, NetError.NoConnectError);
        }
        return new NetError(e, NetError.OtherError);
    }
}
