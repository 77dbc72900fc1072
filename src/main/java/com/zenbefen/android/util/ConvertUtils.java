/*
 * Converts loosely formatted strings to booleans and numbers, returning defaults instead of
 * throwing, and adds helpers for picking text and rounding. The number parsers try the exact
 * integer form first, then fall back to a decimal parse and a cast.
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

/**
 * Lenient conversions of the module's string values ("1"/"true" flags, numbers from configs and JSON).
 */
public class ConvertUtils {

    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    public static boolean toBoolean(String value, boolean defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        value = value.trim();
        // Non-empty text that isn't "1", "true" or "yes" (trimmed, any case) gives false rather
        // than defValue: " TRUE " is true, "2" is false.
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // The decimal fallback truncates toward zero, so "3.7" gives 3. "3000000000" is
                // too big for parseInt, and the cast clamps it to Integer.MAX_VALUE.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Uses the same fallback as toInt: "12.9" gives 12, and "abc" gives 0.
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static float toFloat(String value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(String value, float defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            // parseFloat also accepts forms such as "1e3" and "NaN", while "1,5" falls back to
            // defValue.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 返回第一个不为空的字符串
     */
    public static String outFirstNotEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /** The value rounded half up to the number of decimals given. */
    public static double round(float value, int scale) {
        // Rounds the float's decimal text rather than its binary value: 1.005f prints as "1.005",
        // so scale 2 gives 1.01.
        return new java.math.BigDecimal(Float.toString(value)).setScale(scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }
}
