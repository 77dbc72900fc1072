/*
 * Asks the server to cancel the signed-in member, identified by Variable.SETTING_USER_ID. The
 * listener is called only when ValidateHelper accepts the response, and a network error shows its
 * message as a toast without calling the listener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels the member's account through the module's api ("member_cancel").
 */
public class UserLoginCancleUtil {

    public interface LoginCancleListense {
        void succsee();
    }

    public static void loginCancle(final Context context, Map<String, String> api_data, final LoginCancleListense listener) {
        // The url comes from the caller's api_data map under member_cancel, not from a global api
        // map.
        String url = ConfigureUtils.getUrl(api_data, "member_cancel");
        Map<String, String> params = new HashMap<>();
        params.put("member_id", Variable.SETTING_USER_ID);
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(context, response)) {
                    // The listener is called without a null check, so callers must pass one.
                    listener.succsee();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(context, error);
            }
        }, params);
    }
}
