/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.plugin.common;

import android.util.Log;

/**
 * A named channel of events toward the other end: its "listen" call gives the stream handler a sink,
 * "cancel" ends it; what the sink gets is sent on the channel.
 */
public final class EventChannel {
    private static final String TAG = "EventChannel#";
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            if ("listen".equals(call.method)) {
                // A second listen starts a new sink without first cancelling the running one, and
                // an exception from onListen is not turned into an error reply. The library's
                // channel does both.
                handler.onListen(call.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, codec.encodeSuccessEnvelope(event));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, null);
                    }
                });
                reply.reply(codec.encodeSuccessEnvelope(null));
            } else if ("cancel".equals(call.method)) {
                // This answers success even when no stream is listening, and the old sink keeps
                // sending. The library answers with an error in that case and drops events from a
                // cancelled or ended sink.
                handler.onCancel(call.arguments);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } else {
                Log.w(TAG + name, "unknown stream call " + call.method);
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
