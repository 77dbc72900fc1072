/*
 * Builds flat parameter maps for a statistics platform. Unlike NewsReportDataUtil, nothing is
 * added on the caller's behalf, so time, user and app version arrive as arguments.
 */
package com.zenbefen.android.factory.util.statistics;

import java.util.HashMap;

/**
 * The read report of a user's visit, under the statistics platform's names.
 */
public class NewsReportExtraUtil {

    /**
     * Every argument is stored unchanged under its snake_case key. Time is kept as the text given,
     * so the caller chooses its unit.
     */
    public static HashMap<String, Object> getNewYiChunUserInfoParams(String action, String time, String userId, String deviceToken,
                                                                     String appVersion, String pageAction, String pageName,
                                                                     String contentId, String contentTitle, String columnId, String columnName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("time", time);
        params.put("user_id", userId);
        params.put("device_token", deviceToken);
        params.put("app_version", appVersion);
        params.put("page_action", pageAction);
        params.put("page_name", pageName);
        params.put("content_id", contentId);
        params.put("content_title", contentTitle);
        params.put("column_id", columnId);
        params.put("column_name", columnName);
        return params;
    }

    /** The page's extra data of the TRS platform: page, action, its text and the event code. */
    public static HashMap<String, Object> getTRSExtraParams(String pageName, String pageAction, String actionText, String code) {
        // Only these four keys are set, and a null argument is stored as a null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_name", pageName);
        params.put("page_action", pageAction);
        params.put("action_text", actionText);
        params.put("code", code);
        return params;
    }
}
