/*
 * Percent-encodes request parameter values as UTF-8 for URL queries, maps null to an empty string,
 * and returns the value unencoded if the charset lookup throws.
 */
package com.zenbefen.android.util.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodings of the app's request parameters.
 */
public class EncodeUtils {
    /** The value as a URL query parameter (UTF-8); null as "". */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
