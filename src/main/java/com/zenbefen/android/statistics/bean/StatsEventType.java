package com.zenbefen.android.statistics.bean;

/** Event types of content actions (event_type). */
public enum StatsEventType {
    click
}
