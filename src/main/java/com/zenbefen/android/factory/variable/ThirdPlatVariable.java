/*
 * Holds third-party keys as static strings shared across the module. The MAgent key stays empty
 * until initMAgentVariable copies it from the loaded configuration map.
 */
package com.zenbefen.android.factory.variable;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

/**
 * The module's third-party platform values: the statistics platforms' parameters (a JSON object, e.g.
 * {"CompInterfacesStatistics": {...}}), the Weibo app key and redirect url (set by the module's share and sign-in
 * setup, not in this version's tree: empty), the MAgent news statistics key (the module config's
 * "thirdparty/mAgent/appKey"; this version's config names none).
 */
public class ThirdPlatVariable {
    public static String THIRD_PARTY_CONFIG = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static String MAGENT_APPKEY = "";

    public static void initMAgentVariable() {
        // Reads ConfigureUtils.config_map as it is at call time, so a call made before the config
        // is loaded, or a config without the path, leaves the key empty and isMAgentValid false.
        MAGENT_APPKEY = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/mAgent/appKey", "");
    }

    public static boolean isMAgentValid() {
        return !Util.isEmpty(MAGENT_APPKEY);
    }
}
