/*
 * Picks the city name for a local news list from the shared Variable fields, using the first that
 * is not empty. The city chosen in the list (MIX8_CITY_NAME) wins over the located one, and the
 * module config's value is used only when both are empty.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * The city a local news list shows: the one the user chose (MIX8_CITY_NAME), else the located city, else the
 * module's configured city ("attrs/columnLocalCityName").
 */
public class NewsLocationTabUtil {
    public static String getLocalColumnName(Map<String, String> module_data) {
        if (!TextUtils.isEmpty(Variable.MIX8_CITY_NAME)) {
            return Variable.MIX8_CITY_NAME;
        }
        if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            return Variable.LOCATION_CITY_NAME;
        }
        // Variable.CITY_NAME is the lookup's default, used when the module has no configured local
        // city.
        return ConfigureUtils.getMultiValue(module_data, "attrs/columnLocalCityName", Variable.CITY_NAME);
    }

    /** The local city outside a module: the chosen one, else the located one, else the configured city. */
    public static String getLocalColumnName() {
        // Null module data sends the config step straight to the lookup with no map, so the result
        // then rests on that lookup and its CITY_NAME default.
        return getLocalColumnName(null);
    }
}
