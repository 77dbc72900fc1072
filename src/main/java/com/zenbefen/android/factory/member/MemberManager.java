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
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/memberInfo");
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isHogeValidData(context, response, false)) {
                    listener.onError(response);
                    return;
                }
                try {
                    String json = response.trim().startsWith("[") ? new JSONArray(response).getJSONObject(0).toString() : response;
                    UserBean bean = new Gson().fromJson(json, UserBean.class);
                    Variable.SETTING_USER_NAME = bean.getNick_name() == null ? "" : bean.getNick_name();
                    Variable.SETTING_USER_AVATAR = bean.getAvatar() == null ? "" : bean.getAvatar();
                    Variable.SETTING_USER_MOBILE = bean.getMobile() == null ? "" : bean.getMobile();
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

    /* factory2 */
    /** The signed-in member's XY token (Variable.SETTING_XY_USER_TOKEN, as the sign-in leaves it). */
    public static void getXYToken(Context context, com.zenbefen.android.factory.interfaces.ChannelDataCallback callback) {
        if (callback != null) {
            callback.dataCallback(isUserLogin(), Variable.SETTING_XY_USER_TOKEN);
        }
    }
}
