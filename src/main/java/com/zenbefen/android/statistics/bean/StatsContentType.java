/*
 * Content types whose constant names serve as text: getValue returns the name, and fromEventType
 * maps text back to a constant.
 */
package com.zenbefen.android.statistics.bean;

/** Content types of events (content_type); other for an unknown one. */
public enum StatsContentType {
    search, push, menu, column, content, live, webpage, integral_good, kuhu, good, contribute,
    follow_subscribe, channel, change_city, other;

    public String getValue() {
        return name();
    }

    /**
     * The match is exact and case-sensitive: "Push", "" or null all give other.
     */
    public static StatsContentType fromEventType(String type) {
        for (StatsContentType value : values()) {
            if (value.name().equals(type)) {
                return value;
            }
        }
        return other;
    }
}
