/*
 * Sends named events as plain maps through HGLNewsReport and switches the reflected statistics
 * service on after the user's consent.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.HashMap;

/**
 * Events for the third-party statistics platforms (through the app's statistics hub).
 */
public class ThirdStatisticsUtil {
    public static void onEventMAgent(Context context, String event, String sign) {
        // Each event is a two-key map, event and sign, sent as is.
        HashMap<String, Object> data = new HashMap<>();
        data.put("event", event);
        data.put("sign", sign);
        HGLNewsReport.sendNewsReportWithDict(data);
    }

    /** Starts the statistics platforms set up unauthorized at the pre-init (Baidu MTJ). */
    public static void initThirdStatistics(Context context) {
        // Passing true both records consent and calls start, so this belongs after the user
        // agrees.
        ThirdStatisticsReflectUtil.initBaiduMTJ(context, true);
    }
}
