/*
 * Keeps the signed-in member's state in static Variable fields and one stored UserBean.
 * isUserLogin looks only at the token. loadUserInfo fills the name, avatar, mobile and binding
 * flag from the member info api; onUserInfoUpdate sets all of these and stores the bean;
 * onUserInfoClear removes the stored member. getXYToken and autoSignIn read these fields, so they
 * reflect whatever the last update set.
 */
package com.zenbefen.android.factory.member;

import android.content.Context;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;

/**
 * The signed-in member: signed in while the sign-in left its token (Variable.SETTING_USER_TOKEN); the member's
 * details come from the member info api ("userInfo/memberInfo").
 */
public class MemberManager {

    /**
     * onUserInfo receives the parsed bean. onError receives the rejected response, the request's
     * error, or an exception's message.
     */
    public interface UserInfoListener {
        void onUserInfo(UserBean bean);

        void onError(String error);
    }

    public static boolean isUserLogin() {
        return !Util.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    /**
     * Asks the member info api for the signed-in member and keeps its name, avatar and mobile in Variable.
     */
    public static void loadUserInfo(final Context context, final UserInfoListener listener) {
        // The url comes from the shared api_map, not from a module's own config.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/memberInfo");
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An answer that ValidateHelper rejects goes to onError as raw text.
                if (!ValidateHelper.isHogeValidData(context, response, false)) {
                    listener.onError(response);
                    return;
                }
                try {
                    // The answer may be an array, in which case its first object is used;
                    // "[{...}]" becomes "{...}" and an object is used as it is. An empty array
                    // throws from getJSONObject(0) and ends in onError with that exception's
                    // message.
                    String json = response.trim().startsWith("[") ? new JSONArray(response).getJSONObject(0).toString() : response;
                    UserBean bean = new Gson().fromJson(json, UserBean.class);
                    // Null fields become "", so readers of these Variable fields never meet null.
                    Variable.SETTING_USER_NAME = bean.getNick_name() == null ? "" : bean.getNick_name();
                    Variable.SETTING_USER_AVATAR = bean.getAvatar() == null ? "" : bean.getAvatar();
                    Variable.SETTING_USER_MOBILE = bean.getMobile() == null ? "" : bean.getMobile();
                    // Counts as bound only when the field is exactly "1".
                    Variable.IS_BIND_MOBILE = "1".equals(bean.getIs_bind_mobile());
                    listener.onUserInfo(bean);
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.onError(error);
            }
        });
    }

    /** The signed-in member's XY token (Variable.SETTING_XY_USER_TOKEN, as the sign-in leaves it). */
    public static void getXYToken(Context context, com.zenbefen.android.factory.interfaces.ChannelDataCallback callback) {
        if (callback != null) {
            // Answers at once without any request, passing isUserLogin as the isBundleActive flag.
            callback.dataCallback(isUserLogin(), Variable.SETTING_XY_USER_TOKEN);
        }
    }

    /**
     * The member's details, restored at the start or answered by the member api: kept in Variable and stored
     * (FinalDb, the one member) for the next start. An answer without a token keeps the session's token.
     */
    public static void onUserInfoUpdate(Context context, UserBean bean) {
        if (bean == null) {
            return;
        }
        // Example: an answer with an empty token takes the current session token, so the stored
        // bean and Variable keep that token.
        if (Util.isEmpty(bean.getToken())) {
            bean.setToken(Variable.SETTING_USER_TOKEN);
        }
        Variable.SETTING_USER_TOKEN = bean.getToken() == null ? "" : bean.getToken();
        Variable.SETTING_USER_ID = bean.getMember_id() == null ? "" : bean.getMember_id();
        Variable.SETTING_USER_NAME = bean.getNick_name() == null ? "" : bean.getNick_name();
        Variable.SETTING_USER_AVATAR = bean.getAvatar() == null ? "" : bean.getAvatar();
        Variable.SETTING_USER_MOBILE = bean.getMobile() == null ? "" : bean.getMobile();
        Variable.IS_BIND_MOBILE = "1".equals(bean.getIs_bind_mobile());
        net.tsz.afinal.db.FinalDb db = Util.getFinalDb();
        // Deleting all before saving keeps at most one UserBean in the database.
        db.deleteAll(UserBean.class);
        db.save(bean);
    }

    /** Forgets the stored member and the member's details. */
    public static void onUserInfoClear() {
        Util.getFinalDb().deleteAll(UserBean.class);
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_AVATAR = "";
        Variable.SETTING_USER_MOBILE = "";
    }

    /** The signed-in member's check-in of the day, made at the start ("userInfo/signIn", as the user centre's). */
    public static void autoSignIn(final Context context) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/signIn");
        // Nothing is sent when the member is signed out or the config names no api.
        if (!isUserLogin() || Util.isEmpty(url)) {
            return;
        }
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("member_id", Variable.SETTING_USER_ID);
        // The answer and any failure are only logged, and nothing retries.
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                com.zenbefen.android.util.LogUtil.d("MemberManager", "autoSignIn: " + response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                com.zenbefen.android.util.LogUtil.d("MemberManager", "autoSignIn failed: " + error);
            }
        }, params);
    }
}
