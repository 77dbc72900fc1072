/*
 * Sends the module's HTTP requests through one shared OkHttp client. Each public method builds a
 * request with newBuilder, which adds the Util.getRequestHeader headers, or newXXBuilder, which
 * also adds the live member headers. It may add caller headers, then hands the request to send.
 * send reports a bad url at once; otherwise enqueue runs the call on OkHttp's threads, reads the
 * body there, and posts a listener to the main looper. A 2xx code goes to success with the body.
 * Any other code goes to error with the body, and a network failure goes to error with the
 * exception message.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.variable.Variable;
import java.util.HashMap;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The module's requests (OkHttp): GET or a form POST with the module's headers; the answer's body, or the error,
 * comes back to the listener on the main thread.
 */
public class DataRequestUtil {
    private static DataRequestUtil instance;
    /**
     * One client for every call, with a 15 s connect timeout and a 20 s read timeout, so
     * connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private final Context mContext;
    /**
     * Callbacks are posted here so that listeners may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DataRequestUtil(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The context from the first call is the one kept; later contexts are ignored.
     */
    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DataRequestUtil(context);
        }
        return instance;
    }

    public void request(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // A GET, because send receives a null body.
        send(newBuilder(url), url, "GET", null, success, error);
    }

    public void post(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, Map<String, String> params) {
        // A form POST; null params send an empty form.
        send(newBuilder(url), url, "POST", form(params), success, error);
    }

    /**
     * A request of the live API: the module's headers and the live member (id and token).
     */
    public void xxrequest(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        send(newXXBuilder(url), url, "GET", null, success, error);
    }

    public void xxpost(String url, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, HashMap<String, Object> params) {
        // Object values are sent through String.valueOf, and null values are left out.
        send(newXXBuilder(url), url, "POST", form(params), success, error);
    }

    /* the Flutter channel's requests (the cache time is not kept: the module's requests go to the net) */
    public void request(String url, long cacheTime, Map<String, String> headers, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // The cacheTime argument is not used. Caller headers are set after the defaults, so a
        // header with the same name replaces the default value.
        send(withHeaders(newBuilder(url), headers), url, "GET", null, success, error);
    }

    public void post(String url, long cacheTime, Map<String, String> headers, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, Map<String, String> params) {
        send(withHeaders(newBuilder(url), headers), url, "POST", form(params), success, error);
    }

    public void put(String url, long cacheTime, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error, Map<String, String> params) {
        // A form PUT carrying only the default headers.
        send(newBuilder(url), url, "PUT", form(params), success, error);
    }

    /** The privacy parameters a list request carries: the signed-in member, where there is one. */
    public static String getPrivacyInfo() {
        String member = Variable.SETTING_USER_ID;
        // Starts with "&" so it can be appended to a url that already has a query. Member 42 gives
        // "&member_id=42"; no member gives "".
        return Util.isEmpty(member) ? "" : "&member_id=" + member;
    }

    /** The parameters every request of the module carries. */
    public Map<String, String> getHttpParams() {
        // Builds a new map on each call, so callers may add to it.
        Map<String, String> params = new HashMap<>();
        params.put("appid", Variable.PACKAGE_NAME);
        params.put("version", Variable.APP_VERSION_NAME);
        params.put("member_id", Variable.SETTING_USER_ID);
        return params;
    }

    /** The headers every request of the module carries, with the user agent. */
    public Map<String, String> getHttpHeaders() {
        Map<String, String> headers = Util.getRequestHeader(mContext);
        // The system http.agent property, or the text "null" when that property is unset.
        headers.put("User-Agent", String.valueOf(System.getProperty("http.agent")));
        return headers;
    }

    private Request.Builder newBuilder(String url) {
        try {
            // Request.Builder.url throws IllegalArgumentException for a url OkHttp cannot parse,
            // such as one without an http or https scheme. That exception becomes a null builder
            // here.
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> entry : Util.getRequestHeader(mContext).entrySet()) {
                // header replaces any earlier value with the same name.
                builder.header(entry.getKey(), entry.getValue());
            }
            return builder;
        } catch (IllegalArgumentException e) {
            LogUtil.e("DataRequestUtil", "bad url: " + url);
            return null;
        }
    }

    private Request.Builder newXXBuilder(String url) {
        Request.Builder builder = newBuilder(url);
        // The live headers are added only when a live member id is set, and the token is sent with
        // it as it stands.
        if (builder != null && !Util.isEmpty(Variable.MOD_XX_USER_ID)) {
            builder.header("X-XX-USER-ID", Variable.MOD_XX_USER_ID);
            builder.header("X-IM-TOKEN", Variable.MOD_XX_IM_TOKEN);
        }
        return builder;
    }

    /** Sends the request (a GET when body is null), or tells the error listener that the url is bad. */
    private void send(Request.Builder builder, String url, String method, RequestBody body,
                      HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) {
        // A null builder means the url was rejected. The error listener is then called at once on
        // the caller's thread, not posted.
        if (builder == null) {
            if (error != null) {
                error.errorResponse("bad url: " + url);
            }
            return;
        }
        // method() checks that the body fits the verb: OkHttp rejects a GET with a body and a POST
        // or PUT without one.
        enqueue(builder.method(method, body).build(), success, error);
    }

    private void enqueue(Request request, final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text "null".
                final String message = String.valueOf(e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            error.errorResponse(message);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body is read on OkHttp's thread, because string() blocks. A read failure
                    // closes the response and is reported like a network failure.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                // The response is closed before posting, since the body text is already held.
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a 204 goes to success with "", and a 404 sends its body to
                        // the error listener.
                        if (code >= 200 && code < 300) {
                            if (success != null) {
                                success.successResponse(body);
                            }
                        } else if (error != null) {
                            error.errorResponse(body);
                        }
                    }
                });
            }
        });
    }

    private static Request.Builder withHeaders(Request.Builder builder, Map<String, String> headers) {
        // Null values are skipped, because OkHttp's header rejects null.
        if (builder != null && headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private static FormBody form(Map<String, ?> params) {
        // FormBody form-encodes both keys and values.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return body.build();
    }
}
