/*
 * Reports a member operation to the configured credit api, without waiting for an answer.
 */
package com.zenbefen.android.factory.util.credit;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Member credits: an operation of the signed-in member (watching a live...) is reported to the credit API the config
 * names ("userInfo/creditOperation"); nothing is sent when signed out or when the config has no such API.
 */
public class MemberCreditUtil {

    public static void creditOpration(String operation) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/creditOperation");
        // Sign-in is judged here by the token, not the user id; any missing piece is logged and
        // nothing is sent.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN) || TextUtils.isEmpty(url) || BaseApplication.getInstance() == null) {
            LogUtil.d("MemberCreditUtil", "no credit for " + operation);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("operation", operation);
        // Only the operation is posted; both listeners are null, so the answer and any failure are
        // ignored.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, null, null, params);
    }
}
