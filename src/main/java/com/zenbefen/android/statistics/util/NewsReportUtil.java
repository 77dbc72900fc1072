/*
 * Turns an event map's operation type value into text: a number 3 becomes "3", and null becomes
 * "".
 */
package com.zenbefen.android.statistics.util;

/** Helpers for the event maps. */
public final class NewsReportUtil {

    private NewsReportUtil() {
    }

    /** An operation type value as text; "" when absent. */
    public static String getOpType(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
