/*
 * Adds the module's headers to every request of the OkHttp client it is installed in.
 */
package com.zenbefen.android.factory.util.interceptor;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.lib_base.base.BaseApplication;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Gives each request of the module's HTTP client the module's headers (Util.getRequestHeader): the app and, while a
 * member is signed in, the member's token and id.
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The headers are rebuilt for each request, so signing in or out takes effect on the next
        // call.
        for (Map.Entry<String, String> entry : Util.getRequestHeader(BaseApplication.getInstance()).entrySet()) {
            // header() replaces any header of the same name already on the request.
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
