/*
 * Turns link strings into page starts. goTo prefers an outlink over a target: web and
 * foreign-scheme links go to the router, module links are split by openModuleLink into a command
 * and query parameters. A "sign/Page" command starts that page; a bare sign goes through
 * startModule, which reads the page name from the module's config. getDetailIntent resolves a page
 * by loading a class named Page + "Activity" or Page + "Fragment" by reflection. It copies the
 * caller's bundle and adds "sign". The clear methods finish pages from a copy of the application's
 * activity list.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.ModuleFragmentActivity;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import router.FlutterRouter;

/**
 * The module's navigation. A page is named by its module's sign and the page's name: "sign/PageName?k=v"
 * (join). PageName + "Activity" in the module's package is started with the bundle, the sign and the parameters as
 * extras; a page that is a fragment (PageName + "Fragment", or the module's main page when only a sign is given)
 * is shown in ModuleFragmentActivity. An outlink, where given, is followed first: a web link goes to the app's web
 * container, a module link ("sign/PageName?k=v" or a sign) as above, other app links to the app's router.
 */
public class Go2Util {
    /**
     * Log tag for every navigation failure here; failures are logged, never thrown.
     */
    private static final String TAG = "Go2Util";

    /**
     * Example: join("news", "Detail", {id=5, t=null}) gives "news/Detail?id=5&t=". Keys and values
     * are added as given, without encoding, and an empty page leaves only the sign.
     */
    public static String join(String sign, String page, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(page)) {
            sb.append("/").append(page);
        }
        if (params != null && !params.isEmpty()) {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(first ? "?" : "&").append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
                first = false;
            }
        }
        return sb.toString();
    }

    /**
     * Example: "a=1&b&&c=x=y" gives {a=1, b="", c="x=y"}: an empty pair is skipped, and only the
     * first '=' splits. A repeated key keeps its first position but takes the last value.
     */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        for (String pair : params.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf('=');
            if (index < 0) {
                map.put(pair, "");
            } else {
                map.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return map;
    }

    /**
     * The module link of an older outlink form ("scheme://sign/PageName?k=v" or "#sign/PageName?k=v").
     */
    public static String parseOldOutLink(String url) {
        if (url == null) {
            return "";
        }
        String link = url.trim();
        int scheme = link.indexOf("://");
        if (scheme > 0 && !link.startsWith("http")) {
            link = link.substring(scheme + 3);
        }
        if (link.startsWith("#")) {
            link = link.substring(1);
        }
        return link;
    }

    private static boolean isWebLink(String link) {
        return link.startsWith("http://") || link.startsWith("https://") || link.startsWith("file://");
    }

    /**
     * A non-empty outlink wins over target, and target is then never read. With both empty nothing
     * opens.
     */
    public static void goTo(Context context, String target, String outlink, String title, Bundle bundle) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(outlink)) {
            String link = outlink.trim();
            // Any scheme link except those starting with "hogesoft" goes to the router; a hogesoft
            // link falls through to parseOldOutLink and opens as a module link.
            if (isWebLink(link) || (link.contains("://") && !link.startsWith("hogesoft"))) {
                // web links to the app's web container, other app links (hmas://...) to the app's router
                if (!FlutterRouter.INSTANCE.open(link, context)) {
                    LogUtil.e(TAG, "no page for " + link);
                }
                return;
            }
            // Example: "#news/Detail?id=3" opens news/Detail with extra id=3.
            openModuleLink(context, parseOldOutLink(link), title, bundle);
            return;
        }
        if (!TextUtils.isEmpty(target)) {
            openModuleLink(context, target, title, bundle);
        }
    }

    private static void openModuleLink(Context context, String link, String title, Bundle bundle) {
        String command = link;
        Map<String, String> params = null;
        // Only the first '?' splits, so a later '?' stays in the parameter text.
        int index = link.indexOf('?');
        if (index >= 0) {
            command = link.substring(0, index);
            params = parseParams(link.substring(index + 1));
        }
        // The caller's bundle is copied, so the extras added here never change it.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A query parameter replaces a bundle entry with the same key.
                extras.putString(entry.getKey(), entry.getValue());
            }
        }
        // The title argument is only a default: a "title" from the bundle or the query wins.
        if (!TextUtils.isEmpty(title) && !extras.containsKey("title")) {
            extras.putString("title", title);
        }
        // "news/Detail" opens Detail in news. "news" and "news/" (split drops the trailing empty
        // part) both open the module's main page. Parts after the second are ignored.
        String[] parts = command.split("/");
        if (parts.length > 1 && !TextUtils.isEmpty(parts[1])) {
            startDetailActivity(context, parts[0], parts[1], null, extras);
        } else {
            startModule(context, parts[0], extras);
        }
    }

    /**
     * The module's main page: its "ui" style names the page (an activity, or a fragment in ModuleFragmentActivity).
     */
    public static void startModule(Context context, String sign, Bundle bundle) {
        // A module with no config data or no "ui" value is only logged; nothing opens.
        String ui = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "ui", "");
        if (TextUtils.isEmpty(ui)) {
            LogUtil.e(TAG, "no module " + sign);
            return;
        }
        startDetailActivity(context, sign, ui, null, bundle);
    }

    /**
     * A page that can't be resolved gives a null intent and nothing happens, so callers can't tell
     * a start from a miss.
     */
    public static void startDetailActivity(Context context, String sign, String page, String className, Bundle bundle) {
        Intent intent = getDetailIntent(context, sign, page, className, bundle);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void startDetailActivityForResult(Context context, String sign, String page, String className, Bundle bundle, int requestCode) {
        Intent intent = getDetailIntent(context, sign, page, className, bundle);
        if (intent == null) {
            return;
        }
        // A non-Activity context can't take a result, so the page starts normally and no result
        // comes back for requestCode.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    private static Intent getDetailIntent(Context context, String sign, String page, String className, Bundle bundle) {
        // Null context or empty page name ends here before any class lookup.
        if (context == null || TextUtils.isEmpty(page)) {
            return null;
        }
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        // Always set, so it replaces any "sign" the caller passed.
        extras.putString("sign", sign);
        // The package constant and the page name are joined with no separator added here. A
        // className replaces that base whole, and the "Activity" or "Fragment" suffix is still
        // appended to it.
        String base = TextUtils.isEmpty(className) ? Variable.GENERAL_PACKAGE_NAME + page : className;
        Intent intent = new Intent();
        Class<?> activity = find(base + "Activity");
        // The activity class is checked to be an Activity; the fragment class is only checked to
        // exist, and ModuleFragmentActivity gets its name to load.
        if (activity != null && Activity.class.isAssignableFrom(activity)) {
            intent.setClass(context, activity);
        } else if (find(base + "Fragment") != null) {
            intent.setClass(context, ModuleFragmentActivity.class);
            extras.putString(ModuleFragmentActivity.EXTRA_FRAGMENT_CLASS, base + "Fragment");
        } else {
            LogUtil.e(TAG, "page not in the build: " + base);
            return null;
        }
        intent.putExtras(extras);
        // and as one bundle, for the pages that read it whole (the module's "extra", as its guide and push intents pass it)
        intent.putExtra("extra", extras);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that isn't an
        // Activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static Class<?> find(String name) {
        try {
            // Class.forName also runs the class's static initialisation, so a lookup can have side
            // effects; only ClassNotFoundException is caught.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The sign-in page: the module the config names for it ("baseset/loginSign").
     */
    public static void goLoginActivity(Context context, String sign) {
        // The login sign is passed as a target with no page, so it opens through startModule and
        // the module's "ui" page.
        String loginSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/loginSign", "");
        if (TextUtils.isEmpty(loginSign)) {
            LogUtil.e(TAG, "no sign-in module in the config");
            return;
        }
        Bundle bundle = new Bundle();
        // from_sign tells the sign-in page which module sent the user there.
        bundle.putString("from_sign", sign);
        goTo(context, loginSign, "", "", bundle);
    }

    /**
     * The mobile binding page of the sign-in module (extra "opration_type": bind, change...).
     */
    public static void goBindActivity(Context context, String sign, Bundle bundle) {
        // There is no empty check here: an empty sign gives "/LoginBind", which opens LoginBind
        // with an empty sign.
        String loginSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/loginSign", "");
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString("from_sign", sign);
        goTo(context, join(loginSign, "LoginBind", null), "", "", extras);
    }

    /**
     * Closes the module's pages (each activity of the module's package).
     */
    public static void clearAllModuleActivity(Context context) {
        // The loop runs over a copy, so changes to the application's list as pages finish don't
        // disturb it. Pages are matched by class-name prefix.
        for (Activity activity : snapshot()) {
            if (activity.getClass().getName().startsWith(Variable.GENERAL_PACKAGE_NAME)) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every page above the first (the app's main page).
     */
    public static void clearAllSecondActivity(Context context) {
        List<Activity> activities = snapshot();
        // Index 0 is never finished; with one page or none nothing closes.
        for (int i = 1; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    private static List<Activity> snapshot() {
        BaseApplication app = BaseApplication.getInstance();
        // Without an application instance the copy is empty and the clear methods do nothing.
        return app == null ? new ArrayList<Activity>() : new ArrayList<>(app.getActivities());
    }

    /**
     * The title a page opened from the module's page gets: the module's "attrs/&lt;page&gt;Title", else its name
     * (with showName 1), else empty.
     */
    public static String parseConfigOutLink(String sign, String page, int showName) {
        java.util.Map<String, String> module = ConfigureUtils.getModuleData(sign);
        // Example: page "Detail" reads "attrs/DetailTitle". With no such value, showName 1 falls
        // back to the module's "name", and any other showName gives "".
        String title = ConfigureUtils.getMultiValue(module, "attrs/" + page + "Title", "");
        if (TextUtils.isEmpty(title) && showName == 1) {
            title = ConfigureUtils.getMultiValue(module, "name", "");
        }
        return title;
    }

    /** The user centre: the module the config names for it ("baseset/userCenterSign"). */
    public static void goUserCenterActivity(Context context, String sign, boolean isFromMenu) {
        // Same form as the sign-in lookup: a missing config value is logged and nothing opens;
        // isFromMenu isn't read.
        String userSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/userCenterSign", "");
        if (TextUtils.isEmpty(userSign)) {
            LogUtil.e(TAG, "no user centre module in the config");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from_sign", sign);
        goTo(context, userSign, "", "", bundle);
    }

    /* the Flutter channel's share and comments */

    /**
     * Shares the content (bundle: title, content, content_url, pic_url) through the app's share (its share panel and
     * platforms); the listener hears the platform chosen.
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, final com.zenbefen.android.factory.listeners.OnShareListener listener) {
        // Without an Activity context, the application's current activity is used. If there is
        // none, or no bundle, nothing is shared.
        Activity activity = context instanceof Activity ? (Activity) context : BaseApplication.getInstance().getActivity();
        if (activity == null || bundle == null) {
            return;
        }
        final Map<String, String> share = new LinkedHashMap<>();
        // Bundle.getString with a default gives "" for a missing or null value, so every share
        // entry is a string.
        share.put("shareTitle", String.valueOf(bundle.getString("title", "")));
        share.put("shareBrief", String.valueOf(bundle.getString("content", "")));
        share.put("shareLink", String.valueOf(bundle.getString("content_url", "")));
        share.put("shareImageURL", String.valueOf(bundle.getString("pic_url", "")));
        // The first callback passes the listener the map's "shareType" entry; the second only logs
        // the share's error.
        apk.install.CommonMethods.Companion.share(activity, share, new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke() {
                if (listener != null) {
                    listener.onShare(share.get("shareType"));
                }
                return kotlin.Unit.INSTANCE;
            }
        }, new kotlin.jvm.functions.Function1<Throwable, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(Throwable throwable) {
                LogUtil.e(TAG, "share: " + throwable);
                return kotlin.Unit.INSTANCE;
            }
        });
    }

    /**
     * The comment list of a content (bundle: cmid, app_uniqueid, mod_uniqueid, content_id, column_id): the comment
     * module the config names ("baseset/commentSign", else the caller's sign), page CommentList.
     */
    public static void goToComment(Context context, String sign, boolean showInput, Bundle bundle) {
        // The caller's sign is the config lookup's default, so a missing "baseset/commentSign"
        // opens the caller's own module's CommentList.
        String commentSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/commentSign", sign);
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putBoolean("show_input", showInput);
        goTo(context, join(commentSign, "CommentList", null), "", "", extras);
    }

    /**
     * Shares a live (extras title, text, url, imageUrl) through the system's share sheet.
     */
    public static void goToXXShare(Context context, String sign, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        // Text and link are joined with one space, so a missing "url" leaves a trailing space.
        send.putExtra(Intent.EXTRA_TEXT, bundle.getString("text", "") + " " + bundle.getString("url", ""));
        Intent chooser = Intent.createChooser(send, bundle.getString("title"));
        // The chooser needs FLAG_ACTIVITY_NEW_TASK when the context isn't an Activity, as in
        // getDetailIntent.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
