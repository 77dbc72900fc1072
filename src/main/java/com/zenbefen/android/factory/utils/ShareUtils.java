/*
 * Turns a content's html brief into the plain text that a share carries.
 */
package com.zenbefen.android.factory.utils;

import android.text.Html;
import android.text.TextUtils;

/**
 * The texts of a share.
 */
public class ShareUtils {

    /** A content's brief as the share's plain text: its markup taken out, trimmed ("" without one). */
    public static String getShareContent(String brief) {
        if (TextUtils.isEmpty(brief)) {
            return "";
        }
        // Html.fromHtml drops tags and decodes entities, and trim removes the line breaks a
        // paragraph leaves, so "<p>A &amp; B</p>" gives "A & B".
        return Html.fromHtml(brief).toString().trim();
    }
}
