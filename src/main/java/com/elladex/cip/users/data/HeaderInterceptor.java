/*
 * OkHttp interceptor that stamps five headers on every outgoing request: build, version, platform
 * "android", device-id and channel. The values are read once in the static initializer, so App's
 * app info and AppConfig must be ready when this class first loads, and later changes to them are
 * not seen.
 */
package com.elladex.cip.users.data;

import com.elladex.cip.users.util.AppConfig;
import com.ralmebex.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final String version;
    private static final String build;
    private static final String deviceId;
    private static final String channel;

    static {
        version = App.getAppInfo().version;
        build = App.getAppInfo().build;
        deviceId = App.getAppInfo().deviceId;
        channel = AppConfig.getChannel();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // header() replaces any value of the same name already on the request, so each header
        // appears once.
        requestBuilder.header("build", build);
        requestBuilder.header("version", version);
        requestBuilder.header("platform", "android");
        requestBuilder.header("device-id", deviceId);
        requestBuilder.header("channel", channel);

        Request request = requestBuilder.build();
        // The rebuilt request, not the original, is passed on down the chain.
        return chain.proceed(request);
    }
}
