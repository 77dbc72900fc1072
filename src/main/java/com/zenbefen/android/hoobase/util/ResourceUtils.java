/*
 * Resolves string resources through the application and formats them with String.format, falling
 * back to the unformatted text or the id. It also offers null-tolerant blank, empty and equality
 * checks on text.
 */
package com.zenbefen.android.hoobase.util;

import android.content.res.Resources;

import java.util.IllegalFormatException;

public final class ResourceUtils {

    public static String getString(int resId) {
        // The null placeholder array makes format return the resource text untouched, so any
        // percent signs stay literal.
        return getFormattedString(resId, null);
    }


    public static String getFormattedString(int resId, Object... placeHolders) {
        try {
            String s = Utils.getApplication().getString(resId);
            return format(s, placeHolders);
        } catch (Resources.NotFoundException ignore) {
            // A missing resource yields the id as decimal text instead of throwing.
            return String.valueOf(resId);
        }
    }

    public static String format(String sourceString, Object... placeHolders) {
        if (sourceString == null) return null;
        // With no placeholders there is no formatting pass at all.
        if (placeHolders == null || placeHolders.length <= 0) return sourceString;
        try {
            return String.format(sourceString, placeHolders);
        } catch (IllegalFormatException e) {
            // fall back to the unformatted string
        }
        // Reached when the pattern and arguments mismatch, for example "%d" with a String
        // argument.
        return sourceString;
    }


    public static boolean isBlank(String str) {
        if (str == null) return true;
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static boolean isEmpty(CharSequence text) {
        return (text == null) || (text.length() == 0);
    }

    public static boolean isTrimmedEmpty(String text) {
        // Unlike isBlank, trim only drops characters up to U+0020, so some Unicode whitespace such
        // as U+2028 counts as content here but not in isBlank.
        return (text == null) || (text.trim().length() == 0);
    }


    /**
     * Compares the contents of any two CharSequence types, so a String and a StringBuilder holding
     * the same characters are equal.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        // Same reference (including both null)
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Check if lengths are the same - if not, the sequences cannot be
        // equal
        final int length = a.length();
        if (length != b.length()) {
            return false;
        }
        // Case with String and String
        if ((a instanceof String) && (b instanceof String)) {
            return a.equals(b);
        }
        // Case that analyze char by char
        char ach, bch;
        for (int i = 0; i < length; i++) {
            ach = a.charAt(i);
            bch = b.charAt(i);
            if (ach != bch) {
                return false;
            }
        }
        return true;
    }
}
