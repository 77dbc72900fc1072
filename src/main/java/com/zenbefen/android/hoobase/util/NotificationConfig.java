/*
 * Holds the id of the channel that hoobase service notifications are posted on.
 */
package com.zenbefen.android.hoobase.util;

/**
 * Notification channels of the hoobase services.
 */
public final class NotificationConfig {

    public static final class ChannelIds {
        public static final String channelId = "hoobase_service";
    }
}
