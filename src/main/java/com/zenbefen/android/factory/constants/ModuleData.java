/*
 * Reads colours and sizes through ConfigureUtils in layers: the module's own map wins, then the
 * app-wide ConfigureUtils.config_map, then a hard-coded default.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * Config values every module reads: its navigation bar's colours and the height of the main tab bar.
 */
public class ModuleData {
    public static final String navBarBackground = "attrs/navBarBackground";
    public static final String navBarTitleColor = "attrs/navBarTitleColor";

    /**
     * Two-step lookup. getMultiValue first resolves the app-wide value, or "#ffffff".
     * getMultiColor then uses that as the default when module_data lacks the key.
     */
    public static int getNavBarBackground(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, navBarBackground,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, navBarBackground, "#ffffff"));
    }

    public static int getNavBarTitleColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, navBarTitleColor,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, navBarTitleColor, "#333333"));
    }

    /**
     * Prefers attrs/menuActualHeight. When that is absent, the inner call supplies
     * attrs/menuHeight, and 0 when neither is set.
     */
    public static int getMenuHeight() {
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
    }

    /* the card module's */

    /** the app's main colour ("attrs/mainColor") */
    public static int getMainColor() {
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/mainColor", "#d32f2f");
    }

    public static int getListBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/listBackground",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/listBackground", "#f5f5f5"));
    }

    /**
     * The fallback is the app's mainColor, not an app-wide buttonBgColor. A module with no button
     * colour of its own therefore gets the main colour, or "#d32f2f".
     */
    public static int getButtonBgColor(Map<String, String> module_data) {
        return ConfigureUtils.getMultiColor(module_data, "attrs/buttonBgColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/mainColor", "#d32f2f"));
    }
}
