/*
 * Pairs page_start and page_end events by page type to measure time spent on a page.
 * dealPageStartEnd records the start time. On the matching end it removes that time, writes
 * consume_time into the event map and then calls back. Any other operation type does nothing.
 */
package com.zenbefen.android.statistics.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Page start and end events: the end gets the time spent on the page (consume_time, seconds) when
 * its start was seen.
 */
public final class EventPageActionUtil {

    public interface OnPageAction {
        void onPageStart(String pageType, HashMap<String, Object> keyValues);

        void onPageEnd(String pageType, HashMap<String, Object> keyValues);
    }

    /**
     * Holds one pending start per page type, and a second start before the end overwrites the
     * first.
     */
    private static final Map<String, Long> starts = new HashMap<>();

    private EventPageActionUtil() {
    }

    /** The event's page type (page_type); "" when absent. */
    public static String getPageType(Map<String, Object> keyValues) {
        Object type = keyValues.get("page_type");
        return type == null ? "" : String.valueOf(type);
    }

    public static synchronized void dealPageStartEnd(String opType, HashMap<String, Object> keyValues, OnPageAction action) {
        String pageType = getPageType(keyValues);
        if (TextUtils.equals(opType, "page_start")) {
            starts.put(pageType, System.currentTimeMillis());
            action.onPageStart(pageType, keyValues);
        } else if (TextUtils.equals(opType, "page_end")) {
            Long start = starts.remove(pageType);
            if (start != null) {
                // Whole seconds, truncated: 2,900 ms gives "2". An end with no recorded start is
                // still reported, just without consume_time.
                keyValues.put("consume_time", String.valueOf((System.currentTimeMillis() - start) / 1000));
            }
            action.onPageEnd(pageType, keyValues);
        }
    }
}
