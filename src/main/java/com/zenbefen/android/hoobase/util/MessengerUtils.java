/*
 * Runs a bound service that relays Bundles between processes through a Messenger. Clients register
 * their reply Messenger under an integer key. Any message of kind 2, whether a client sent it or
 * it was built from a start intent's extras, is forwarded to every registered client. It is then
 * handed to the local callback named by its "MESSENGER_UTILS" string. The callback map is static
 * and shared with the service, so a callback must be stored under that string before the matching
 * message arrives.
 */
package com.zenbefen.android.hoobase.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessengerUtils {
    public static ConcurrentHashMap<String, MessageCallback> callbacks = new ConcurrentHashMap<>();

    public static Map<String, Object> sharedData = new HashMap<>();

    public interface MessageCallback {
        void onMessage(Bundle data);
    }

    public static ConcurrentHashMap getCallbacks() {
        return callbacks;
    }

    public static class ServerService extends Service {
        /**
         * Keyed by the sender's arg1. ConcurrentHashMap rejects null values, so a register message
         * must carry replyTo.
         */
        public final ConcurrentHashMap<Integer, Messenger> clients = new ConcurrentHashMap<>();

        @SuppressLint("HandlerLeak")
        public final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // register a client
                    case 0:
                        clients.put(message.arg1, message.replyTo);
                        break;
                    // unregister a client
                    case 1:
                        clients.remove(message.arg1);
                        break;
                    // broadcast to clients and dispatch to local callback
                    case 2:
                        broadcast(message);
                        dispatchCallback(message);
                        break;
                    default:
                        super.handleMessage(message);
                }
            }
        };
        public final Messenger messenger = new Messenger(handler);

        @Override
        public IBinder onBind(Intent intent) {
            return messenger.getBinder();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = NotificationFactory.createNotification(NotificationConfig.ChannelIds.channelId, null);
                // On Android O and later a started service must call startForeground soon after it
                // starts; this notification uses id 1.
                startForeground(1, notification);
            }

            if (intent != null) {
                Bundle arg = intent.getExtras();
                if (arg != null) {
                    Message message = Message.obtain(handler, 2);
                    // Setting replyTo mirrors a client message, so receivers see the service's own
                    // Messenger as the sender.
                    message.replyTo = messenger;
                    message.setData(arg);
                    broadcast(message);
                    dispatchCallback(message);
                }
            }
            // After the service is killed, the system will not restart it with a null intent.
            return START_NOT_STICKY;
        }

        public final void dispatchCallback(Message message) {
            Bundle data = message.getData();
            if (data == null) {
                return;
            }
            String value = data.getString("MESSENGER_UTILS");
            if (value == null) {
                return;
            }

            MessageCallback callback = callbacks.get(value);
            if (callback == null) {
                return;
            }
            callback.onMessage(data);
        }

        public final void broadcast(Message msg) {
            // Each client is sent its own Message obtained from this copy rather than one shared
            // instance, and the copy is recycled after the loop.
            Message copy = Message.obtain(msg);
            for (Messenger client : clients.values()) {
                if (client != null) {
                    try {
                        client.send(Message.obtain(copy));
                    } catch (RemoteException ignore) {
                    }
                }
            }
            copy.recycle();
        }
    }
}
