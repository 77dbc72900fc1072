/*
 * Builds the HTTP endpoint URLs for the XingXiu live service from two base URLs, an anchor API and
 * a client API. Both bases include Variable.API_KEY. Static strings are built once when the class
 * loads, while the getter methods build URLs at call time from Variable.MOD_XX_USER_ID,
 * Variable.SETTING_USER_TOKEN and the arguments passed in. Paged endpoints add api.page and
 * api.size query parameters. A lazily created singleton with init() stores a Context once and
 * triggers five XXApiUtil initialisation calls.
 */
package com.zenbefen.android.factory.constants;

import android.content.Context;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;

public class ModXingXiuApi {
    /**
     * Created lazily by getInstance. It is never reset.
     */
    private static ModXingXiuApi mXXApplication;
    /**
     * This field is set only by the first init call with a non-null context, and it stays shared
     * by every instance.
     */
    private static Context mContext;
    /**
     * Every paged URL below sends this value as api.size, so all lists load 10 items per page.
     */
    public static final int DEFAULT_PAGE_SZIE = 10;

    /**
     * The API key is concatenated once, at class load. Reassigning API_ANCHOR or API_CLIENT later
     * does not change the derived strings below, which already hold the old prefix.
     */
    public static String API_ANCHOR = "http://live-service.example/anchorapi/" + Variable.API_KEY + "/";  //主播端url:

    public static String API_CLIENT = "http://live-service.example/clientapi/" + Variable.API_KEY + "/"; //用户端url
    public static String XX_ANCHOR = API_ANCHOR + "users/";

    /**
     * The value is built from API_CLIENT, so it is the same string as XX_CLIENT_LOGIN.
     */
    public static String XX_ANCHOR_LOGIN = API_CLIENT + "m2o_login/";

    public static String XX_ANCHOR_NOTICES = API_ANCHOR + "live/notices/";

    /**
     * The string ends in "bucket=", so the caller must append the bucket name. This gives the same
     * result as getUploadBucketTokenUrl.
     */
    public static String API_QINIU = API_ANCHOR + "upload_token/?bucket=";

    public static String XX_CLIENT = API_CLIENT + "users/";

    public static String XX_CLIENT_LOGIN = API_CLIENT + "m2o_login/";

    public static String XX_NOTICES = API_CLIENT + "live/notices/";

    public static String XX_LIVE_CONTENTS = API_CLIENT + "live/contents/";

    public static String XX_COLUMN_CONTENTS = API_CLIENT + "column/contents/";

    public static String XX_COLUMN_USERS = API_CLIENT + "column/users/";

    public static String XX_FOLLOW = API_CLIENT + "follow/";

    public static String XX_UNFOLLOW = API_CLIENT + "unfollow/";

    public static String XX_ENTER_ROOM = API_CLIENT + "live/enter_room/";

    public static String XX_LEAVE_ROOM = API_CLIENT + "live/leave_room/";

    public static String XX_LIVE_RESERVER = API_CLIENT + "live/reserver/";

    public static String XX_LIVE_CANCEL_RESERVER = API_CLIENT + "live/cancel_reserver/";

    public static String XX_SCORE = API_CLIENT + "score/";

    public static String XX_GET_GIFT_LIST = API_CLIENT + "gifts/";

    public static String XX_CURRENCY_TYPE = API_CLIENT + "currency_type/";

    public static String XX_EXTRA_SET = API_CLIENT + "extra_set/";

    public static String XX_GET_RECORD_CONTENT = API_CLIENT + "record/contents/";

    public static String XX_GET_LIVE_CONTENT = API_CLIENT + "live/room/";

    public static String XX_GET_CONTENTS = API_CLIENT + "news/contents/";

    public static String XX_COMMENT_SET = API_CLIENT + "comment_set/";

    public static String ALL_CONTENTS = API_CLIENT + "column/all_contents/";


    /**
     * These share URLs end inside a "#/" fragment, so the content id is appended after the path.
     * They use neither API key base.
     */
    public static String SHOW_VIDEO = "http://live-service.example/share/#/video/";

    public static String SHOW_LIVE = "http://live-service.example/share/#/live/";

    /**
     * The first null check skips locking once the instance exists. The second check, done under
     * the class lock, stops two threads that both saw null from each building an instance.
     */
    public static ModXingXiuApi getInstance() {
        if (mXXApplication == null) {
            synchronized (ModXingXiuApi.class) {
                if (mXXApplication == null) {
                    mXXApplication = new ModXingXiuApi();
                }
            }
        }
        return mXXApplication;
    }

    /**
     * The early return makes only the first non-null context stick, so the five XXApiUtil
     * initialisations run at most once per process. After a null context they can run again.
     */
    public void init(Context c) {
        if (mContext != null) return;

        mContext = c;

        XXApiUtil.getInstance(mContext).initGiftList(null);
        XXApiUtil.getInstance(mContext).initGlobalScore(null);
        XXApiUtil.getInstance(mContext).initCurrenyType(null);
        XXApiUtil.getInstance(mContext).initExtraSetRule(null);
        XXApiUtil.getInstance(mContext).initCommentSet(null);
    }

    /**
     * @Title: getAnchorIncomeUrl
     * @Description:获取当前登录主播的收入列表
     */
    public static String getAnchorIncomeUrl(String userId, int pageIndex) {
        // Example: userId "7" and pageIndex 2 give API_ANCHOR +
        // "users/7/incomes/?api.page=2&api.size=10".
        return API_ANCHOR + "users/" + userId + "/incomes/?api.page=" + pageIndex + "&api.size=" + DEFAULT_PAGE_SZIE;
    }


    /**
     * @Title: getFansListUrl
     * @Description:获取当前登录主播的粉丝列表
     */
    public static String getFansListUrl(String userId, int pageIndex) {
        String url;
        // Without a user token, the literal "0" fills the token path segment, so the path shape
        // stays the same in both branches.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            url = API_ANCHOR + "users/" + userId + "/followers/" + Variable.SETTING_USER_TOKEN + "/?api.page=" + pageIndex
                    + "&api.size=" + DEFAULT_PAGE_SZIE;
        } else {
            url = API_ANCHOR + "users/" + userId + "/followers/0/?api.page=" + pageIndex + "&api.size=" + DEFAULT_PAGE_SZIE;
        }
        return url;
    }

    /**
     * @Title: getFansContributeUrl
     * @Description:获取当前登录主播的粉丝贡献列表
     */
    public static String getFansContributeUrl(String userId,boolean isSingleRoom,int pageIndex) {
        String url = API_ANCHOR + "users/" + userId + "/intimacies/?api.page=" + pageIndex + "&api.size=" + DEFAULT_PAGE_SZIE;
        // For a single room the same userId is repeated as room_user_id. Appending "" adds
        // nothing.
        if (isSingleRoom) {
            url = url + "&room_user_id=" + userId + "";
        }
        return url;
    }

    /**
     * @Title: getEditNoticeDetailsUrl
     * @Description:获取编辑预告时，预告的基本信息url
     */
    public static String getEditNoticeDetailsUrl(String notices_id) {
        return API_ANCHOR + "live/notices/" + notices_id + "/";
    }


    /**
     * 获取获取登录主播所关联的预告
     */
    public static String getLiveNoticesUrl() {
        // The user id is read when the method is called. An empty id gives "live//notices/", and a
        // null id gives "live/null/notices/".
        return API_ANCHOR + "live/" + Variable.MOD_XX_USER_ID + "/notices/";
    }

    /**
     * 按礼物价格排列,获取用户背包内可赠送的礼物列表
     */
    public static String getSendGiftList(String userId, int pageIndex) {
        // Unlike getFansListUrl, there is no "0" fallback here, so an empty or null token is
        // inserted exactly as it is.
        return API_CLIENT + "users/" + userId + "/present_gifts/" + Variable.SETTING_USER_TOKEN + "/?api.page="
                + pageIndex + "&api.size=" + DEFAULT_PAGE_SZIE;
    }

    /**
     * 用于IM登陆
     */
    public static String getImToken(String userId) {
        return API_ANCHOR + "users/" + userId + "/im_token/";
    }

    /**
     * 申请主播
     */
    public static String getApplyForHostUrl(String userId) {
        return API_CLIENT + "live/right_apply/" + userId + "/";
    }

    /**
     * 申请主播状态
     */
    public static String getApplyStatusUrl(String userId) {
        return API_CLIENT + "apply/" + userId + "/";
    }

    /**
     * 获取主播权限
     */
    public static String getLivePermission(String userId) {
        return API_ANCHOR + "users/" + userId + "/live_permission/";
    }


    /**
     * 获取预告详情
     */
    public static String getAnchorNoticeDetail(String mNoticesId) {
        // The user_id query is added only when an id is set. Otherwise the plain notice detail
        // path is returned.
        return !Util.isEmpty(Variable.MOD_XX_USER_ID) ? API_ANCHOR + "live/notices/" + mNoticesId + "/?user_id=" + Variable.MOD_XX_USER_ID
                : API_ANCHOR + "live/notices/" + mNoticesId + "/";
    }


    //删除预告
    public static String cancelAnchorNotice(String mNoticesId) {
        // In this path the user id comes before "delete" and the notice id comes last.
        return API_ANCHOR + "live/notices/" + Variable.MOD_XX_USER_ID + "/delete/" + mNoticesId + "/";
    }

    /**
     * This method and the next two share the "live/<user id>/" prefix and differ only in their
     * final action segment.
     */
    public static String getPushWebUrl() {
        return API_ANCHOR + "live/" + Variable.MOD_XX_USER_ID + "/push_url/";
    }

    public static String getCreateRoomUrl() {
        return API_ANCHOR + "live/" + Variable.MOD_XX_USER_ID + "/create_room/";
    }

    public static String getCloseRoomUrl() {
        return API_ANCHOR + "live/" + Variable.MOD_XX_USER_ID + "/close_room/";
    }

    public static String getUploadBucketTokenUrl(String bucket) {
        return API_ANCHOR + "upload_token/?bucket=" + bucket;
    }

    public static String getUserDataUrl(String userId) {
        return API_CLIENT + "users/" + userId + "/";
    }

    public static String getRoomMembersUrl(String roomId) {
        return API_CLIENT + "live/room_members/?room_id=" + roomId;
    }

    /**
     * hostId is an int, so it is formatted as a decimal number in the path.
     */
    public static String getSendGiftUrl(int hostId) {
        return API_CLIENT + "present/" + hostId + "/" ;
    }



    /**************    im消息接口***********************/

    public static String getMessageList(String activity) {
        // This URL uses a fixed host path without the API key base. The activity value is appended
        // without URL encoding.
        return "http://live-service.example/message/messages/activity_message/?activity=" + activity;
    }

    public static String CreateMessages() {
        return "http://live-service.example/message/messages/";
    }

    public static String getAnchorInfoUrl() {
        return API_ANCHOR + "users/" + Variable.MOD_XX_USER_ID + "/";
    }

    public static String getMyNoticeListUrl(String userId) {
        return API_ANCHOR + "live/notices/" + userId + "/calendar/";
    }

    public static String getAnchorVideoListUrl(String userId, int pageIndex) {
        return ModXingXiuApi.API_ANCHOR + "users/" + userId + "/contents/?api.page=" + pageIndex + "&api.size=" + ModXingXiuApi.DEFAULT_PAGE_SZIE;
    }

    /**
     * XX_CLIENT already ends in "users/", so the result has the same shape as the other per-user
     * client paths, with the user token as a path segment.
     */
    public static String getFollowAnchorUrl(String id, int pageIndex) {
        return XX_CLIENT + id + "/followings/" + Variable.SETTING_USER_TOKEN + "/?api.page=" + pageIndex + "&api.size=" + DEFAULT_PAGE_SZIE;
    }

    public static String getMainNoticeUrl(int pageNumber) {
        // Example: pageNumber 1 with no user id gives API_CLIENT +
        // "live/notices/?api.page=1&api.size=10". With an id, user_id comes first in the query.
        if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
            return API_CLIENT + "live/notices/?api.page=" + pageNumber + "&api.size=" + DEFAULT_PAGE_SZIE;
        } else {
            return API_CLIENT + "live/notices/?user_id=" + Variable.MOD_XX_USER_ID + "&api.page=" + pageNumber + "&api.size=" + DEFAULT_PAGE_SZIE;
        }
    }

    public static String getAddAudienceUrl() {
        return API_CLIENT + "record/add_audience/" ;
    }

    public static String getGiveUpRoomUrl() {
        return API_ANCHOR + "live/giveup_room/" ;
    }

    /**
     * This is the same path as getAnchorVideoListUrl, but it uses the logged-in user's id and has
     * no paging parameters.
     */
    public static String getDeleteRecordVideoUrl() {
        return API_ANCHOR + "users/" + Variable.MOD_XX_USER_ID + "/contents/";
    }
}
