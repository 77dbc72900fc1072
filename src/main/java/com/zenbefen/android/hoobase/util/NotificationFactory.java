/*
 * Returns a built Notification for the given channel. On API 26 and later it first creates the
 * channel. It then starts a builder on the application context with the app's icon and lets the
 * consumer adjust it.
 */
package com.zenbefen.android.hoobase.util;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Consumer;

/**
 * Builds notifications on a channel, creating the channel first on Android O and later.
 */
public final class NotificationFactory {

    /**
     * The builder starts with the app's icon; a non-null consumer may change it before the build.
     */
    public static Notification createNotification(String channelId, Consumer<NotificationCompat.Builder> consumer) {
        Application app = Utils.getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
            // The id doubles as the user-visible channel name, at low importance. Calling this for
            // every notification reuses the existing channel with that id.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, channelId)
                .setSmallIcon(app.getApplicationInfo().icon);
        if (consumer != null) {
            // This runs after setSmallIcon, so the consumer can replace the icon.
            consumer.accept(builder);
        }
        return builder.build();
    }
}
