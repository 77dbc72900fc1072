/*
 * One shared Gson for the module; Gson instances are thread-safe, so every caller can use it.
 */
package com.zenbefen.android.factory.util.json;

import com.google.gson.Gson;

/**
 * The module's one Gson.
 */
public class GsonUtil {
    public static final Gson instance = new Gson();
}
