/*
 * Translates app statistics events, given as key/value maps, into flat JSON payloads and hands
 * them to a platform class that is loaded by reflection. initPlat calls that class's static init
 * method and reads the endpoint value from the thirdpartyParams JSON. onEvent first sorts an event
 * by event_type (tab menu click, login, launch, background); otherwise it sorts by the operate
 * type that getOpType resolves and passes the event to a deal* handler. Each handler picks an
 * operate type, a content type and an attribute, and the track* methods turn these into JSON
 * through getInterfaceParams. trackEvent then invokes the platform's static onEvent with the
 * context, the stored endpoint and that JSON, and isInit gates every event.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsActionType;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.statistics.util.EventPageActionUtil;
import com.zenbefen.android.statistics.util.NewsReportUtil;
import com.zenbefen.android.statistics.util.StatsJsonUtil;
import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsInterfaceAccess extends StatisticsAccess {
    /**
     * Resolved at runtime both for init and for every event. If it cannot be loaded, initInterface
     * returns false and onEvent drops all events.
     */
    private static final String platClass = "com.zenbefen.android.library.mxuinterfaces.InterfacesStatisticsUtil";

    /**
     * Read from the CompInterfacesStatistics object in initPlat and passed unchanged as the second
     * argument of every platform onEvent call. It stays null when params or that object is
     * missing.
     */
    String interfaces_api;
    /**
     * Overwritten with the user_id value of each event that passes the isInit check.
     */
    String account_id = "";

    @Override
    public String getPlatTag() {
        return "InterfacesStatistics";
    }

    @Override
    protected void initPlat() {
        // isInit reflects only whether the reflective init call succeeded; the params parsing
        // below runs either way.
        isInit = initInterface(mContext);
        if (params != null) {
            // Expected shape: thirdpartyParams is a JSON string whose CompInterfacesStatistics
            // object holds an interfaces_api key. Malformed JSON is caught here and leaves
            // interfaces_api unset.
            String paramStr = params.getString("thirdpartyParams");
            if (!TextUtils.isEmpty(paramStr)) {
                JSONObject statsParams = null;
                try {
                    statsParams = new JSONObject(paramStr);
                    statsParams = StatsJsonUtil.getObjByKey(statsParams, "CompInterfacesStatistics");
                    if (statsParams != null) {
                        interfaces_api = StatsJsonUtil.parseJsonBykey(statsParams, "interfaces_api");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAppStart(HashMap<String, Object> datas) {
    }

    @Override
    public void onEvent(HashMap<String, Object> keyValues) {
        // keyValues must be non-null, since toString runs before the isInit check, and logging
        // happens even when init failed.
        LogUtil.i(platTag, "onEvent" + keyValues.toString());
        if (!isInit) return;
        // These casts assume String values; a value of another type throws ClassCastException out
        // of onEvent.
        account_id = (String) keyValues.get("user_id");
        String event_type = (String) keyValues.get("event_type");
        String data_tab_name = (String) keyValues.get("data_tab_name");
        String data_column_name = (String) keyValues.get("data_column_name");
        String data_title = (String) keyValues.get("data_title");
        String content_type = (String) keyValues.get("content_type");

        //菜单点击事件：MenuClick
        if (TextUtils.equals(event_type, String.valueOf(StatsActionType.menu_click))) {
            // A menu click counts as a main tab click only when the tab name alone is set. With a
            // column or title present, control falls through to the operate-type dispatch below.
            if (!TextUtils.isEmpty(data_tab_name) && TextUtils.isEmpty(data_column_name) && TextUtils.isEmpty(data_title)) {
                trackMainTabClick(data_tab_name, keyValues);
                return;
            }
            //登录事件：Login
        } else if (TextUtils.equals(event_type, String.valueOf(StatsActionType.login))) {
            //成功的登陆登出操作
            dealLoginEvent(keyValues);
            // Login events always stop here, even when dealLoginEvent reports nothing.
            return;
            //启动操作：app_launch，app_background
        } else if (TextUtils.equals(event_type, String.valueOf(StatsEventType.app_launch))) {
            String insta = ConvertUtils.toString(keyValues.get("insta"));
            // Only an insta value of exactly "0" is reported as open_app; every other value is
            // reported as first_run.
            String attribute = !TextUtils.equals(insta, "0") ? "first_run" : "open_app";
            trackCommonEvent("other", "run_app", attribute, keyValues);
            return;
        } else if (TextUtils.equals(event_type, String.valueOf(StatsEventType.app_background))) {
            trackCommonEvent("other", "run_app", "run_background", keyValues);
            return;
        }

        // Records whether a handler already dealt with the event. If it stays false, the fallback
        // at the end reports a generic event built from content_type.
        boolean success = false;
        String operate_type = getOpType(keyValues);
        StatsEventType opType = StatsEventType.fromEventType(operate_type);
        switch (opType) {
            case click:
                success = dealClickOperateType(keyValues);
                break;
            case comment:
                success = dealCommentOperateType(keyValues, false);
                break;
            case comment_reply:
                success = dealCommentOperateType(keyValues, true);
                break;
            case like:
                success = dealLikeOperateType(keyValues);
                break;
            case collect:
                success = dealCollectOperateType(keyValues);
                break;
            case collect_cancel:
                // A cancelled collection is marked as handled without reporting anything, which
                // also suppresses the content_type fallback.
                success = dealCollectCancelOperateType();
                break;
            case share:
                success = dealShareOperateType(keyValues);
                break;
            case page_start:
            case page_end:
                // Page start and end go to EventPageActionUtil with empty callbacks, so nothing is
                // tracked here, but the event counts as handled.
                success = dealPageOperateType(operate_type, keyValues);
                break;
            default:
                // Unmatched operate types are still reported as "other" when a log_content_type is
                // given, with operate_attribute as the attribute.
                String log_content_type = (String) keyValues.get("log_content_type");
                if (!TextUtils.isEmpty(log_content_type)) {
                    trackCommonEvent("other", log_content_type,
                            (String) keyValues.get("operate_attribute"), keyValues);
                    success = true;
                }
                // A page view duration without content_type takes its type from the module id. For
                // example, module "vod" gives content type "video" and attribute "video_out". An
                // unknown module gives an empty type that trackCommonEvent drops, yet success is
                // still set.
                if("pageViewDuration".equals(operate_type) && TextUtils.isEmpty(content_type)){
                    content_type = getContentTypeString(keyValues, "");
                    trackCommonEvent("other", content_type, !TextUtils.isEmpty(content_type) ? (content_type + "_out") : "", keyValues);
                    success = true;
                }
                break;
        }
        // extraDatas is inherited state. Here it can only suppress the fallback report, never add
        // one.
        if (extraDatas != null && extraDatas.size() > 0) {
            LogUtil.i(platTag, "onEvent:extraDatas:>>>>>>>>>>>>>>>" + extraDatas.toString());
            String se_pageType = (String) extraDatas.get("se_pageType");
            String se_name = (String) extraDatas.get("se_name");
            // Because se_pageType must equal one of the two fixed page labels, this in effect
            // fires when se_name is empty on those pages.
            if ((TextUtils.isEmpty(se_pageType) || TextUtils.isEmpty(se_name)) &&
                    (TextUtils.equals(se_pageType, "评论页") || TextUtils.equals(se_pageType, "新闻详情页"))) {
                success = true;
            }
        }
        // The fallback uses the resolved operate type as the operate type, or "other" when none
        // was resolved.
        if (!success && !TextUtils.isEmpty(content_type)) {
            trackCommonEvent(TextUtils.isEmpty(operate_type) ? "other" : operate_type,
                    content_type, (String) keyValues.get("operate_attribute"), keyValues);
        }
    }

    /**
     * Counts a data_content that is empty, "1" or "success" as a successful login. A missing login
     * platform reports nothing. An unknown platform is still reported as user_login, but with an
     * empty attribute.
     */
    private void dealLoginEvent(HashMap<String, Object> keyValues) {
        String data_content = (String) keyValues.get("data_content");
        if (TextUtils.isEmpty(data_content) || TextUtils.equals(data_content, "1") || TextUtils.equals(data_content, "success")) {
            String data_login_plat = (String) keyValues.get("data_login_plat");
            if (!TextUtils.isEmpty(data_login_plat)) {
                switch (data_login_plat) {
                    case "weixin":  //微信登录
                        data_login_plat = "login_wechat";
                        break;
                    case "sina":  //微博登录
                        data_login_plat = "login_sina";
                        break;
                    case "qq":  //QQ登录
                        data_login_plat = "login_qq";
                        break;
                    case "mobile":  //手机登录
                        data_login_plat = "login_register";
                        break;
                    default:
                        data_login_plat = "";
                }
                trackCommonEvent("other", "user_login",
                        data_login_plat, keyValues);
            }
        }
    }

    /**
     * The return value is always true, so page events never reach the content_type fallback in
     * onEvent.
     */
    private boolean dealPageOperateType(String operate_type, final HashMap<String, Object> keyValues) {
        EventPageActionUtil.dealPageStartEnd(operate_type, keyValues, new EventPageActionUtil.OnPageAction() {
            @Override
            public void onPageStart(String pageType, HashMap<String, Object> keyValues) {
            }

            @Override
            public void onPageEnd(String pageType, HashMap<String, Object> keyValues) {
            }
        });
        return true;
    }

    /**
     * Only shares that carry a share_type are reported. The content type comes from the module id,
     * else from the event's content_type. An unrecognised share_type maps to an empty attribute.
     */
    private boolean dealShareOperateType(HashMap<String, Object> keyValues) {
        String share_type = (String) keyValues.get("share_type");
        if (!TextUtils.isEmpty(share_type)) {
            String log_content_type = (String) keyValues.get("content_type");
            trackCommonEvent("share",
                    getContentTypeString(keyValues, log_content_type), getShareOperateType(share_type), keyValues);
        }
        return true;
    }

    private boolean dealCollectCancelOperateType() {
        return true;
    }

    /**
     * The content type comes only from the module id with an empty default, so an unrecognised
     * module makes trackCommonEvent drop the event, while true still suppresses the fallback.
     */
    private boolean dealCollectOperateType(HashMap<String, Object> keyValues) {
        trackCommonEvent("collection",
                getContentTypeString(keyValues, ""), "", keyValues);
        return true;
    }

    /**
     * Same as collection: an unrecognised module id yields an empty content type and nothing is
     * sent, yet the event counts as handled.
     */
    private boolean dealLikeOperateType(HashMap<String, Object> keyValues) {
        trackCommonEvent("like",
                getContentTypeString(keyValues, ""), "", keyValues);
        return true;
    }

    /**
     * When the event has no operate_attribute, the attribute defaults to the comment_reply or
     * comment_comment value, chosen by isReply. trackCommentEvent adds the comment text.
     */
    private boolean dealCommentOperateType(HashMap<String, Object> keyValues, boolean isReply) {
        String content = (String) keyValues.get("data_comment_content");
        String attribute = (String) keyValues.get("operate_attribute");
        EventPageActionUtil.getPageType(keyValues);
        if (TextUtils.isEmpty(attribute)) {
            attribute = isReply ? StatsEventAttributeType.comment_reply.getValue() : StatsEventAttributeType.comment_comment.getValue();
        }

        trackCommentEvent("comment", getContentTypeString(keyValues, ""), attribute, keyValues);

        return true;
    }

    /**
     * Classifies the click through StatsContentType and sets the operate type (default "click"),
     * content type and attribute passed to trackCommonEvent. Returning false lets onEvent's
     * content_type fallback report the event instead.
     */
    private boolean dealClickOperateType(HashMap<String, Object> keyValues) {
        String content_type = (String) keyValues.get("content_type");
        String current_page_type = EventPageActionUtil.getPageType(keyValues);
        String operate_attribute = (String) keyValues.get("operate_attribute");
        String mxu_operate_type = "click";

        String log_content_type = (String) keyValues.get("log_content_type");
        // A non-empty log_content_type takes precedence over content_type for classification.
        String localType = TextUtils.isEmpty(log_content_type) ? content_type : log_content_type;
        switch (StatsContentType.fromEventType(localType)) {
            case search:
            case push:
                // Clearing the content type means trackCommonEvent sends nothing, while the true
                // return still suppresses the fallback.
                operate_attribute = "";
                log_content_type = "";
                break;
            case menu: //menu_click
                // Menu clicks on the apps or user center pages, or clicks with neither attribute
                // nor log type, are dropped this way. Other menu clicks are reported as "other"
                // with their own values.
                if (TextUtils.equals(current_page_type, String.valueOf(StatsPageType.apps))
                        || TextUtils.equals(current_page_type, String.valueOf(StatsPageType.user_center))
                        || (TextUtils.isEmpty(operate_attribute) && TextUtils.isEmpty(log_content_type))) {
                    operate_attribute = "";
                    log_content_type = "";
                } else {
                    mxu_operate_type = "other";
                }
                break;
            case column: //column_click
                // Any is_home_page value other than "0", a missing one included, is reported as
                // "other"/"change_column". A value of "0" is dropped.
                if (!TextUtils.equals((String) keyValues.get("is_home_page"), "0")) {
                    log_content_type = "change_column";
                    operate_attribute = "";
                    mxu_operate_type = "other";
                } else {
                    operate_attribute = "";
                    log_content_type = "";
                }
                break;
            case content: //news_click, live_click => content
            case live:
                // Clicks on the page type for news detail opened from a push are dropped by
                // clearing both fields.
                if (!TextUtils.equals(current_page_type, String.valueOf(StatsPageType.news_detail_from_push))) {
                    String content_id = (String) keyValues.get("data_content_id");
                    // With both log type and attribute given, a channel click goes to
                    // trackChannelClick with the attribute as the channel tab name. Any other type
                    // is reported as "other".
                    if (!TextUtils.isEmpty(log_content_type) && !TextUtils.isEmpty(operate_attribute)) {
                        if(TextUtils.equals(log_content_type, StatsContentType.channel.getValue())){
                            trackChannelClick(operate_attribute, keyValues);
                            return true;
                        }
                        mxu_operate_type = "other";
                    } else if (TextUtils.isEmpty(content_id) && TextUtils.isEmpty(operate_attribute)) {
                        return false;
                    } else {
                        // Example: module "tuji" with no attribute gives content type "gallery"
                        // and attribute "gallery_click" under operate type "click". Screenshot and
                        // copy attributes are reported under "other" instead.
                        content_type = getContentTypeString(keyValues, "");
                        operate_attribute = TextUtils.isEmpty(operate_attribute) ? getContentAttribute(keyValues, "") : operate_attribute;
                        if (TextUtils.equals(operate_attribute, StatsEventAttributeType.article_screenshot.getValue())
                                || TextUtils.equals(operate_attribute, StatsEventAttributeType.video_screenshot.getValue())
                                || TextUtils.equals(operate_attribute, StatsEventAttributeType.article_copy.getValue())) {
                            mxu_operate_type = "other";
                        }
                        log_content_type = content_type;
                    }
                } else {
                    operate_attribute = "";
                    log_content_type = "";
                }
                break;
            // This case and the next three report a fixed content type and clear the attribute,
            // keeping operate type "click".
            case webpage: //link_click
                log_content_type = "link";
                operate_attribute = "";
                break;
            case integral_good: //integral_good_click
                log_content_type = "integral_good";
                operate_attribute = "";
                break;
            case kuhu:
                log_content_type = "kuhu";
                operate_attribute = "";
                break;
            case good:
                log_content_type = "good";
                operate_attribute = "";
                break;
            // Contribute clicks keep their attribute and are reported under "other".
            case contribute: //contribute_click
                log_content_type = "click_contribute";
                mxu_operate_type = "other";
                break;
            // Follow clicks keep their attribute and use operate type "follow".
            case follow_subscribe: //follow_click
                log_content_type = !TextUtils.isEmpty(log_content_type) ? log_content_type : content_type;
                mxu_operate_type = "follow";
                break;
            default:
                // Returns false only when both content_type and attribute are empty. Otherwise
                // video play, suspend and click attributes stay "click" and everything else
                // becomes "other", with the content type taken from the module id, else from
                // content_type.
                if (TextUtils.isEmpty(content_type) && TextUtils.isEmpty(operate_attribute)) return false;
                if(TextUtils.equals(operate_attribute, StatsEventAttributeType.video_play.getValue())
                        || TextUtils.equals(operate_attribute, StatsEventAttributeType.video_suspend.getValue())
                        || TextUtils.equals(operate_attribute, StatsEventAttributeType.video_click.getValue())){
                    mxu_operate_type = "click";
                }else{
                    mxu_operate_type = "other";
                }
                log_content_type = getContentTypeString(keyValues, content_type);
                break;
        }
        // Any path that left log_content_type empty ends here, and trackCommonEvent sends nothing
        // for it.
        trackCommonEvent(mxu_operate_type,
                log_content_type,
                operate_attribute, keyValues);
        return true;
    }

    /**
     * Maps the module id to a content type name, e.g. "special" gives "topic" and "link" gives
     * "link". An unknown or missing module returns defaultStr unchanged.
     */
    private String getContentTypeString(HashMap<String, Object> keyValues, String defaultStr) {
        String mod_id = getModuleId(keyValues);
        if (TextUtils.equals(mod_id, "news")) {
            defaultStr = "article";
        } else if (TextUtils.equals(mod_id, "tuji")) {
            defaultStr = "gallery";
        } else if (TextUtils.equals(mod_id, "vod")) {
            defaultStr = "video";
        } else if (TextUtils.equals(mod_id, "special")) {
            defaultStr = "topic";
        } else if (TextUtils.equals(mod_id, "contribute")) {
            defaultStr = "contribute";
        }else if (TextUtils.equals(mod_id, "link")) {
            defaultStr = "link";
        }
        return defaultStr;
    }

    /**
     * Like getContentTypeString but yields click attributes. Only four module ids are mapped;
     * "special" and "link" fall back to defaultStr.
     */
    private String getContentAttribute(HashMap<String, Object> keyValues, String defaultStr) {
        String mod_id = getModuleId(keyValues);
        if (TextUtils.equals(mod_id, "news")) {
            defaultStr = "article_click";
        } else if (TextUtils.equals(mod_id, "tuji")) {
            defaultStr = "gallery_click";
        } else if (TextUtils.equals(mod_id, "vod")) {
            defaultStr = "video_click";
        } else if (TextUtils.equals(mod_id, "contribute")) {
            defaultStr = "contribute_click";
        }
        return defaultStr;
    }

    /**
     * Calls the static init(Context) on the platform class by reflection. Any failure, such as a
     * missing class or method or init itself throwing, is logged and yields false.
     */
    private boolean initInterface(Context context) {
        boolean res = true;
        try {
            Class clazz = Class.forName(platClass);
            Method method = clazz.getMethod("init", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            LogUtil.e(platTag, "initInterface:" + e.getMessage());
            res = false;
        }
        return res;
    }

    /**
     * Sent directly without the "general" module or empty-type checks of trackCommonEvent, as
     * "other"/"tab" with an empty attribute plus tab_name.
     */
    private void trackMainTabClick(String tab_name, HashMap<String, Object> keyValues) {
        try {
            JSONObject jsonObject = getInterfaceParams("other",
                    "tab", "", keyValues);
            jsonObject.put("tab_name", tab_name);
            trackEvent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike trackCommonEvent, this sends even for the "general" module or an empty content type.
     */
    private void trackCommentEvent(String operate_type, String content_type, String operate_attribute,
                                   HashMap<String, Object> keyValues) {
        try {
            JSONObject jsonObject = getInterfaceParams(operate_type, content_type, operate_attribute, keyValues);
            // Overwrites the content field that getInterfaceParams filled from data_content with
            // the comment text.
            jsonObject.put("content", (String) keyValues.get("data_comment_content"));
            trackEvent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds channel_id and channel_name, taken from the content id and title, and skips the checks
     * of trackCommonEvent.
     */
    private void trackChannelClick(String tab_name, Map<String, Object> keyValues) {
        try {
            JSONObject jsonObject = getInterfaceParams("other",
                    "channel", tab_name, keyValues);
            jsonObject.put("channel_id", (String) keyValues.get("data_content_id"));
            jsonObject.put("channel_name", (String) keyValues.get("data_title"));
            trackEvent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the event when the module sign is "general" or when the operate or content type is
     * empty. Any exception while building or sending is caught and printed.
     */
    private void trackCommonEvent(String mxu_operate_type, String mxu_content_type, String mxu_operate_attribute,
                                  HashMap<String, Object> keyValues) {
        try {
            String module = getModuleSign(keyValues);
            if (TextUtils.equals(module, "general")) return;
            if (TextUtils.isEmpty(mxu_operate_type) || TextUtils.isEmpty(mxu_content_type)) return;
            JSONObject jsonObject = getInterfaceParams(mxu_operate_type, mxu_content_type, mxu_operate_attribute, keyValues);
            if (!TextUtils.isEmpty(mxu_operate_type))
                trackEvent(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three type fields are always set. The other fields are filled only when keyValues is
     * non-null, each preferring the data_* key over its plain counterpart. An exception stops the
     * filling and returns the partly built object.
     */
    private JSONObject getInterfaceParams(String mxu_operate_type, String mxu_content_type,
                                          String mxu_operate_attribute, Map<String, Object> keyValues) {

        LogUtil.e("tomas mxu_operate_type = " + mxu_operate_type + "\t mxu_content_type = " + mxu_content_type + "\t mxu_operate_attribute = " + mxu_operate_attribute);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operate_type", mxu_operate_type);
            jsonObject.put("content_type", mxu_content_type);
            jsonObject.put("operate_attribute", TextUtils.isEmpty(mxu_operate_attribute) ? "" : mxu_operate_attribute);    //视频点击，播放点击，暂停点击，播放进度

            if (keyValues != null) {

                // consume_time is sent only for the video progress attribute.
                if(TextUtils.equals(mxu_operate_attribute, StatsEventAttributeType.video_progress.getValue())){
                    jsonObject.put("consume_time", keyValues.get("consume_time"));
                }

                String data_content_id = (String) keyValues.get("data_content_id");
                jsonObject.put("content_id", TextUtils.isEmpty(data_content_id) ? keyValues.get("content_id") : data_content_id);

                String data_title = (String) keyValues.get("data_title");
                jsonObject.put("content_title", TextUtils.isEmpty(data_title) ? keyValues.get("content_title") : data_title);
                // content_title and data_title carry the same value.
                jsonObject.put("data_title", TextUtils.isEmpty(data_title) ? keyValues.get("content_title") : data_title);

                // share_url is preferred over url, and every '#' is removed, e.g. "a/#/b" becomes
                // "a//b". The url field is omitted when neither key has a value.
                String url = (String) keyValues.get("share_url");
                url = TextUtils.isEmpty(url) ? (String) keyValues.get("url") : url;
                if (!TextUtils.isEmpty(url))
                    jsonObject.put("url", url.contains("#") ? url.replace("#", "") : url);

                // These placeholder fields, and others below, are always sent as empty strings.
                jsonObject.put("button_name", "");
                // The source is the tab name, column name and title joined with no separator.
                jsonObject.put("source", (String) keyValues.get("data_tab_name")
                        + (String) keyValues.get("data_column_name") + data_title);    //页面来源
                jsonObject.put("first_install", "");
                jsonObject.put("first_start", "");
                // With org.json, putting a null value removes the key, so absent map values leave
                // these fields out of the payload.
                jsonObject.put("province", keyValues.get("province"));
                jsonObject.put("city", keyValues.get("city"));
                jsonObject.put("area", keyValues.get("area"));
                jsonObject.put("Ip", ""); //用户IP
                // Unix time in whole seconds, sent as a string.
                jsonObject.put("time", String.valueOf(System.currentTimeMillis() / 1000));

                String data_content = (String) keyValues.get("data_content");
                jsonObject.put("content", TextUtils.isEmpty(data_content) ? (String) keyValues.get("content") : data_content);
                jsonObject.put("column_id", (String) keyValues.get("data_column_id"));
                jsonObject.put("column_name", (String) keyValues.get("data_column_name"));
                jsonObject.put("live_name", ""); //直播名称
                jsonObject.put("live_id", ""); //直播ID
                jsonObject.put("site_id", (String) keyValues.get("site_id"));

                // city_name is added only for the change_city content type.
                if(TextUtils.equals(mxu_content_type, StatsContentType.change_city.getValue())){
                    jsonObject.put("city_name", (String) keyValues.get("city_name"));
                }

                if(keyValues.containsKey("column_info"))
                    jsonObject.put("column_info", (String) keyValues.get("column_info"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps share channel identifiers, in both code-name and display-label forms, to attribute
     * names. Any other value returns "". Callers must not pass null, since a switch on a null
     * String throws.
     */
    private String getShareOperateType(String shareType) {
        String attribute = "";
        switch (shareType) {
            case "weiXinFriend":
            case "微信好友":
                attribute = "share_wechat";
                break;
            case "weiXinTimeline":
            case "朋友圈":
            case "微信朋友圈":
                attribute = "share_circle";
                break;
            case "qqZone":
            case "QQ空间":
                attribute = "share_qqZone";
                break;
            case "qq":
            case "QQ":
                attribute = "share_qq";
                break;
            case "sina":
            case "新浪微博":
            case "微博":
                attribute = "share_micro_blog";
                break;
            case "copylink":
            case "复制链接":
                attribute = "share_copy_url";
                break;
            case "dingtalk":
            case "钉钉":
            case "钉钉分享":
                attribute = "share_dingtalk";
                break;
        }
        return attribute;
    }

    /**
     * Invokes the platform class's static onEvent(Context, String, JSONObject) through
     * StatsReflectUtil. interfaces_api may be null here if initPlat found no endpoint.
     */
    private void trackEvent(JSONObject jsonObject) {
        StatsReflectUtil.invokeByStaticMethod(platClass, "onEvent",
                new Class[]{Context.class, String.class, JSONObject.class},
                new Object[]{mContext, interfaces_api, jsonObject});
    }

    /**
     * Tries op_hoge_type, then op_type, then operate_type, and returns the first non-empty result
     * of NewsReportUtil.getOpType.
     */
    @Override
    protected String getOpType(Map<String, Object> keyValues) {
        String op_type = NewsReportUtil.getOpType(keyValues.get("op_hoge_type"));
        if (TextUtils.isEmpty(op_type)) {
            op_type = NewsReportUtil.getOpType(keyValues.get("op_type"));
            if (TextUtils.isEmpty(op_type)) {
                op_type = NewsReportUtil.getOpType(keyValues.get("operate_type"));
            }
        }
        return op_type;
    }

    @Override
    public void onModuleReset() {
    }
}
