/*
 * Posts a manager's action to the given url and reports the outcome through the static
 * MANAGE_CALLBACK. Because the callback is a single shared slot, the last page to set it receives
 * every later outcome. A null slot drops the outcome after the toast.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;

import com.zenbefen.android.factory.constants.SpotManageCallBack;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * A manager's actions on a spot or a message: pass or send back (the audit api with its status), delete. The
 * outcome goes to MANAGE_CALLBACK, which the page sets before the request.
 */
public class SpotManageUtil {
    /**
     * Read when the response arrives, not when the request is sent, so replacing it in between
     * sends the outcome to the new callback.
     */
    public static SpotManageCallBack MANAGE_CALLBACK;

    /** The audit url carries the new status ("&status=1" pass, "&status=2" send back). */
    public static void doPassOrBack(Context context, String url) {
        // The status is read from the url itself. A url with status=2 makes manageSuccess receive
        // 2, and a url with no status parameter passes null.
        manage(context, url, Uri.parse(url).getQueryParameter("status"));
    }

    public static void doDelete(Context context, String url) {
        manage(context, url, "delete");
    }

    private static void manage(final Context context, String url, final String status) {
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid body goes to manageFailed without this class's own toast, whereas a
                // network error below shows the failure toast first.
                if (!ValidateHelper.isHogeValidData(context, response)) {
                    failed();
                    return;
                }
                CustomToast.showToast(context, "操作成功");
                if (MANAGE_CALLBACK != null) {
                    MANAGE_CALLBACK.manageSuccess(status);
                }
            }

            private void failed() {
                if (MANAGE_CALLBACK != null) {
                    MANAGE_CALLBACK.manageFailed();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(context, "操作失败");
                if (MANAGE_CALLBACK != null) {
                    MANAGE_CALLBACK.manageFailed();
                }
            }
        }, new HashMap<String, String>());
    }
}
