/*
 * Null-tolerant readers for the JSON statistics parameters: a null object yields null instead of
 * throwing.
 */
package com.zenbefen.android.statistics.util;

import org.json.JSONObject;

/** JSON helpers for the statistics parameters. */
public final class StatsJsonUtil {

    private StatsJsonUtil() {
    }

    /** The object under key, or null. */
    public static JSONObject getObjByKey(JSONObject object, String key) {
        // optJSONObject also returns null when the key exists but its value isn't a JSON object.
        return object == null ? null : object.optJSONObject(key);
    }

    /** The text under key, or null when absent. */
    public static String parseJsonBykey(JSONObject object, String key) {
        return object == null || !object.has(key) ? null : object.optString(key);
    }
}
