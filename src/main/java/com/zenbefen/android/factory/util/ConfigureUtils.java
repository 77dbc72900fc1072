/*
 * Loads the bundled JSON config once and serves it flattened. init reads the asset. parse splits
 * it into config_map, api_map, list_style_map, one map and one JSON string per module sign, and
 * the more_modules list. init then copies display, package and baseset values into Variable. Every
 * lookup goes through getMultiValue on a flattened map, so nested values are reached by slash
 * paths. Readers that call ensure load the config on first use.
 */
package com.zenbefen.android.factory.util;

import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import android.view.View;

/**
 * The module's configs, shipped in assets/factory/app_config.json: "config" (the app's attrs and base settings,
 * config_map), "api" (the app's api urls, api_map) and "modules" (one object per module sign: its name, its page
 * style "ui", "attrs", "api" and "solidify"). Nested objects are read through "a/b" keys, e.g. "attrs/navBarBackground".
 */
public class ConfigureUtils {
    public static final String CONFIG_ASSET = "factory/app_config.json";
    /**
     * parse assigns a new map here, so a reference taken before loading still points to the empty
     * initial map.
     */
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    /**
     * The flattened map of each module, keyed by its sign.
     */
    private static final Map<String, Map<String, String>> module_maps = new HashMap<>();
    /**
     * Each module's object as JSON text, keyed by its sign.
     */
    private static final Map<String, String> module_strings = new HashMap<>();
    /**
     * The signs listed in more_modules, in file order.
     */
    private static final List<String> more_modules = new ArrayList<>();
    /**
     * The whole config text once loaded, or "{}" when the asset could not be read or parsed. Null
     * means init has not run yet.
     */
    private static String config_json;

    /**
     * Reads the config and sets the module's Variable values; the first screen of the module calls it.
     */
    public static synchronized void init(Context context) {
        // After the first call, later calls do nothing. Because the method is synchronized, two
        // threads cannot both load the config.
        if (config_json != null) {
            return;
        }
        Context app = context.getApplicationContext();
        // try-with-resources closes the asset stream whether or not the read succeeds.
        try (InputStream in = app.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The text is decoded as UTF-8 in one piece, so multibyte characters split across
            // buffer reads stay intact.
            parse(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.e("ConfigureUtils", "no module config: " + e);
            // Marks the config as loaded even on failure, so ensure does not retry on every
            // lookup. Maps that parse filled before the error are kept.
            config_json = "{}";
        }
        // Display, package and version values are set whether or not the config loaded.
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
        Variable.PACKAGE_NAME = app.getPackageName();
        Variable.FILE_PATH = app.getFilesDir().getAbsolutePath();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            Variable.APP_VERSION_NAME = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            Variable.APP_VERSION_NAME = "";
        }
        // baseset values come from the "config" object by flattened path. For example,
        // {"config":{"baseset":{"isDebug":"1"}}} puts "1" under baseset/isDebug.
        Variable.IS_DEBUG = ConvertUtils.toBoolean(getMultiValue(config_map, "baseset/isDebug", "0"));
        Variable.USE_XY_MEMBER = ConvertUtils.toBoolean(getMultiValue(config_map, "baseset/useXYMember", "0"));
        Variable.IS_FORCE_MOBILE_BIND = getMultiValue(config_map, "baseset/isForceMobileBind", "0");
        Variable.SHARE_URL_DEFAULT = getMultiValue(config_map, "baseset/shareUrlDefault", "");
        Variable.CUSTOMER_ID = getMultiValue(config_map, "baseset/customerId", "");
        Variable.CUSTOMER_KEY = getMultiValue(config_map, "baseset/customerKey", "");
        Variable.API_KEY = getMultiValue(config_map, "baseset/apiKey", "");
    }

    private static void parse(String json) throws JSONException {
        config_json = json;
        JSONObject root = new JSONObject(json);
        // optString on an object value gives its JSON text, which toMap parses again. A missing
        // key gives "{}" and so an empty map.
        config_map = toMap(root.optString("config", "{}"));
        api_map = toMap(root.optString("api", "{}"));
        list_style_map = toMap(root.optString("list_style", "{}"));
        JSONArray modules = root.optJSONArray("modules");
        // A missing modules array skips the loop. A module without a sign is kept under the empty
        // string, and a later duplicate sign replaces an earlier one.
        for (int i = 0; modules != null && i < modules.length(); i++) {
            // getJSONObject throws for an entry that is not an object, which ends parse there.
            // init then falls back to "{}".
            JSONObject module = modules.getJSONObject(i);
            String sign = module.optString("sign");
            module_strings.put(sign, module.toString());
            module_maps.put(sign, toMap(module.toString()));
        }
        JSONArray more = root.optJSONArray("more_modules");
        for (int i = 0; more != null && i < more.length(); i++) {
            more_modules.add(more.getString(i));
        }
    }

    private static void ensure() {
        if (config_json == null) {
            // Loads through the application instance when a reader runs before any screen has
            // called init.
            init(BaseApplication.getInstance());
        }
    }

    /**
     * A JSON object as a map: each value under its "a/b" path; an object or array also under its own path, as JSON.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        // Empty text, or text that is not a JSON object, yields an empty map, never null.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            flatten("", new JSONObject(json), map);
        } catch (JSONException e) {
            LogUtil.e("ConfigureUtils", "not a config object: " + json);
        }
        return map;
    }

    /**
     * Recurses depth first. For example, {"attrs":{"nav":{"bg":"#fff"}}} gives attrs and
     * attrs/nav, both as JSON text, plus attrs/nav/bg as #fff. Arrays are stored only as their
     * JSON text, numbers and booleans go through String.valueOf, and JSON nulls are left out, so
     * lookups fall back to their defaults.
     */
    private static void flatten(String prefix, JSONObject object, Map<String, String> map) throws JSONException {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            String path = prefix + key;
            if (value instanceof JSONObject) {
                map.put(path, value.toString());
                flatten(path + "/", (JSONObject) value, map);
            } else if (value != JSONObject.NULL) {
                map.put(path, String.valueOf(value));
            }
        }
    }

    /**
     * An absent key gives the default. A key present with an empty string returns the empty
     * string; getSingleValue treats that case as absent.
     */
    public static String getMultiValue(Map<String, String> map, String key, String defValue) {
        if (map == null || key == null) {
            return defValue;
        }
        String value = map.get(key);
        return value == null ? defValue : value;
    }

    public static int getMultiNum(Map<String, String> map, String key, int defValue) {
        // A missing key reaches ConvertUtils as null, together with the default to fall back on.
        return ConvertUtils.toInt(getMultiValue(map, key, null), defValue);
    }

    public static float getMultiFloatNum(Map<String, String> map, String key, float defValue) {
        return ConvertUtils.toFloat(getMultiValue(map, key, null), defValue);
    }

    public static int getMultiColor(Map<String, String> map, String key, String defColor) {
        // parseColor gives 0 for missing or bad text, so 0 counts as unset. A configured
        // "#00000000" therefore also falls back to defColor. With a null defColor, 0 is returned.
        int color = parseColor(getMultiValue(map, key, null));
        return color != 0 || defColor == null ? color : parseColor(defColor);
    }

    private static int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static Map<String, String> getModuleData(String sign) {
        // Returns null for a null or unknown sign. The map returned is the stored one itself, so
        // changes to it are seen by later callers.
        ensure();
        return sign == null ? null : module_maps.get(sign);
    }

    public static String getModuleDataString(String sign) {
        ensure();
        // An unknown or null sign gives null, since HashMap accepts a null key.
        return module_strings.get(sign);
    }

    public static String readConfig() {
        ensure();
        return config_json;
    }

    /**
     * The module's fixed setting entries ("solidify": a list of names).
     */
    public static List<String> readModuleSolidify(Map<String, String> module_data) {
        List<String> list = new ArrayList<>();
        try {
            // A missing solidify key parses "[]". A value that is not a JSON array is logged and
            // gives an empty list. Entries read before a failing one are kept.
            JSONArray array = new JSONArray(getMultiValue(module_data, "solidify", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            LogUtil.e("ConfigureUtils", "solidify: " + e.getMessage());
        }
        return list;
    }

    public static String getUrl(Map<String, String> api, String key) {
        return getUrl(api, key, null);
    }

    /**
     * The api url under the key, with the parameters added to its query.
     */
    public static String getUrl(Map<String, String> api, String key, Map<String, String> params) {
        ensure();
        // A missing key gives "", so parameters can end up appended to an empty url.
        String url = getMultiValue(api, key, "");
        if (params != null) {
            StringBuilder sb = new StringBuilder(url);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(entry.getKey()).append("=").append(Util.enCodeUtf8(entry.getValue()));
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * A full url as it is; else the app's api under that name.
     */
    public static String getUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return getUrl(api_map, url);
    }

    public static MainUI getMainUI() {
        ensure();
        // An unset attrs/mainUI means "tabbed".
        return MainUI.parse(getMultiValue(config_map, "attrs/mainUI", "tabbed"));
    }

    public static boolean isMoreModule(String sign) {
        ensure();
        return more_modules.contains(sign);
    }

    /**
     * The app's main activity: the one its launcher intent starts.
     */
    public static Class<?> getMainActivity() {
        Context app = BaseApplication.getInstance();
        // Resolves the launcher activity's class by name. It returns null when the package has no
        // launcher intent or the class cannot be loaded.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            if (intent != null && intent.getComponent() != null) {
                return Class.forName(intent.getComponent().getClassName());
            }
        } catch (ClassNotFoundException e) {
            LogUtil.e("ConfigureUtils", e.getMessage());
        }
        return null;
    }

    /**
     * The page of the module named by the bundle's "sign": its "ui" style plus "Fragment", with the bundle as arguments;
     * null when the module or its page class is not there.
     */
    public static Fragment getFragment(Context context, Bundle bundle) {
        String sign = bundle == null ? null : bundle.getString("sign");
        Map<String, String> module = getModuleData(sign);
        // A null bundle or sign gives a null module map, which getMultiValue turns into the ""
        // default. The method then logs and returns null.
        String ui = getMultiValue(module, "ui", "");
        if (TextUtils.isEmpty(ui)) {
            LogUtil.e("ConfigureUtils", "no module page for sign " + sign);
            return null;
        }
        // The class name is GENERAL_PACKAGE_NAME, then the ui style, then "Fragment". For example,
        // ui "News" names GENERAL_PACKAGE_NAME + "NewsFragment".
        Fragment fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + ui + "Fragment");
        if (fragment != null) {
            // The whole bundle, sign included, becomes the fragment's arguments.
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public static String getGuideDensityName(String sign, int index) {
        // For example, sign "home" with index 2 gives "guide_home_2".
        return "guide_" + sign + "_" + index;
    }

    public static String getGuideAudioName(String sign, int index) {
        // For example, sign "home" with index 2 gives "guide_audio_home_2".
        return "guide_audio_" + sign + "_" + index;
    }

    public static String getSingleValue(Map<String, String> map, String key, String defValue) {
        String value = getMultiValue(map, key, defValue);
        // Unlike getMultiValue, an empty configured value also falls back to defValue.
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /* the card module's */

    /** the app's list styles ("list_style": one object per card style id), where a module has none of its own */
    public static Map<String, String> list_style_map = new HashMap<>();

    /** The app shows several apps' modules in one (a multi-app host): not this app. */
    public static boolean isMultiAppModle() {
        // Read straight from config_map; an unset value means "0".
        return ConvertUtils.toBoolean(getMultiValue(config_map, "baseset/isMultiApp", "0"));
    }

    /** The sign-in module's check-in: the signed-in user goes to it, a signed-out one to the sign-in page first. */
    public static void checkInBase(Context context, String sign) {
        // A user with no id goes to sign-in whatever the link says. A signed-in user is sent on
        // only when baseset/checkInLink is set; otherwise nothing happens.
        String checkIn = getMultiValue(config_map, "baseset/checkInLink", "");
        if (Util.isEmpty(Variable.SETTING_USER_ID)) {
            Go2Util.goLoginActivity(context, sign);
        } else if (!TextUtils.isEmpty(checkIn)) {
            Go2Util.goTo(context, "", checkIn, "", null);
        }
    }

    /**
     * Holds views by reference, and remove matches the same view object.
     */
    private static final List<View> ignore_views = new ArrayList<>();

    /** Views that the module's side-swipe frame leaves alone (sliders, horizontal lists); a page removes its own. */
    public static void removeIngoreView(View view) {
        ignore_views.remove(view);
    }

    /** the loading view of a page, shown in the given layout */
    public static View getLoadingGifView(Context context, LinearLayout layout) {
        // Creates a new spinner on each call. The layout's old children are removed, so the
        // spinner is the only view there. A null layout just gets the unattached spinner back.
        ProgressBar progressBar = new ProgressBar(context);
        if (layout != null) {
            layout.removeAllViews();
            layout.addView(progressBar);
        }
        return progressBar;
    }
}
