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

/**
 * The module's everyday helpers: views, sizes, strings, the local store (FinalDb) and the request headers.
 */
public class Util {
    public static final String DB_NAME = "factory.db";
    private static Handler handler;

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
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
        return (int) (dip * BaseApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String enCodeUtf8(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static synchronized Handler getHandler(Context context) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static FinalDb getFinalDb() {
        return FinalDb.create(BaseApplication.getInstance(), DB_NAME);
    }

    /**
     * The cached answer of an url (beans with url, data and save_time fields, e.g. DBListBean), or null.
     */
    public static <T> T find(FinalDb fdb, Class<T> cls, String url) {
        if (fdb == null || TextUtils.isEmpty(url)) {
            return null;
        }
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
            Object bean = cls.getDeclaredConstructor().newInstance();
            set(bean, "url", url);
            set(bean, "data", json);
            set(bean, "save_time", String.valueOf(System.currentTimeMillis()));
            fdb.deleteByWhere(cls, new String[]{"url"}, new String[]{url});
            fdb.save(bean);
        } catch (ReflectiveOperationException e) {
            LogUtil.e("Util", "save " + cls.getSimpleName() + ": " + e);
        }
    }

    private static void set(Object bean, String name, String value) throws IllegalAccessException {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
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
        header.put("X-APP-PACKAGE", context == null ? Variable.PACKAGE_NAME : context.getPackageName());
        header.put("X-APP-VERSION", Variable.APP_VERSION_NAME);
        if (!isEmpty(Variable.SETTING_USER_TOKEN)) {
            header.put("X-API-TOKEN", Variable.SETTING_USER_TOKEN);
        }
        if (!isEmpty(Variable.SETTING_USER_ID)) {
            header.put("X-MEMBER-ID", Variable.SETTING_USER_ID);
        }
        return header;
    }

    public static int dip2px(float dip) {
        return toDip(dip);
    }

    /** the network the device is on */
    public enum NetState {
        OffLine, WIFI, G2, G3, G4, Unknown
    }

    public static NetState getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetState.OffLine;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetState.Unknown;
        }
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
        Map<String, String> header = getRequestHeader(context);
        header.put("X-XX-USER-ID", Variable.MOD_XX_USER_ID);
        header.put("X-IM-TOKEN", Variable.MOD_XX_IM_TOKEN);
        return header;
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
