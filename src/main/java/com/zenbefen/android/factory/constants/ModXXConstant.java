/*
 * Shared string names for the XingXiu live feature: intent and bundle extra keys, stored-data
 * keys, message type tags and module identifiers. A small enum lists the currency kinds. The class
 * only holds constants and has no behaviour or state.
 */
package com.zenbefen.android.factory.constants;

public class ModXXConstant {

    /**
     * USERID and USERINFO are plain lower-case keys with no prefix, so they can collide with other
     * extras that use the same names.
     */
    public static final String USERID = "userid";
    public static final String USERINFO = "userinfo";
    /**
     * The KEY_ values match the final path segments of several ModXingXiuApi client endpoints. For
     * example, "extra_set" and "comment_set" match XX_EXTRA_SET and XX_COMMENT_SET.
     */
    public static final String KEY_GIFT_LIST = "gift_list";
    /**
     * The value is "extra_set", without the "_rule" part of the field name.
     */
    public static final String KEY_EXTRA_SET_RULE = "extra_set";
    public static final String KEY_EXTRA_COMMENT_SET = "comment_set";
    public static final String KEY_CURRENCY_TYPE = "currency_type";
    public static final String KEY_GLOBAL_SCORE = "global_score";
    public static final String KEY_GOBTN_LOCATION = "go_btn_location";
    public static final String AUTHEN_STEP = "authen_step";
    public static final String AUTHEN_REFUSE_REASON = "authen_refuse_reason";
    /**
     * The values use the spelling "colse_", which differs from the field names. Searches by key
     * text must use the literal values.
     */
    public static final String COLOSE_INFO = "colse_info";
    public static final String COLOSE_CONTENT = "colse_content";
    /**
     * "id" and "type" are very generic keys. A bundle that also carries other extras under those
     * names will overwrite them.
     */
    public static final String BUNDLE_EXTRA_PUSHID = "id";   // 推送通知id
    public static final String BUNDLE_EXTRA_TYPE = "type";   // 推送通知类型
    public static final String BUNDLE_EXTRA_CONTENTID = "content_id";   // 推送通知内容id
    public static final String BUNDLE_EXTRA_ZBNUM = "zhubo_number";  // 推送品牌号

    public static final String NOTICE_ID = "notice_id";//跳转到预告详情页时候的 notice_id
    public static final String NOTICE_DETAILS = "notice_details";//跳转到预告详情页时候的实体类 NoticesDetails
    public static final String NOTICE_HOST = "notice_host";//跳转到题显播详情页时候的 notice_host
    public static final String NOTICE_CONTENT = "notice_content";//跳转到题显播详情页时候的 实体类 DelegateContentBean
    public static final String LIVE_CONTENT = "live_content";//跳转到直播详情页时候的 实体类 DelegateContentBean
    public static final String LIVE_TYPE = "live_type";

    public static final String SINGLE_PLAY_TAG="isSinglePlay";
    /**
     * These TYPE_ tags are matched as exact lower-case strings. Note that TYPE_SYSTEM's value is
     * "sys_msg", not "system".
     */
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_NOTICE = "notice";
    public static final String TYPE_SYSTEM = "sys_msg";
    public static final String TYPE_LIVE_NOTICE = "live_notice";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_LIVE_RECORD = "live_record";

    public static final String XX_DELETE_RECORD_VIDEO = "delete_record_video";
    /**
     * Each ModXingXiu identifier's value is identical to its field name, so the string and the
     * constant are interchangeable in searches.
     */
    public static final String ModXingXiuLiveClose = "ModXingXiuLiveClose";
    public static final String ModXingXiuLivePlay = "ModXingXiuLivePlay";
    public static final String ModXingXiuLivePush = "ModXingXiuLivePush";
    public static final String ModXingXiuSendGift = "ModXingXiuSendGift";
    public static final String ModXingXiuFans = "ModXingXiuFans";//粉丝
    public static final String ModXingXiuAnchorIncome = "ModXingXiuAnchorIncome";//主播收益
    public static final String ModXingXiuFansContribution = "ModXingXiuFansContribution";//粉丝扛贡献
    public static final String ModXingXiuPushClose = "ModXingXiuPushClose";
    public static final String ModXingXiuAnchorHome = "ModXingXiuAnchorHome";
    public static final String ModXingXiuHostStyle1ReleaseNotice = "ModXingXiuHostStyle1ReleaseNotice";
    public static final String ModXingXiuNoticeDetails = "ModXingXiuNoticeDetails";

    public static final String XX_HOST_FOLLOWERS = "host_followers";

    /**
     * The declaration order fixes the ordinals: gold=0, credit1=1, credit2=2. valueOf accepts only
     * these exact lower-case names.
     */
    public enum CURRENCY_TYPE {
        gold, credit1, credit2
    }

}
