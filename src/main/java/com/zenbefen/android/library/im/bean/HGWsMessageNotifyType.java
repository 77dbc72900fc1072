/*
 * Kinds of room notification. Gson maps a JSON notifyType string to these by constant name, and an
 * unlisted name reads as null.
 */
package com.zenbefen.android.library.im.bean;

/**
 * The notifies of a room.
 */
public enum HGWsMessageNotifyType {
    ENTER_ROOM, LEAVE_ROOM, CLOSE_ROOM, FORCE_CLOSE, LIKE, SCENE_EFFECT, SEND_GIFT, ROOM_FOLLOW, ROOM_PRESENT,
    PUBLISH_NOTICE, LIVE_CLOSE, HOST_PAUSE, HOST_RESUME
}
