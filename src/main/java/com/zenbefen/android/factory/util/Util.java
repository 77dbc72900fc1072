/*
 * Gathers static helpers the module calls from many places: null-tolerant view and string setters,
 * size conversions, url building, a FinalDb cache of api answers keyed by url, request and socket
 * headers built from the Variable settings, network state, cookie bridging and member lookups.
 * Most helpers reach resources through BaseApplication.getInstance(), so the application must
 * exist before their first call. The cache pair works together: save keeps at most one row per
 * url, and find reads it back. Member lookups go through DataRequestUtil, ValidateHelper and Gson,
 * and store the result through MemberManager before they tell the listener.
 */
package com.zenbefen.android.factory.util;

import android.telephony.TelephonyManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.text.SimpleDateFormat;
import android.graphics.drawable.Drawable;

/**
 * The module's everyday helpers: views, sizes, strings, the local store (FinalDb) and the request headers.
 */
public class Util {
    /**
     * Name of the SQLite file that every getFinalDb call opens, so all cached rows share one
     * database.
     */
    public static final String DB_NAME = "factory.db";
    /**
     * Main-thread handler that is created on first use and shared by all callers, guarded by
     * getHandler's class lock.
     */
    private static Handler handler;

    public static boolean isEmpty(String str) {
        // Besides null and "", the four-letter text "null" also counts as empty, so a value stored
        // from String.valueOf(null) is treated as absent.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional leading minus, then digits, then an optional fraction with at least
        // one digit: "-3.5" and "42" pass, while "3.", ".5", "+3" and "1e3" do not.
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
    }

    public static void setVisibility(View view, int visibility) {
        // Skips the call when the view already has that visibility; a null view is ignored.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            // Null text is shown as an empty string.
            view.setText(text == null ? "" : text);
        }
    }

    public static void setTextView(TextView view, String text) {
        setText(view, text);
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static int toDip(float dip) {
        // Multiplies by the screen density and adds 0.5 before the int cast, which rounds to
        // nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String enCodeUtf8(String value) {
        // A null value encodes to "", so callers can append the result to a query without a check.
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+", and non-ASCII characters become %XX escapes of
            // their UTF-8 bytes.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch does not run in
            // practice; it would return the text unencoded.
            return value;
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static synchronized Handler getHandler(Context context) {
        if (handler == null) {
            // Posts always run on the main thread, whichever thread asked for the handler; the
            // synchronized method keeps two first callers from creating two handlers.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static FinalDb getFinalDb() {
        // Opens the module database on the application context at each call; callers pass the
        // result to find and save.
        return FinalDb.create(BaseApplication.getInstance(), DB_NAME);
    }

    /**
     * The cached answer of an url (beans with url, data and save_time fields, e.g. DBListBean), or null.
     */
    public static <T> T find(FinalDb fdb, Class<T> cls, String url) {
        if (fdb == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Returns every row whose url column equals the url, and the last one is taken; save
        // leaves at most one row per url, so there is normally just one.
        List<T> list = fdb.findAllByWhere(cls, new String[]{"url"}, new String[]{url});
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * Keeps the answer of an url in place of the one cached before.
     */
    public static void save(FinalDb fdb, Class<?> cls, String json, String url) {
        if (fdb == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The bean class needs a no-argument constructor; if it has none, or the constructor
            // fails, the catch below runs and nothing is stored.
            Object bean = cls.getDeclaredConstructor().newInstance();
            set(bean, "url", url);
            set(bean, "data", json);
            set(bean, "save_time", String.valueOf(System.currentTimeMillis()));
            // Deleting before saving keeps one row per url, so old answers for the same url don't
            // pile up.
            fdb.deleteByWhere(cls, new String[]{"url"}, new String[]{url});
            fdb.save(bean);
        } catch (ReflectiveOperationException e) {
            LogUtil.e("Util", "save " + cls.getSimpleName() + ": " + e);
        }
    }

    /**
     * Walks from the bean's class up through its superclasses, so fields declared in a base bean
     * are found too; a name found nowhere is left unset without error, and the field must accept a
     * String.
     */
    private static void set(Object bean, String name, String value) throws IllegalAccessException {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lets private bean fields be written.
                field.setAccessible(true);
                field.set(bean, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    /**
     * The headers the module's requests carry: the app, its version and the signed-in member.
     */
    public static Map<String, String> getRequestHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        // Without a context, the package name comes from Variable.PACKAGE_NAME.
        header.put("X-APP-PACKAGE", context == null ? Variable.PACKAGE_NAME : context.getPackageName());
        header.put("X-APP-VERSION", Variable.APP_VERSION_NAME);
        // The token and member id headers are added only when set, so a signed-out user sends only
        // the app headers; isEmpty also drops the text "null".
        if (!isEmpty(Variable.SETTING_USER_TOKEN)) {
            header.put("X-API-TOKEN", Variable.SETTING_USER_TOKEN);
        }
        if (!isEmpty(Variable.SETTING_USER_ID)) {
            header.put("X-MEMBER-ID", Variable.SETTING_USER_ID);
        }
        return header;
    }


    /* the card module's */

    public static int dip2px(float dip) {
        // Same rounding as toDip.
        return toDip(dip);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard unconditionally; the view's window token picks the window
            // it is shown for.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The picture's url asking the image server for the size (its "?x-size=WxH" form); an empty url stays empty.
     */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        if (isEmpty(url)) {
            return "";
        }
        // Joins with "&" when the url already has a query: "a.jpg?v=2" at 100 by 50 gives
        // "a.jpg?v=2&x-size=100x50", and "a.jpg" gives "a.jpg?x-size=100x50".
        return url + (url.contains("?") ? "&" : "?") + "x-size=" + width + "x" + height;
    }

    /** "k1=v1;k2=v2" (with the separator given) as a map. */
    public static Map<String, String> getSplitMap(String value, String separator) {
        Map<String, String> map = new HashMap<>();
        if (isEmpty(value)) {
            return map;
        }
        // The separator is a regular expression for String.split, so a "|" or "." separator must
        // come escaped.
        for (String pair : value.split(separator)) {
            // Splits at the first "=", so "a=b=c" maps a to "b=c"; parts with no "=" or an empty
            // key are dropped, keys and values are trimmed, and a repeated key keeps its last
            // value.
            int index = pair.indexOf('=');
            if (index > 0) {
                map.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
            }
        }
        return map;
    }

    /** The list in pages of the size given (the last may be shorter); null for no list. */
    public static List<List> splitList(List<?> list, int pageSize) {
        // A page size of zero or less also gives null; an empty list gives an empty list of pages.
        if (list == null || pageSize <= 0) {
            return null;
        }
        List<List> pages = new ArrayList<>();
        for (int i = 0; i < list.size(); i += pageSize) {
            // Each page is copied out of subList, so pages stay valid if the source list changes
            // later; 5 items at size 2 give pages of 2, 2 and 1.
            pages.add(new ArrayList<Object>(list.subList(i, Math.min(list.size(), i + pageSize))));
        }
        return pages;
    }

    /** A time of the given pattern shown as the Tibetan-language pages show it (month-day hour:minute). */
    public static String getTibetanTime(String time, String pattern) {
        try {
            // New formatters on every call mean SimpleDateFormat, which is not thread safe, is
            // never shared between threads.
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (Exception e) {
            // Any failure, such as a null time or a text that does not match the pattern, returns
            // the input unchanged, or "" for null.
            return time == null ? "" : time;
        }
    }

    /** Sizes the text view's compound drawable at the position given (0 left, 1 top, 2 right, 3 bottom). */
    public static void setCompoundDrawables(TextView view, int width, int height, int position) {
        if (view == null) {
            return;
        }
        Drawable[] drawables = view.getCompoundDrawables();
        // The position must be 0 to 3; an empty slot means there is nothing to size.
        Drawable drawable = drawables[position];
        if (drawable == null) {
            return;
        }
        // setCompoundDrawables draws each drawable with its own bounds, so the bounds set here fix
        // its size; a drawable whose bounds are all zero would not show.
        drawable.setBounds(0, 0, width, height);
        drawables[position] = drawable;
        // Setting all four again applies the resized drawable, and the other three keep their
        // bounds.
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Reports an advert's exposure ("1") or click ("2") to its tracker url (a GET, as ad trackers take it).
     */
    public static void customADStatistics(Context context, String type, String outlink, String adId, String title, String trackerUrl) {
        // Type, link and title are only logged; the tracker request below is the only report sent.
        LogUtil.d("Util", "ad " + type + " " + adId + " " + title + " " + outlink);
        if (!isEmpty(trackerUrl)) {
            // Fire-and-forget request with no listeners, so the tracker's answer and any failure
            // are ignored; without a context the application is used.
            DataRequestUtil.getInstance(context == null ? BaseApplication.getInstance() : context).request(trackerUrl, null, null);
        }
    }

    /* the mixed list's */
    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    /** A size given for a 320 px wide screen, on this screen. */
    public static int parseSize320(int size) {
        // Scales linearly by screen width and truncates: with Variable.WIDTH 1080, size 10 gives
        // 33.75, which is returned as 33.
        return (int) (size * Variable.WIDTH / 320f);
    }

    /** The AdHub service's exposure and click reports of its advert (its SDK is not packaged: logged). */
    public static void AdHubTrankEvent(Object response) {
        LogUtil.d("Util", "AdHub exposure " + response);
    }

    public static void AdHubClickEvent(Object response) {
        LogUtil.d("Util", "AdHub click " + response);
    }

    /** the network the device is on */
    public enum NetState {
        OffLine, WIFI, G2, G3, G4, Unknown
    }

    public static NetState getNetState(Context context) {
        // Unlike isConnected, this uses the given context, which must not be null.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.OffLine;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.WIFI;
        }
        // A connection that is neither Wi-Fi nor mobile, such as Ethernet or Bluetooth, is
        // Unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetState.Unknown;
        }
        // Only GPRS, EDGE and CDMA count as 2G, and only LTE as 4G; every other mobile subtype,
        // including newer or unknown ones, falls to G3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetState.G2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetState.G4;
            default:
                return NetState.G3;
        }
    }

    /**
     * The headers of the live section's IM connection: the module's request headers and the live member's IM token.
     */
    public static Map<String, String> getSocketRequestHeaders(Context context) {
        // getRequestHeader returns a new map on each call, so adding the IM entries here changes
        // no other caller's headers; these two are put even when unset.
        Map<String, String> header = getRequestHeader(context);
        header.put("X-XX-USER-ID", Variable.MOD_XX_USER_ID);
        header.put("X-IM-TOKEN", Variable.MOD_XX_IM_TOKEN);
        return header;
    }

    public static String getString(Context context, int resId) {
        // Uses the caller's context rather than the application's, so that context's
        // configuration, such as locale, applies.
        return context.getString(resId);
    }

    /** The module's HTTP cookies, shared with its web pages (the system's CookieManager). */
    public static okhttp3.CookieJar getCookieJar(Context context) {
        return new okhttp3.CookieJar() {
            @Override
            public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
                // Writing into the system CookieManager makes cookies from api answers visible to
                // web views, and the other way round.
                android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();
                for (okhttp3.Cookie cookie : cookies) {
                    // Cookie.toString gives the Set-Cookie form, keeping domain, path and expiry
                    // for the cookie manager.
                    manager.setCookie(url.toString(), cookie.toString());
                }
            }

            @Override
            public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
                List<okhttp3.Cookie> cookies = new ArrayList<>();
                // getCookie gives one "a=1; b=2" header with names and values only, so cookie
                // attributes are lost on the way back.
                String header = android.webkit.CookieManager.getInstance().getCookie(url.toString());
                if (!isEmpty(header)) {
                    for (String part : header.split(";")) {
                        // Each pair is parsed against the request url, which supplies the host;
                        // pairs that do not parse are skipped.
                        okhttp3.Cookie cookie = okhttp3.Cookie.parse(url, part.trim());
                        if (cookie != null) {
                            cookies.add(cookie);
                        }
                    }
                }
                return cookies;
            }
        };
    }

    /** Signs the member out quietly (no toast). */
    public static void loginOut(Context context) {
        LoginBaseUtil.loginOut(context, false, null);
    }

    /** The signed-in member from the member api ("userInfo/memberInfo"), kept as the member's details. */
    public static void getUserInfo(final Context context, final com.zenbefen.android.factory.interfaces.LoadUserInfoListener listener, boolean showToast) {
        // Stores the member through MemberManager (keep is true), and lets validation show a toast
        // when showToast is set.
        requestUserInfo(context, "userInfo/memberInfo", true, listener, showToast);
    }

    /** The signed-in member from the XY (Xinhua) member api ("userInfo/xy_memberInfo"); the caller keeps it. */
    public static void getXinHuaUserInfo(final Context context, final com.zenbefen.android.factory.interfaces.LoadUserInfoListener listener) {
        // Neither stores the member nor shows a toast; the listener gets the bean only.
        requestUserInfo(context, "userInfo/xy_memberInfo", false, listener, false);
    }

    private static void requestUserInfo(final Context context, String api, final boolean keep,
                                        final com.zenbefen.android.factory.interfaces.LoadUserInfoListener listener, final boolean showToast) {
        // The config's api map resolves the endpoint name to a url.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, api);
        DataRequestUtil.getInstance(context).request(url, new com.zenbefen.android.util.HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                com.zenbefen.android.factory.bean.UserBean bean = null;
                // Invalid answers, including error objects, leave bean null; with showToast,
                // validation shows their error text.
                if (ValidateHelper.isHogeValidData(context, response, showToast)) {
                    try {
                        // An array answer is reduced to its first object, so both a bare member
                        // object and a one-element list parse.
                        String json = response.trim().startsWith("[") ? new org.json.JSONArray(response).getJSONObject(0).toString() : response;
                        bean = new com.google.gson.Gson().fromJson(json, com.zenbefen.android.factory.bean.UserBean.class);
                    } catch (Exception e) {
                        // Parse failures are logged and fall through to listener.error() below.
                        LogUtil.e("Util", api + ": " + e);
                    }
                }
                // The listener gets exactly one call, error on any failure and success otherwise,
                // and it must not be null.
                if (bean == null) {
                    listener.error();
                    return;
                }
                if (keep) {
                    // Storing before listener.success means the listener already sees the updated
                    // member in MemberManager.
                    com.zenbefen.android.factory.member.MemberManager.onUserInfoUpdate(context, bean);
                }
                listener.success(bean);
            }
        }, new com.zenbefen.android.util.HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (showToast) {
                    // The network error text is shown only when the caller asked for toasts.
                    com.zenbefen.android.util.CustomToast.showToast(context, error);
                }
                listener.error();
            }
        });
    }
}
