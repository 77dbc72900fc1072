/*
 * Signs the member out by clearing the shared Variable session fields to empty values. It then
 * posts a "logout" event on the "login_sign" channel, optionally shows a toast and calls the
 * listener. The fields are cleared before the event, so anything reacting to it already sees the
 * signed-out state. No network request is made here.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.callback.LoginOutListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

/**
 * Signs the member out: forgets the member's token and details and tells the module ("login_sign"/"logout").
 */
public class LoginBaseUtil {
    public static final String LOGIN_SIGN = "login_sign";
    public static final String ACTION_LOGOUT = "logout";

    public static void loginOut(Context context, boolean showToast, LoginOutListener listener) {
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_XY_USER_TOKEN = "";
        Variable.IS_BIND_MOBILE = false;
        EventUtil.getInstance().post(LOGIN_SIGN, ACTION_LOGOUT, null);
        if (showToast) {
            CustomToast.showToast(context, "已退出登录");
        }
        if (listener != null) {
            listener.loginOutSuccess();
        }
    }
}
