/*
 * Posts a credit operation for the signed-in member, with operation and member_id, to the
 * configured "member/credit" url.
 */
package com.zenbefen.android.factory.util.credit;

import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * The member's credits: an action (watching live, listening to radio...) earns the signed-in member its credit
 * through the app's "member/credit" api; a signed-out user earns none.
 */
public class CCMemberCreditUtil {
    public static void creditOpration(String operation, HGLNet.SuccessResponseListener listener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "member/credit");
        // When signed out (no user id) or when no url is configured, nothing is sent and the
        // listener is never called.
        if (Util.isEmpty(Variable.SETTING_USER_ID) || Util.isEmpty(url)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("operation", operation);
        params.put("member_id", Variable.SETTING_USER_ID);
        // Uses the application context, so callers need none; the error listener is null, so a
        // failure reaches no one.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, listener, null, params);
    }
}
