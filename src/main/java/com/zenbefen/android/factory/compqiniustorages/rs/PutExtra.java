/*
 * Mutable settings; ResumableIO reads only mimeType and uses application/octet-stream when it is
 * null.
 */
package com.zenbefen.android.factory.compqiniustorages.rs;

import java.util.HashMap;

/**
 * Extra settings of an upload: its parameters and mime type.
 */
public class PutExtra {
    public HashMap<String, String> params = new HashMap<>();
    public String mimeType;
}
