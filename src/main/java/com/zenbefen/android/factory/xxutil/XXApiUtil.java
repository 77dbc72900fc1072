/*
 * Wraps the live module's server endpoints behind XXApiUtilInterface. Each method builds a URL
 * from ModXingXiuApi, or takes one from the caller, and for POSTs a parameter map. It sends them
 * through DataRequestUtil's xxrequest (no map) or xxpost (with map) and passes the string response
 * to a ResultCallback, AttentionListener or ReverserCallbackListener. Some methods treat an empty
 * body as an error and call onError, while others pass any body through unchanged. Several
 * responses are also stored: settings via XXUtil.putDataIntoSp, login results via
 * XXUtil.saveXXUserInfo, and currency fields in Variable. checkPermissionAndPublish chains a local
 * permission check, a permission request and initCommentSet before it opens the push screen.
 */
package com.zenbefen.android.factory.xxutil;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.XXGlobalScoreBean;
import com.zenbefen.android.factory.bean.XXImTokenBean;
import com.zenbefen.android.factory.bean.XXLiveRightBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.interfaces.XXApiUtilInterface;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.ReverserCallbackListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来作为请求接口的工具类
 */
public class XXApiUtil implements XXApiUtilInterface {
    /**
     * The context this instance was built with. It is used for every toast, string lookup and
     * DataRequestUtil.getInstance call. When it is an Activity, several success handlers first
     * check isFinishing on it and then do nothing at all.
     */
    private Context mContext;
    /**
     * Caches only the application context, which lives as long as the process. Other contexts,
     * such as an Activity, are not stored here, so they are not kept alive. The map has no
     * synchronization, so getInstance should be called from one thread, normally the main thread.
     */
    private static HashMap<Context,XXApiUtil> mXXApiUtilMap = new HashMap<>();

    /**
     * Public, so callers can build an instance directly and skip the cache in getInstance. The
     * context is stored as given, with no null check and no conversion to the application context.
     */
    public XXApiUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the cached instance for the application context and creates it on first use. Any
     * other context gets a new instance that is not cached. Two different Activities therefore
     * never share an instance.
     */
    public static XXApiUtil getInstance(Context context){
        // This compares references. An Activity's getApplicationContext returns the Application,
        // which is a different object, so every call with an Activity builds a fresh instance.
        // Only the Application object itself reaches the cached path below.
        if (context != null && context != context.getApplicationContext()) {
            return new XXApiUtil(context);
        }
        // A null context skips the branch above because of the null check. It is then looked up
        // and cached under the null key, which HashMap permits. The instance built for it has a
        // null mContext.
        XXApiUtil xXApiUtil = mXXApiUtilMap.get(context);
        if (xXApiUtil == null){
            xXApiUtil = new XXApiUtil(context);
            mXXApiUtilMap.put(context,xXApiUtil);
        }
        return xXApiUtil;
    }

    @Override
    public void checkPermissionAndPublish(final String sign, final XXNoticesBean notice_details) {
        // When XXUtil.isHavePermission fails, a toast is shown and the method returns before any
        // network request. No callback exists here, so the toast is the only signal to the user.
        if(!XXUtil.isHavePermission(mContext)){
            CustomToast.showToast(mContext, ResourceUtils.getString(mContext,R.string.xx_core_start_live_permission_camera_miss),0);
            return ;
        }
        // Builds the URL from the global Variable.MOD_XX_USER_ID, which must already hold the
        // current user's id. getLivePermission requests the same URL but does not parse the
        // result.
        String live_permission = ModXingXiuApi.getLivePermission(Variable.MOD_XX_USER_ID);
        DataRequestUtil.getInstance(mContext).xxrequest(live_permission, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                //主播权限
                boolean live_right;
                boolean forbid_living;
                try {
                    // getBoolean throws JSONException when a key is missing or holds a non-boolean
                    // value. For example, {"live_right":true} with no "forbid_living" key lands in
                    // the catch block and shows the failure toast, just as malformed JSON would.
                    JSONObject jsonObject = new JSONObject(response);
                    live_right = jsonObject.getBoolean("live_right");
                    forbid_living = jsonObject.getBoolean("forbid_living");
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext, ResourceUtils.getString(mContext,R.string.xx_core_start_live_permission_fail),0);
                    return ;
                }

                // live_right is checked before forbid_living. A response of
                // {"live_right":false,"forbid_living":true} therefore shows only the
                // missing-permission toast. The screen opens only when live_right is true and
                // forbid_living is false.
                if (!live_right) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(mContext,R.string.xx_core_start_live_permission_miss),0);
                    return;
                }
                //后台禁止
                if (forbid_living) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(mContext,R.string.xx_core_live_permission_miss),0);
                    return;
                }
                //评论设置
                XXApiUtil.this.initCommentSet(new ResultCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The notice is attached as a Serializable extra under "notice_details"
                        // only when one was passed. Otherwise the screen is started with a null
                        // extras bundle. The same branch is repeated in onError below.
                        if (notice_details != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("notice_details", notice_details);
                            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLivePush", null, bundle);
                        } else {
                            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLivePush", null, null);
                        }
                    }

                    @Override
                    public void onError(String reason) {
                        if (notice_details != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("notice_details", notice_details);
                            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLivePush", null, bundle);
                        } else {
                            Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLivePush", null, null);
                        }
                    }
                });
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // A network error shows the same failure toast as a response that could not be
                // parsed, so the user sees no difference between the two.
                CustomToast.showToast(mContext, ResourceUtils.getString(mContext,R.string.xx_core_start_live_permission_fail),0);
            }
        });
    }

    @Override
    public void goToFactoryLogin(String sign, final ResultCallback<String> callback) {
        // The hint toast is shown before the login screen opens. The last argument, 100, is passed
        // straight to CustomToast.
        CustomToast.showToast(mContext,ResourceUtils.getString(mContext,R.string.login_need_hint), 100);
        // On success this chains into loginM2o, so the caller's callback receives the module's own
        // login response and not just the result of the host app login. The first argument
        // "xxlive" and the sign are passed through to LoginUtil unchanged.
        LoginUtil.getInstance(mContext).goLogin("xxlive",sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                loginM2o(callback);
            }

            @Override
            public void onLoginFailure(Context context) {
                // Failure and cancel report the same string through onError, so callers cannot
                // tell the two cases apart. The string is looked up with the listener's context,
                // not mContext.
                if(callback != null){
                    callback.onError(ResourceUtils.getString(context,R.string.factory_login_fail));
                }
            }

            @Override
            public void onLoginCancel(Context context) {
                if(callback != null){
                    callback.onError(ResourceUtils.getString(context,R.string.factory_login_fail));
                }
            }
        });
    }

    @Override
    public void loginM2o(final ResultCallback<String> callback) {
        // The parameters are read from the global Variable.SETTING_* fields at call time, so the
        // host login must have filled them before this runs. No field is checked for null or empty
        // before the request is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", Variable.SETTING_USER_ID);
        params.put("nick_name", Variable.SETTING_USER_NAME);
        params.put("avatar", Variable.SETTING_USER_AVATAR);
        params.put("access_token", Variable.SETTING_USER_TOKEN);
        params.put("client_id_android", Variable.GETUI_INSTALLATIONID);
        // This logs the push installation id at error level on every login call.
        LogUtil.e("xxapi","getui = " +  Variable.GETUI_INSTALLATIONID);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_CLIENT_LOGIN, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // ModXingXiuApi is initialised on every successful response, before the body is
                // parsed. It is therefore initialised even when parsing then fails.
                ModXingXiuApi.getInstance().init(mContext);
                // getJsonBean can return null for a body it cannot map. In that case nothing is
                // saved, but onSuccess still receives the raw response below, so callers must not
                // assume user info was stored.
                XXUserBean xXUserBean = JsonUtil.getJsonBean(response, XXUserBean.class);
                if(xXUserBean != null){
                    // Stores the parsed bean, including the server id and IM token. Later requests
                    // read the saved user info from there.
                    XXUtil.saveXXUserInfo(xXUserBean);
                    XXUserInfo xXUserInfo = new XXUserInfo();
                    xXUserInfo.setId(String.valueOf(xXUserBean.getId()));
                    xXUserInfo.setName(xXUserBean.getNick_name());
                    xXUserInfo.setPortrait(xXUserBean.getAvatar());
                    xXUserInfo.setToken(xXUserBean.getIm_token());
                }
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if(callback != null){
                    callback.onError(response);
                }
            }
        }, params);
    }

    @Override
    public void visitorLoginM2o(final ResultCallback<String> callback) {
        // Requests an IM token with the id "0" and sends no user credentials. This is the path for
        // a user who has not logged in.
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.getImToken("0"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty body calls onError("") and returns before ModXingXiuApi.init. After
                // this path the API helper is left uninitialised by this call.
                if(Util.isEmpty(response)){
                    if(callback != null){
                        callback.onError("");
                    }
                    return;
                }
                ModXingXiuApi.getInstance().init(mContext);
                //解析visitor_id 和im_token
                XXImTokenBean xXImTokenBean =  JsonUtil.getJsonBean(response,XXImTokenBean.class);
                if(xXImTokenBean != null){
                    XXUserInfo xXUserInfo = new XXUserInfo();
                    xXUserInfo.setId(xXImTokenBean.getId());
                    xXUserInfo.setName("");
                    xXUserInfo.setPortrait("");
                    xXUserInfo.setToken(xXImTokenBean.getIm_token());
                    XXUserBean xXUserBean = new XXUserBean();
                    // Uses -1 as the id, in place of the numeric server id that loginM2o saves.
                    // Only the IM token from the response is carried into the saved bean.
                    xXUserBean.setId(-1);
                    xXUserBean.setIm_token(xXImTokenBean.getIm_token());
                    XXUtil.saveXXUserInfo(xXUserBean);
                    
                }
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if(callback != null){
                    callback.onError(response);
                }
            }
        });
    }

    @Override
    public void follow(String anchorNumber, final AttentionListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The anchor number becomes a path segment with a trailing slash. For example,
        // anchorNumber "123" gives XX_FOLLOW + "123/". The parameter map stays empty, so the POST
        // carries no form fields.
        String url = ModXingXiuApi.XX_FOLLOW + anchorNumber + "/";
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // When the host Activity is finishing, the handler returns without a toast and
                // without calling the listener. A caller waiting on next(...) may then never hear
                // back. A non-Activity context always passes this check.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
                CustomToast.showToast(mContext, R.string.xx_core_interaction_follow_success,0);
                if (callback != null) {
                    callback.next(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
                CustomToast.showToast(mContext, R.string.xx_core_interaction_follow_fail,0);
                if (callback != null) {
                    callback.next(false);
                }
            }
        }, params);
    }

    @Override
    public void unFollow(String anchorNumber, final AttentionListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Same URL scheme as follow, for example "123" gives XX_UNFOLLOW + "123/", also sent with
        // an empty parameter map.
        String url = ModXingXiuApi.XX_UNFOLLOW + anchorNumber + "/";
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
                CustomToast.showToast(mContext, R.string.xx_core_interaction_un_follow_success,0);
                if (callback != null) {
                    callback.next(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Unlike the success path, this error path has no isFinishing check. The toast and
                // next(false) run even while the Activity is closing.
                CustomToast.showToast(mContext, R.string.xx_core_interaction_un_follow_fail,0);
                if (callback != null) {
                    callback.next(false);
                }
            }
        }, params);
    }

    @Override
    public void liveReserver(String num, final ReverserCallbackListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The reservation target is sent as the "notice" form field. The same key is used by
        // cancelliveReserver.
        params.put("notice", num);

        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_LIVE_RESERVER, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // If the Activity is finishing, neither the toast nor onResult(true) happens. The
                // error path below has no such check and always reports false.
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
                CustomToast.showToast(mContext, R.string.xx_live_living_bespeak_success_reserve,0);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_error_reserve),0);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }, params);
    }

    @Override
    public void cancelliveReserver(String num, final ReverserCallbackListener callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Mirrors liveReserver: same "notice" key, a different endpoint, and the same finishing
        // check on the success path only.
        params.put("notice", num);

        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_LIVE_CANCEL_RESERVER, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
                CustomToast.showToast(mContext, R.string.xx_live_living_bespeak_success_cancel_reserve,0);
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.xx_live_living_bespeak_error_cancel_reserve),0);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }, params);
    }
    
    @Override
    public void getRecordContentById(String content_id, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content_id", content_id);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_GET_RECORD_CONTENT, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty body is turned into onError(""), so onSuccess only ever receives a
                // non-empty string. A network error passes the listener's error text through
                // instead.
                if (Util.isEmpty(response)) {
                    //出现错误，请稍后重试
                    if (callback != null) {
                        callback.onError("");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onError(response);
                }

            }
        }, params);
    }

    @Override
    public void getLiveContentById(String num, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The number is sent under "zhubo_number", not "content_id" as in the neighbouring content
        // requests.
        params.put("zhubo_number", num);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_GET_LIVE_CONTENT, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) {
                    //出现错误，请稍后重试
                    if (callback != null) {
                        // Unlike the sibling methods, an empty body here reports onError(null) and
                        // not an empty string. Callers must handle a null reason.
                        callback.onError(null);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        }, params);
    }

    @Override
    public void getNewsContents(String content_id, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();

        // Same shape as getRecordContentById: POST with "content_id", where an empty body becomes
        // onError("") and a non-empty one goes to onSuccess.
        params.put("content_id", content_id);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_GET_CONTENTS, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) {
                    //出现错误，请稍后重试
                    if (callback != null) {
                        callback.onError("");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        }, params);
    }

    @Override
    public void getLivePermission(final ResultCallback<String> callback) {
        // Same URL as the check inside checkPermissionAndPublish, but the body is handed back raw.
        // The caller must read "live_right" and "forbid_living" itself.
        String live_permission = ModXingXiuApi.getLivePermission(Variable.MOD_XX_USER_ID);
        DataRequestUtil.getInstance(mContext).xxrequest(live_permission, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) {
                    //出现错误，请稍后重试
                    if (callback != null) {
                        callback.onError("");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        });
    }

    @Override
    public void requestForLiveRight(XXLiveRightBean liveRightReqBean, final ResultCallback<String> callback) {
        // The application URL is built from the global Variable.MOD_XX_USER_ID, so it targets
        // whichever user id that field holds at call time.
        String apply_url = ModXingXiuApi.getApplyForHostUrl(Variable.MOD_XX_USER_ID);
        HashMap<String, Object> params = new HashMap<>();
        params.put("realname",liveRightReqBean.getRealname());
        params.put("phone",liveRightReqBean.getPhone());
        params.put("idnum",liveRightReqBean.getIdnum());
        // liveRightReqBean and its getAttachments() result must both be non-null, because
        // toJSONString is called directly. Attachments are sent as one JSON string field, while
        // the other fields are sent as they are.
        params.put("attachments",liveRightReqBean.getAttachments().toJSONString());
        params.put("reason",liveRightReqBean.getReason());
        DataRequestUtil.getInstance(mContext).xxpost(apply_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) {
                    //出现错误，请稍后重试
                    if (callback != null) {
                        callback.onError("");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        }, params);
    }

    @Override
    public void getApplyHostStatus(final ResultCallback<String> callback) {
        // GET request keyed on Variable.MOD_XX_USER_ID. An empty body becomes onError(""), and the
        // raw status body goes to onSuccess.
        String apply_status_url = ModXingXiuApi.getApplyStatusUrl(Variable.MOD_XX_USER_ID);
        DataRequestUtil.getInstance(mContext).xxrequest(apply_status_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) {
                    //出现错误，请稍后重试
                    if (callback != null) {
                        callback.onError("");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        });
    }

    @Override
    public void leaveLiveRoom(String room_id, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Posts only "room_id". An empty body is reported as an error, so a leave request whose
        // response body is empty counts as failed.
        params.put("room_id", room_id);
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.XX_LEAVE_ROOM, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (Util.isEmpty(response)) {
                    //出现错误，请稍后重试
                    if (callback != null) {
                        callback.onError("");
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                if (callback != null) {
                    callback.onError(response);
                }
            }
        }, params);
    }

    /**
     * 礼物列表
     */

    @Override
    public void initGiftList(final ResultCallback<String> callback) {
        // The response is stored under "gift_list" only when it is non-empty. An empty body or a
        // network error leaves any earlier stored list unchanged.
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_GET_GIFT_LIST, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    XXUtil.putDataIntoSp(mContext, "gift_list", response);
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void initGlobalScore(final ResultCallback<String> callback) {
        // Besides storing "global_score", this sets the global Variable.MOD_XX_CURRENCY_NAME on
        // every path, success or failure. Other code can read a currency name after it completes.
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_SCORE, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    XXUtil.putDataIntoSp(mContext, "global_score", response);
                    XXGlobalScoreBean rewardBean = JsonUtil.getJsonBean(response, XXGlobalScoreBean.class);
                    // A body that does not parse, or one with an empty name, falls back to the
                    // built-in coin string. For example, {"name":"","icon":"a"} sets the default
                    // name and leaves MOD_XX_CURRENCY_ICON at its previous value, because the icon
                    // is only written in the else branch.
                    if(rewardBean == null || TextUtils.isEmpty(rewardBean.getName())){
                        //显示金币
                        Variable.MOD_XX_CURRENCY_NAME = ResourceUtils.getString(mContext,R.string.gold_coin_str);
                    }else{
                        Variable.MOD_XX_CURRENCY_NAME = rewardBean.getName();
                        Variable.MOD_XX_CURRENCY_ICON = rewardBean.getIcon();
                    }
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    // An empty body still sets the default currency name before reporting
                    // onError(""), so the name is never left unset after a completed request.
                    Variable.MOD_XX_CURRENCY_NAME = ResourceUtils.getString(mContext,R.string.gold_coin_str);
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error also resets the name to the default, which overrides any name
                // set by an earlier successful call.
                Variable.MOD_XX_CURRENCY_NAME = ResourceUtils.getString(mContext,R.string.gold_coin_str);
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void initCurrenyType(final ResultCallback<String> callback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_CURRENCY_TYPE, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    // Stored under "currency_type" only for a non-empty body. Unlike
                    // initGlobalScore, no Variable fields are changed here.
                    XXUtil.putDataIntoSp(mContext, "currency_type", response);
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * 额外设置
     */

    @Override
    public void initExtraSetRule(final ResultCallback<String> callback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_EXTRA_SET, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    // Stored under "extra_set" only for a non-empty body. A failure keeps any
                    // earlier stored value.
                    XXUtil.putDataIntoSp(mContext, "extra_set", response);
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * 评论设置
     */

    @Override
    public void initCommentSet(final ResultCallback<String> callback) {
        DataRequestUtil.getInstance(mContext).xxrequest(ModXingXiuApi.XX_COMMENT_SET, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    // Stored under "comment_set" only for a non-empty body.
                    // checkPermissionAndPublish depends on this call finishing, whatever the
                    // result, before it opens the push screen.
                    XXUtil.putDataIntoSp(mContext, "comment_set", response);
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getAnchorIncome(String zhuboNum, int page, final ResultCallback<String> callback) {
        // The anchor number and page go into the URL builder. There is no empty-body check, so
        // onSuccess can receive an empty string.
        String url = ModXingXiuApi.getAnchorIncomeUrl(zhuboNum, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getFansList(String zhuboNum, int page, final ResultCallback<String> callback) {
        // Paged like getAnchorIncome, and the body is passed through unchanged even when empty.
        String url = ModXingXiuApi.getFansListUrl(zhuboNum, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getFansContributeList(String noticeNumber, boolean isSinglePlay, int page, final ResultCallback<String> callback) {
        // isSinglePlay is forwarded to the URL builder along with the notice number and page. This
        // method adds no logic of its own.
        String url = ModXingXiuApi.getFansContributeUrl(noticeNumber, isSinglePlay, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getAnchorNoticeDetail(String noticeNumber, final ResultCallback<String> callback) {
        // GET by notice number. The body goes to onSuccess with no empty check.
        String url = ModXingXiuApi.getAnchorNoticeDetail(noticeNumber);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void cancelAnchorNotice(String noticeNumber, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The notice number is in the URL and the parameter map stays empty, so the POST has no
        // form fields.
        String url = ModXingXiuApi.cancelAnchorNotice(noticeNumber);
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void getPushUrl(final ResultCallback<String> callback) {
        // The URL takes no arguments. Whatever body the server returns is passed to onSuccess
        // unchanged.
        String url = ModXingXiuApi.getPushWebUrl();
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void createRoom(final String room_id, String push_url, String title, String user_avatar,String screen_mode, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        // The room id is sent twice, as "room_id" and as "group_id". The push URL itself is never
        // sent, only its MD5 under "push_md5".
        params.put("room_id", room_id);
        params.put("push_md5", MD5.getStringMD5(push_url));
        params.put("group_id", room_id);
        params.put("cover", user_avatar);
        // Only the exact, case-sensitive value "landscape" is kept. Null, empty or any other
        // value, for example "Landscape" or "horizontal", is sent as "vertical".
        if(TextUtils.isEmpty(screen_mode)){
            params.put("screen_mode","vertical");
        }else{
            if(TextUtils.equals(screen_mode,"landscape")){
                params.put("screen_mode","landscape");
            }else{
                params.put("screen_mode","vertical");
            }
        }

        String url = ModXingXiuApi.getCreateRoomUrl();
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void enterRoom(String room_id, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Posts only "room_id" to a fixed URL. The raw body, even an empty one, goes to onSuccess.
        params.put("room_id", room_id);
        String url = ModXingXiuApi.XX_ENTER_ROOM;
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void getUploadToken(String bucket, final ResultCallback<String> callback) {
        // The bucket name is forwarded to the URL builder. The token response is returned as a raw
        // string for the caller to parse.
        String url = ModXingXiuApi.getUploadBucketTokenUrl(bucket);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getWatcherData(String uid, final ResultCallback<String> callback) {
        // GET by user id. Empty bodies are passed through as success.
        String url = ModXingXiuApi.getUserDataUrl(uid);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getRoomMembers(String room_id, final ResultCallback<String> callback) {
        String url = ModXingXiuApi.getRoomMembersUrl(room_id);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty member list body is reported as onError(""), not as an empty success.
                // Callers must treat that error as "no data".
                if(!Util.isEmpty(response)){
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        },new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void sendGift(int zhuboNum, HashMap<String, Object> params, final ResultCallback<String> callback) {
        // The caller's parameter map is posted as given, with nothing added. The int anchor number
        // only shapes the URL.
        String url = ModXingXiuApi.getSendGiftUrl(zhuboNum);
        DataRequestUtil.getInstance(mContext).xxpost(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void closeRoom(String roomId, final ResultCallback<String> callback) {
            HashMap<String,Object> params = new HashMap<>();
            // Posts "room_id". An empty body becomes onError(""), like giveUpRoom, which differs
            // only in the endpoint it calls.
            params.put("room_id", roomId);
            String closeRoomUrl = ModXingXiuApi.getCloseRoomUrl();
        DataRequestUtil.getInstance(mContext).xxpost(closeRoomUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void giveUpRoom(String roomId, final ResultCallback<String> callback) {
        HashMap<String,Object> params = new HashMap<>();
        // Same shape as closeRoom, aimed at ModXingXiuApi.getGiveUpRoomUrl. An empty response is
        // treated as failure.
        params.put("room_id", roomId);
        String giveUpRoomUrl = ModXingXiuApi.getGiveUpRoomUrl();
        DataRequestUtil.getInstance(mContext).xxpost(giveUpRoomUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void getAnchorInfo(final ResultCallback<String> callback) {
        // No id is passed, so the URL depends only on what ModXingXiuApi builds. The body goes to
        // onSuccess unchanged.
        String getAnchorInfoUrl = ModXingXiuApi.getAnchorInfoUrl();
        DataRequestUtil.getInstance(mContext).xxrequest(getAnchorInfoUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getAnchorNoticeList(String number, final ResultCallback<String> callback) {
        // The number is forwarded to getMyNoticeListUrl. Any body, even an empty one, counts as
        // success.
        String getAnchorNoticeListUrl = ModXingXiuApi.getMyNoticeListUrl(number);
        DataRequestUtil.getInstance(mContext).xxrequest(getAnchorNoticeListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getAnchorVideoList(String number, int page, final ResultCallback<String> callback) {
        // Paged list, and the body is passed through without checks.
        String anchorVideoListUrl = ModXingXiuApi.getAnchorVideoListUrl(number, page);
        DataRequestUtil.getInstance(mContext).xxrequest(anchorVideoListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void editLiveNotice(String noticeNumber, HashMap<String, Object> params, final ResultCallback<String> callback) {
        // The notice number picks the URL, and the caller's map is the whole request body.
        String editNoticeDetailsUrl = ModXingXiuApi.getEditNoticeDetailsUrl(noticeNumber);
        DataRequestUtil.getInstance(mContext).xxpost(editNoticeDetailsUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void publishLiveNotice(HashMap<String, Object> params, final ResultCallback<String> callback) {
        // The caller's map is posted as is, to a URL built with no arguments.
        DataRequestUtil.getInstance(mContext).xxpost(ModXingXiuApi.getLiveNoticesUrl(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void getFollowingAnchors(String number, int page, final ResultCallback<String> callback) {
        // Paged by number and page number. This adds no handling beyond forwarding the callback.
        String url = ModXingXiuApi.getFollowAnchorUrl(number, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getSendGiftList(String number, int page, final ResultCallback<String> callback) {
        // Same paged pattern as getFollowingAnchors, aimed at the sent-gift list URL.
        String url = ModXingXiuApi.getSendGiftList(number, page);
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getRecommendAnchors(String url, final ResultCallback<String> callback) {
        // The caller supplies the full URL, so ModXingXiuApi plays no part here. The same holds
        // for the three getMain methods below.
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getMainLivingData(String url, final ResultCallback<String> callback) {
        // Requests a URL supplied by the caller, and any body is passed through as success.
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getMainPlaybackData(String url, final ResultCallback<String> callback) {
        // Identical flow to getMainLivingData. Only the purpose implied by the caller's URL
        // differs.
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void getMainNoticeData(String url, final ResultCallback<String> callback) {
        // Same passthrough: the caller's URL goes in and the raw body comes out.
        DataRequestUtil.getInstance(mContext).xxrequest(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }

    @Override
    public void deleteRecordVideo(String content_id, final ResultCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Posts "content_id". An empty body is reported as onError(""), so only a non-empty reply
        // counts as a successful delete.
        params.put("content_id", content_id);

        String deleteRecordVideoUrl = ModXingXiuApi.getDeleteRecordVideoUrl();
        DataRequestUtil.getInstance(mContext).xxpost(deleteRecordVideoUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(!Util.isEmpty(response)){
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void CreateMessages(String arg_user,String arg_user_name,String arg_user_avatar,String arg_messages,String arg_event,String arg_activity,final ResultCallback<String> callback){
        HashMap<String, Object> params = new HashMap<>();
        // The map holds user, activity, user_name, message, event and create_time. The caller's
        // arguments are put in as given.
        params.put("user",arg_user);
        params.put("activity",arg_activity);
        params.put("user_name",arg_user_name);
        params.put("message",arg_messages);
        params.put("event",arg_event);
        // A new formatter is built on each call, so no instance is shared between calls. "HH" is
        // the 24-hour field, so 2 PM formats as "14". The device's default time zone is used.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sysTime = format.format(new Date());
        params.put("create_time",sysTime);

        String createMessages = ModXingXiuApi.CreateMessages();
        DataRequestUtil.getInstance(mContext).xxpost(createMessages, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty body becomes onError(""), and a non-empty one goes to onSuccess
                // unchanged.
                if(!Util.isEmpty(response)){
                    if(callback != null){
                        callback.onSuccess(response);
                    }
                }else{
                    if(callback != null){
                        callback.onError("");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        }, params);
    }

    @Override
    public void getMessageList(String activity_id, final ResultCallback<String> callback){
        // The activity id is forwarded to the URL builder. The message list body is passed to
        // onSuccess without an empty check.
        String getMessageListUrl = ModXingXiuApi.getMessageList(activity_id);
        DataRequestUtil.getInstance(mContext).xxrequest(getMessageListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if(callback != null){
                    callback.onSuccess(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if(callback != null){
                    callback.onError(error);
                }
            }
        });
    }
}
