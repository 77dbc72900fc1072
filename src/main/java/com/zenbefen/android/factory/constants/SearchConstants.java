/*
 * Three search attribute keys, each with a getter that reads only the given module map and returns
 * the caller's default when the key is absent. Unlike ModuleData, there is no app-wide fallback.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The search module's attributes.
 */
public class SearchConstants {
    /**
     * The key strings carry the "attrs/" prefix as part of their value.
     */
    public static final String SEARCH_EDITTEXT_HINT = "attrs/searchEdittextHint";
    public static final String SEARCH_ROBOT = "attrs/search_robot";
    public static final String SEARCH_SHOW_TIME = "attrs/search_showTime";

    public static String getSearcheEdittextHint(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, SEARCH_EDITTEXT_HINT, defaultValue);
    }

    public static String getSearch_robot(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, SEARCH_ROBOT, defaultValue);
    }

    public static String getSearchShowTime(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, SEARCH_SHOW_TIME, defaultValue);
    }
}
