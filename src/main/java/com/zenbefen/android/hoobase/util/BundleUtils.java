/*
 * Converts loosely typed extra values to strings, ints, floats and booleans, each typed method
 * falling back to the caller's default for null or unparsable input.
 */
package com.zenbefen.android.hoobase.util;

/**
 * Reads the web page's extras, which come as strings (url parameters) or as typed values.
 */
public class BundleUtils {

    public static String getString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static int getInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // A Number is truncated, so 3.9 becomes 3.
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        try {
            // Strings are parsed as a Double so that decimals work: " 3.7 " gives 3, "abc" gives
            // the default, and "Infinity" casts to Integer.MAX_VALUE.
            return value == null ? defaultValue : (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            // A Boolean has no special case here, so true is parsed as the text "true", fails, and
            // yields the default.
            return value == null ? defaultValue : Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(Object value, boolean defaultValue) {
        // Only null gets the default; any other value, such as "yes", goes through isTrue and
        // yields false.
        return value == null ? defaultValue : isTrue(value);
    }

    /**
     * true, "true" and "1" (or any other non-zero number) are true.
     */
    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        // The text must match as a whole: "TRUE" counts, but " 1" and "1.0" do not.
        return value != null && ("true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value)));
    }
}
