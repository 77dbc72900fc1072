/*
 * Toggles a subscription: the bundle's isSubsbried flag picks the delete or the create endpoint,
 * and id and name are posted. The listener gets the resulting state. That is the flipped value on
 * a valid answer, and the old value on an error answer or a failed request. For a signed-out user
 * neither a request nor a callback happens.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;
import java.util.Map;

/**
 * Subscribing to a column or account (bundle: sign, id, name, isSubsbried, subscribeNeedSendEvent): through the
 * module's subscribe api ("subscribe/create", "subscribe/delete"); the signed-out user goes to sign in first.
 */
public class SubscribeActionUtil {
    public static final String ACTION_SUBSCRIBE = "subscribe_action";

    public interface SubscribeListener {
        void onSubscribe(boolean subscribed);
    }

    public static void goSubscribe(final Context context, final Bundle data, final SubscribeListener listener) {
        final String sign = data.getString("sign");
        if (!MemberManager.isUserLogin()) {
            Go2Util.goLoginActivity(context, sign);
            return;
        }
        // A bundle without isSubsbried reads as false, so the call creates a subscription.
        final boolean subscribed = data.getBoolean("isSubsbried");
        final String id = data.getString("id");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, subscribed ? "subscribe/delete" : "subscribe/create");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", data.getString("name"));
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // an error answer (ErrorCode) leaves the subscription as it was
                if (!ValidateHelper.isValidData(context, response)) {
                    if (listener != null) {
                        listener.onSubscribe(subscribed);
                    }
                    return;
                }
                // The event is posted only when the bundle asks for it, under sign with
                // ACTION_SUBSCRIBE, and before the listener hears of the result.
                if (data.getBoolean("subscribeNeedSendEvent")) {
                    Map<String, String> event = new HashMap<>();
                    event.put("id", id);
                    // isSubscribe carries the new state: a deleted subscription posts "0" and a
                    // created one posts "1".
                    event.put("isSubscribe", subscribed ? "0" : "1");
                    EventUtil.getInstance().post(sign, ACTION_SUBSCRIBE, event);
                }
                if (listener != null) {
                    listener.onSubscribe(!subscribed);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure reports the state from before the call, the same as an error
                // answer does.
                if (listener != null) {
                    listener.onSubscribe(subscribed);
                }
            }
        }, params);
    }
}
