/*
 * Sends one statistics event for a detail page through HGLNewsReport. The event is built from the
 * bean's id and title plus the event name and extra text.
 */
package com.zenbefen.android.factory.simpleutil;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.HashMap;

/**
 * Statistics events of a detail page, sent to the statistics platform the app reports to ("Yichun").
 */
public class NewsDetailSimpleUtil {

    public static void sendStatisticsEventToYichun(NewsDetailBean bean, String eventName, String extra) {
        // A null bean sends nothing, so callers need not check it first.
        if (bean == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("event", eventName);
        data.put("content_id", bean.getId());
        data.put("title", bean.getTitle());
        data.put("extra", extra);
        HGLNewsReport.sendNewsReportByPlat(data, "Yichun");
    }
}
