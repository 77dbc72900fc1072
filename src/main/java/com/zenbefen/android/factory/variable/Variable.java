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
    public static String PACKAGE_NAME = "";
    public static boolean IS_DEBUG = false;
    public static String APP_VERSION_NAME = "";
    public static String FILE_PATH = "";
    public static int WIDTH = 1080;
    public static int HEIGHT = 1920;
    public static float DESITY = 3f;
    public static int ACTIONBAR_ALPHA = 255;
    public static boolean showStatusBarInVideo = true;
    public static long DYNAMIC_TAB_DELAY = 300;
    public static boolean HAS_NEW_FONT = false;
    public static boolean NO_WIFI_NO_PIC = false;
    public static boolean IS_RECEIVE_NOTIFY = true;

    public static String DEVICE_TOKEN = "";
    public static String CUSTOMER_ID = "";
    public static String CUSTOMER_KEY = "";
    public static String STATCOLLECT_DOMAIN = "";
    public static String SOCKETSTATISTICURL = "";
    public static String CLOUDSTATISTICURL = "";
    public static String SHARE_URL_DEFAULT = "";

    /** the signed-in member (empty when signed out) */
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_USER_AVATAR = "";
    public static String SETTING_XY_USER_TOKEN = "";
    public static boolean USE_XY_MEMBER = false;
    public static boolean IS_BIND_MOBILE = false;
    public static String IS_FORCE_MOBILE_BIND = "";
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";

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
    public static int MOD_XX_USER_SEX = 0;
    public static int MOD_XX_USER_RECEIVE = 0;
    public static String MOD_XX_IM_TOKEN = "";
    public static String MOD_XX_SALT = "";
    public static String MOD_XX_SECRET = "";
    public static String MOD_XX_CURRENCY_NAME = "";
    public static String MOD_XX_CURRENCY_ICON = "";
}
