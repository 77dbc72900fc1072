/*
 * Stand-in for the Flutter engine (not served by any registry; the engine is a native renderer and
 * Dart host). Only the members the app calls, doing the host-side work in plain Java.
 */
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * The engine's messenger: the platform end of its channels. No Dart VM runs here; the other end is
 * {@link #getDartSide()}, a messenger the host's part (a test, AppRunner) uses as the Dart code
 * would: what it sends on a channel reaches the handler the app set on that name, and the reply
 * comes back to it; what the app sends reaches the handler set on the Dart side (no handler: a
 * null reply, as the engine answers for a channel nobody listens on).
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";
    private final End platform = new End("platform");
    private final End dart = new End("dart");

    public BinaryMessenger getDartSide() {
        return dart;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        platform.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        platform.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        platform.setMessageHandler(channel, handler);
    }

    private final class End implements BinaryMessenger {
        private final String name;
        private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

        End(String name) {
            this.name = name;
        }

        private End other() {
            return this == platform ? dart : platform;
        }

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            // The other side's handler runs inside this call, on the caller's thread, so the reply
            // can arrive before send returns. The engine instead queues the message and runs the
            // handler and the reply later, on the receiving side's thread.
            BinaryMessageHandler handler = other().handlers.get(channel);
            if (handler == null) {
                Log.d(TAG, "no " + other().name + " handler on channel " + channel);
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            handler.onMessage(message, reply -> {
                if (callback != null) {
                    callback.reply(reply);
                }
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                handlers.remove(channel);
            } else {
                handlers.put(channel, handler);
            }
        }
    }
}
