/*
 * Event attributes; getValue is just the constant name, so video_play gives "video_play".
 */
package com.zenbefen.android.statistics.bean;

/** Attributes of events (operate_attribute). */
public enum StatsEventAttributeType {
    article_copy, article_screenshot, comment_comment, comment_reply, video_click, video_play,
    video_progress, video_screenshot, video_suspend;

    public String getValue() {
        return name();
    }
}
