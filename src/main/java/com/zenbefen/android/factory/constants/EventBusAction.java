/*
 * Holds the string tags used as action and sign values for event posts, grouped mostly in ACTION
 * and SIGN pairs for features such as floating windows, sharing, appointments, the tlwallet flow
 * and the news reader. Every member is a public static final String set from a literal, so each is
 * a compile-time constant that Java copies into the classes that read it, and a changed value
 * reaches those classes only after they are recompiled.
 */
package com.zenbefen.android.factory.constants;

/**
 * EventBus常用的发射action
 */

public class EventBusAction {
    public static final String WEATHER_CHANGE_CITY = "weather_change_city";
    public static final String FRESH_CITYNAME = "fresh_cityName";
    /**
     * THEME_DARK, THEME_DEFULT and THEME_APPLY use their upper-case constant name as their value,
     * while most neighbours use lower-case text with underscores.
     */
    public static final String THEME_DARK = "THEME_DARK";
    public static final String THEME_DEFULT = "THEME_DEFULT";
    public static final String THEME_APPLY = "THEME_APPLY";
    public static final String MAIN_TAB_CHANGE_ACTION = "main_tab_change_action";
    public static final String MAIN_TAB_CHANGE_SIGN = "main_tab_change_sign";
    public static final String INFO_TAB_CHANGE_ACTION = "info_tab_change_action";
    public static final String INFO_TAB_CHANGE_SIGN = "info_tab_change_sign";
    public static final String REFRESH_COMMENT_XM = "REFRESH_COMMENT_XM";
    public static final String FLOAT_OPEN_ACTION = "float_open_action";
    /**
     * The text of this sign does not match its constant name, and neither does the text of
     * FLOAT_TAKE_BACK_ACTION, ACTION_APPOINTMENT_CANCEL or READ_NEWS_SIGN, so searching for the
     * value will not find the name.
     */
    public static final String FLOAT_OPEN_SIGN = "float_view_open";
    public static final String FLOAT_TAKE_BACK_ACTION = "float_open_take_back_action";
    public static final String FLOAT_TAKE_BACK_SIGN = "float_open_take_back_sign";
    public static final String SHARE_SUCCESS_ACTION = "share_success_action";
    public static final String SHARE_SUCCESS_SIGN = "share_success_sign";
    public static final String SHARE_ERROR_ACTION = "share_error_action";
    /**
     * The COMMUNITY3 pair sits between SHARE_ERROR_ACTION and SHARE_ERROR_SIGN; the share-error
     * pair is complete, just split across these lines.
     */
    public static final String COMMUNITY3_ATTENTION_ACTION = "community3_attention_action";
    public static final String COMMUNITY3_ATTENTION_SIGN = "community3_attention_sign";
    public static final String SHARE_ERROR_SIGN = "share_error_sign";
    public static final String PERMISSION_ACTION_GRANTED = "permission_action_granted";
    public static final String PERMISSION_SIGN_GRANTED = "permission_sign_granted";
    public static final String UNI_APP = "UNI_APP";
    public static final String REFRESH_SUBSCRIBE_STATE = "refresh_subscribe_state";
    public static final String REFRESH_LIST_SUBSCRIBE_STATE = "refresh_list_subscribe_state";
    public static final String UNI_APP_COMMENT_CONTANT = "UNI_APP_COMMENT_CONTANT";
    public static final String BROADCAST_CREATE_COMMENT_SIGN = "broadcast_create_comment_sign";
    public static final String BROADCAST_CREATE_COMMENT_ACTION = "broadcast_create_comment_action";
    public static final String H5_FILE_CHOOSER_CALLBACK = "H5_FILE_CHOOSER_CALLBACK";
    public static final String FRESH_COMMENT_LIST = "fresh_comment_list";
    public static final String APPOINTMENT_SIGN = "appointment_sign";
    public static final String ACTION_APPOINTMENT_CANCEL = "appointment_cancel";
    public static final String APPOINTMENT_REFRESH_ACTION = "appointment_refresh";
    public static final String ACTION_WEB_BACK = "action_web_back";
    /**
     * The two tlwallet actions below begin with the EVENT_TL_SIGN text followed by an underscore.
     */
    public static final String EVENT_WEB_SIGN = "web";
    public static final String EVENT_TL_SIGN = "tlwallet";
    public static final String ACTION_TL_START_LOADING = "tlwallet_start_loading";
    public static final String ACTION_TL_DISMISS_LOADING = "tlwallet_dismiss_loading";
    public static final String BROADCAST_EXPAND_PROGRAM_SIGN = "broadcast_expand_program_sign";
    public static final String BROADCAST_EXPAND_PROGRAM_ACTION = "broadcast_expand_program_action";

    //读新闻服务相关广播action和sign
    public static final String READ_NEWS_SIGN = "readNewsService";
    /**
     * Each READ_NEWS action value begins with "readNews", like READ_NEWS_SIGN; the float-window
     * close value is camel case, while the others use underscores.
     */
    public static final String READ_NEWS_ACTION_START = "readNews_state_start";
    public static final String READ_NEWS_ACTION_PAUSE = "readNews_state_pause";
    public static final String READ_NEWS_ACTION_FINISH = "readNews_finish_state";
    public static final String READ_NEWS_ACTION_REFRESH_ICON = "readNews_refresh_icon";
    public static final String READ_NEWS_ACTION_INIT_ITEM = "readNews_init_single_item";
    public static final String READ_NEWS_FLOAT_WINDOW_CLOSE = "readNewsFloatWindowClose";
    public static final String READ_NEWS_ACTION_REFRESH_ITEM = "readNews_refresh_item";

}
