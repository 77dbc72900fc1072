/*
 * Page type constants; only their names carry meaning, and they have no fields.
 */
package com.zenbefen.android.statistics.bean;

/** Page types of events (page_type). */
public enum StatsPageType {
    apps, user_center, news_detail_from_push
}
