/*
 * Keeps one OkHttp WebSocket and converts between HGWsMessage objects and JSON text. The listener
 * set up by connect updates the connected flag on OkHttp's threads, then forwards each event to
 * the HGIMCallback through a main-looper Handler. sendMessage writes only while that flag is true.
 * encode writes just the message content, and decode picks a content class from the JSON type
 * field, with HGWsUnknownMessage as the fallback. The OkHttpClient is created lazily by init or
 * connect and reused afterwards.
 */
package com.zenbefen.android.library.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.library.im.bean.HGWsGiftMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.util.LogUtil;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The IM engine of the live rooms: one WebSocket to the group's url. A message is sent as JSON, its content's fields
 * with "type" (TEXT, NOTIFY, GIFT); what the group's server relays comes back as HGWsMessage to the status listener,
 * on the main thread.
 */
public class HGIMEngine {
    private static final String TAG = "HGIMEngine";
    private static final Gson gson = new Gson();
    /**
     * Every callback is posted here, so listeners run on the main thread whichever thread OkHttp
     * reports from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private WebSocket webSocket;
    /**
     * Set in onOpen and cleared on closing, closed, failure or disconnect. isConnect and
     * sendMessage read it.
     */
    private boolean connected;
    private boolean debug;
    private HGIMCallback callback;

    public void init(Context context, boolean debug) {
        this.debug = debug;
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public void setStatusListener(HGIMCallback callback) {
        this.callback = callback;
    }

    public boolean isConnect() {
        return connected;
    }

    public void connect(String url, Map<String, String> headers) {
        if (client == null) {
            client = new OkHttpClient();
        }
        Request.Builder builder;
        // An unparsable url makes the builder throw IllegalArgumentException. The call then logs
        // and returns without opening a socket or notifying the callback.
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "bad url: " + url);
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null value are skipped, because OkHttp's header() rejects a null
                // value.
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // This replaces the stored socket reference. The socket == webSocket checks below stop a
        // late event from an older socket from clearing the flag that belongs to the newer one.
        webSocket = client.newWebSocket(builder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onOpen();
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket socket, final String text) {
                if (debug) {
                    LogUtil.d(TAG, "received " + text);
                }
                // Parsing happens on OkHttp's thread, and only the finished message is posted.
                final HGWsMessage message = decode(text);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onReceiveMessage(message);
                        }
                    }
                });
            }

            @Override
            public void onClosing(WebSocket socket, final int code, final String reason) {
                if (socket == webSocket) {
                    connected = false;
                }
                // Answering the peer's close completes the closing handshake, after which OkHttp
                // reports onClosed.
                socket.close(code, reason);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onClosing(code, reason);
                        }
                    }
                });
            }

            @Override
            public void onClosed(WebSocket socket, final int code, final String reason) {
                if (socket == webSocket) {
                    connected = false;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onClosed(code, reason);
                        }
                    }
                });
            }

            @Override
            public void onFailure(WebSocket socket, final Throwable t, Response response) {
                if (socket == webSocket) {
                    connected = false;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(String.valueOf(t.getMessage()));
                        }
                    }
                });
            }
        });
    }

    public boolean sendMessage(HGWsMessage message) {
        // A null content would encode to the JSON literal null, so such messages are refused.
        // Sends before onOpen or after a close are refused too.
        if (webSocket == null || !connected || message == null || message.getContent() == null) {
            return false;
        }
        // OkHttp returns false once the socket is closing or its outgoing queue is full. A true
        // result means the text was queued, not that it was delivered.
        return webSocket.send(encode(message));
    }

    public void disconnect() {
        if (webSocket != null) {
            // 1000 is the normal-closure status. Nulling the field means later events from this
            // socket no longer match webSocket, so they leave the flag alone.
            webSocket.close(1000, "disconnect");
            webSocket = null;
        }
        connected = false;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    static String encode(HGWsMessage message) {
        // Only the content is serialized, so its fields sit at the top level. For example, a text
        // message with content hi becomes an object with type TEXT, content hi and chat false,
        // plus userInfo if it is set.
        return gson.toJson(message.getContent());
    }

    static HGWsMessage decode(String text) {
        HGWsMessage message = new HGWsMessage();
        HGWsMessageContent content;
        try {
            JsonObject object = JsonParser.parseString(text).getAsJsonObject();
            // A missing type yields the empty string, which matches no branch and ends as an
            // unknown message.
            String type = object.has("type") ? object.get("type").getAsString() : "";
            if (HGWsMessageType.TEXT.name().equals(type)) {
                // Gson fills the subclass from the same object, and the type key is read into the
                // inherited enum field.
                content = gson.fromJson(object, HGWsTextMessage.class);
            } else if (HGWsMessageType.NOTIFY.name().equals(type)) {
                content = gson.fromJson(object, HGWsNotifyMessage.class);
            } else if (HGWsMessageType.GIFT.name().equals(type)) {
                content = gson.fromJson(object, HGWsGiftMessage.class);
            } else {
                HGWsUnknownMessage unknown = new HGWsUnknownMessage();
                unknown.setMessage(text);
                content = unknown;
            }
        } catch (RuntimeException e) {
            HGWsUnknownMessage unknown = new HGWsUnknownMessage();
            unknown.setMessage(text);
            content = unknown;
        }
        message.setContent(content);
        return message;
    }
}
