/*
 * Writes each entry as key=value plus a newline, in the map's iteration order: {a=1} gives
 * "a=1\n", an empty map gives "", and null gives the text "null".
 */
package com.zenbefen.android.hoobase.util;

import java.util.Map;

/**
 * A map as text, one key=value pair a line.
 */
public class MapUtils {

    public static String format(Map<String, ?> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return builder.toString();
    }
}
