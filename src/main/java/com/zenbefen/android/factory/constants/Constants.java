/*
 * String constants with no logic. Code that compares, stores or looks up by one of these values
 * depends on its exact text, so changing a value breaks matches with anything keyed by the old
 * text.
 */
package com.zenbefen.android.factory.constants;

/**
 * Keys and event names the module's classes share.
 */
public class Constants {
    public static final String MENU_HEIGHT = "menu_height";
    public static final String user_id = "user_id";
    public static final String SP_APP_GUIDE_NAME = "sp_app_guide_name";
    public static final String SP_VERSION_FOR_GUIDE = "sp_version_for_guide";
    public static final String ALL_MESSAGE_COUNT = "all_message_count";
    public static final String DETAIL_CLICK_NUM = "detail_click_num";
    public static final String SIGN_UPDATE_NATIVE_UI = "sign_update_native_ui";
    /**
     * These are plain event names in sets (pause, resume and stop; visibility hint true and
     * false). A listener tells the events apart only by their distinct values.
     */
    public static final String ACTION_UPDATE_NATIVE_UI = "action_update_native_ui";
    public static final String ACTION_EVENT_BUS_TO_FLUTTER = "action_event_bus_to_flutter";
    public static final String ACTION_EVENT_BUS_TO_FLUTTER_CLICKS = "action_event_bus_to_flutter_clicks";
    public static final String ACTION_ON_PAUSE = "action_on_pause";
    public static final String ACTION_ON_RESUME = "action_on_resume";
    public static final String ACTION_ON_STOP = "action_on_stop";
    public static final String ACTION_USER_VISIBLE_HINT_TRUE = "action_user_visible_hint_true";
    public static final String ACTION_USER_VISIBLE_HINT_FALSE = "action_user_visible_hint_false";
    /**
     * Three distinct sign values, where the second and third add a digit to the first. A prefix
     * match on "youzan" would hit all three, so they must be matched whole.
     */
    public static final String YouZanSign1 = "youzan";
    public static final String YouZanSign2 = "youzan2";
    public static final String YouZanSign3 = "youzan3";

    /** the type of content a page was opened for (argument) */
    public static final String Type = "type";

    /* the card module's: the Google advert style and its unit id keys (CardModuleData.unitId) */
    public static final String CompGoogleAdBannerStyle = "CompGoogleAdBannerStyle";
    /**
     * Both unit id keys are camel-case as written, unlike the lower-case keys above.
     */
    public static final String allAnchorUnitId = "allAnchorUnitId";
    public static final String indexTopUnitId = "indexTopUnitId";
}
