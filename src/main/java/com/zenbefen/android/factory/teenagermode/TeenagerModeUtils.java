/*
 * Switches the teenager mode on or off. The flag is saved in shared preferences and posted on
 * EventUtil under the same key, so pages listening there learn of the change.
 */
package com.zenbefen.android.factory.teenagermode;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The teenager (youngsters) mode: kept in the preferences and announced on the module's event bus.
 */
public class TeenagerModeUtils {
    public static final String TEENAGER_MODE = "teenager_mode";

    public static void openYoungsters(Context context, String isOpen) {
        // Only "1" or "true" turn the mode on. Any other text turns it off, including null and
        // "TRUE", because TextUtils.equals is case-sensitive.
        boolean open = TextUtils.equals("1", isOpen) || TextUtils.equals("true", isOpen);
        SharedPreferenceService.getInstance(context).put(TEENAGER_MODE, open);
        EventUtil.getInstance().post(TEENAGER_MODE, TEENAGER_MODE, open);
    }
}
