/*
 * Loads the stored notification switch into Variable.IS_RECEIVE_NOTIFY, so code that reads that
 * flag sees the user's last choice; initPush has to run before anything reads the flag.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The module's push setting: whether the user receives notifications (the setting page's switch, kept under
 * UserSettingUtil.SP_RECEIVE_NOTIFY; on by default). The push service itself is this version's comp_getuipush.
 */
public class PushUtil {
    public static void initPush() {
        // A missing key reads as true, so a fresh install receives notifications until
        // UserSettingUtil.setPushSwitcher2 stores false under the same key.
        Variable.IS_RECEIVE_NOTIFY = SharedPreferenceService.getInstance(BaseApplication.getInstance())
                .get(UserSettingUtil.SP_RECEIVE_NOTIFY, true);
    }
}
