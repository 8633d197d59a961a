package com.syvovio.miwitracker.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the app's HTTP clients at one backend when the system property "miwitracker.backend"
 * names it (e.g. http://127.0.0.1:18080, the stand-in in stubs/): every request goes there with
 * its path and query kept, and the host it was meant for goes along in the X-Original-Host header.
 * Without the property the URLs the code names are called as they are.
 */
public class BackendInterceptor implements Interceptor {

    public static final String PROPERTY = "miwitracker.backend";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String backend = System.getProperty(PROPERTY, "");
        if (backend.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get(backend);
        HttpUrl url = request.url();
        String host = url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
        return chain.proceed(request.newBuilder()
                .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                .header("X-Original-Host", host)
                .build());
    }
}
