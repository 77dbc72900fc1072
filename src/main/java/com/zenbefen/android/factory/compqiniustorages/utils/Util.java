/*
 * Encodes a string's UTF-8 bytes as URL-safe Base64 on a single line, so the result fits in a URL
 * or a form field.
 */
package com.zenbefen.android.factory.compqiniustorages.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodings of the upload.
 */
public class Util {

    public static String urlsafeBase64(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
