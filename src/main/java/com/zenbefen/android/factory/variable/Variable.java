/*
 * The fields are static and mutable and serve as the module's shared state: any class may read or
 * overwrite them, and their values last until something assigns them again. The numeric defaults
 * hold until startup code replaces them, so code that runs earlier sees a 1080 by 1920 screen at
 * density 3. Strings start as "" rather than null, so an unset value is detected as empty.
 */
package com.zenbefen.android.factory.variable;

/**
 * The module's global values: read from the app config and the signed-in user at the module's start
 * (InitUtil, ConfigureUtils.readConfig, MemberManager), read everywhere in the module.
 */
public class Variable {
    /** package of the module's pages (a page name plus "Activity"/"Fragment") */
    public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    /** package of the module's style components (e.g. CompColumnBarStyle1OfTabLayout) */
    public static String COMP_PACKAGE_NAME = "com.zenbefen.android.factory.comp.";
    /**
     * Empty until startup fills it.
     */
    public static String PACKAGE_NAME = "";
    public static boolean IS_DEBUG = false;
    public static String APP_VERSION_NAME = "";
    public static String FILE_PATH = "";
    /**
     * Screen size in pixels, which BaseItemView multiplies by a ratio to size row pictures: 1080 *
     * 0.3 gives 324 px.
     */
    public static int WIDTH = 1080;
    public static int HEIGHT = 1920;
    /**
     * Screen density factor, 3f until it is set at startup.
     */
    public static float DESITY = 3f;
    /**
     * Action bar alpha from 0 to 255, where 255 is fully opaque.
     */
    public static int ACTIONBAR_ALPHA = 255;
    public static boolean showStatusBarInVideo = true;
    public static long DYNAMIC_TAB_DELAY = 300;
    /**
     * ThemeUtil.setTextFont applies the downloaded font only while this is true, and even then
     * only when files/font/font.ttf exists.
     */
    public static boolean HAS_NEW_FONT = false;
    public static boolean NO_WIFI_NO_PIC = false;
    public static boolean IS_RECEIVE_NOTIFY = true;

    /**
     * Device, customer and statistics endpoint values, empty until startup or configuration
     * assigns them.
     */
    public static String DEVICE_TOKEN = "";
    public static String CUSTOMER_ID = "";
    public static String CUSTOMER_KEY = "";
    public static String STATCOLLECT_DOMAIN = "";
    public static String SOCKETSTATISTICURL = "";
    public static String CLOUDSTATISTICURL = "";
    public static String SHARE_URL_DEFAULT = "";

    /** the signed-in member (empty when signed out) */
    public static String SETTING_USER_ID = "";
    /**
     * Each of these goes back to "" when the member signs out, so an empty SETTING_USER_ID is the
     * signed-out test.
     */
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_XY_USER_TOKEN = "";
    public static boolean USE_XY_MEMBER = false;
    public static boolean IS_BIND_MOBILE = false;
    /**
     * These two are strings rather than booleans, so they are compared as text.
     */
    public static String IS_FORCE_MOBILE_BIND = "";
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";

    public static String SHARE_Default_Link = "";

    /* the card module's */
    /** the CDSP advert slots of the card list (none configured: no slot id) */
    public static String ADCDSP_CARD_POSTID = "";
    public static String ADCDSP_Banner_CARD_POSTID = "";
    /**
     * The card list's advert position, 2 by default, the same default as
     * ADCDSP_SPOT_FEED_POSITION.
     */
    public static int ADCDSP_CARD_LIST_POSITION = 2;
    /** the adverts the ad config places in the card list (none until an ad config comes) */
    public static com.zenbefen.android.factory.bean.YoudaoAdBean YD_AD_BEAN = null;
    /** the advert a detail page reports */
    public static com.zenbefen.android.factory.bean.CustomAdBean adBean = null;
    /** the contents the user has read */
    public static java.util.Set<String> READED_ITEM_IDS = new java.util.HashSet<>();
    public static String LOCATION_CITY_NAME = "";
    /** the app's modules by id (the module grid cards) */
    public static java.util.Map<String, com.zenbefen.android.factory.bean.ModuleBean> mCusAppMap = new java.util.HashMap<>();
    /** the module ids the module grid always shows */
    public static java.util.List<String> mFixedAppIconList = new java.util.ArrayList<>();

    /** the AdHub ad service: off in this app (its SDK is not packaged) */
    public static boolean IS_OPEN_ADHUB = false;
    public static boolean ADHUB_SHOW_CONTENT = false;
    public static String ADHUB_AD_ID_SETS = "";
    /** the located place (none: no location service runs), the configured city and the city chosen in a local list */
    public static String LOCATION_PROVINCE_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";
    public static String CITY_NAME = "";
    public static String MIX8_CITY_NAME = "";
    /** a list page's size */
    public static int DEFAULT_COUNT = 20;
    /** the CDSP advert slot of the spot list (none configured) and its row */
    public static String ADCDSP_SPOT_FEED_POSTID = "";
    public static int ADCDSP_SPOT_FEED_POSITION = 2;
    /** the app key of the module's APIs (appid of the live API) and the push client id */
    public static String API_KEY = "";
    public static String GETUI_INSTALLATIONID = "";
    /** the member's points and gold (credits) */
    public static String GOLD_OR_JIFEN = "";
    public static String MEMBER_GOLD = "";
    /** the live section's member (XingXiu), set by XXUtil when the live member signs in */
    public static boolean MOD_XX_IS_LOGIN = false;
    public static String MOD_XX_USER_ID = "";
    public static String MOD_XX_USER_NAME = "";
    public static String MOD_XX_USER_AVATAR = "";
    public static String MOD_XX_USER_MOBILE = "";
    /**
     * Sex and receive setting are ints that stay 0 until the live member signs in.
     */
    public static int MOD_XX_USER_SEX = 0;
    public static int MOD_XX_USER_RECEIVE = 0;
    public static String MOD_XX_IM_TOKEN = "";
    public static String MOD_XX_SALT = "";
    public static String MOD_XX_SECRET = "";
    public static String MOD_XX_CURRENCY_NAME = "";
    public static String MOD_XX_CURRENCY_ICON = "";
}
