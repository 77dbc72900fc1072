/*
 * Operation types; fromEventType matches the exact constant name, so "page_start" gives
 * page_start, while "Click", "" or null give other.
 */
package com.zenbefen.android.statistics.bean;

/** Operation types of events (operate_type); other for an unknown one. */
public enum StatsEventType {
    app_launch, app_background, click, comment, comment_reply, like, collect, collect_cancel, share,
    page_start, page_end, other;

    public static StatsEventType fromEventType(String type) {
        for (StatsEventType value : values()) {
            if (value.name().equals(type)) {
                return value;
            }
        }
        return other;
    }
}
