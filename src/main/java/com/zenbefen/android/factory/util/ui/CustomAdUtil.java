/*
 * Fetches adverts through DataRequestUtil and shows the popup advert as a plain Dialog around an
 * ImageView. Both request callbacks end in listener.doNext, with a CustomAdBean or with null, so
 * callers handle every outcome in one place. showPopupAd needs a live Activity and schedules its
 * own dismissal on the main looper.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The module's own adverts: read from the module's ad api ("adc"), and the popup advert (its picture; a tap opens
 * its link; it closes itself after its countdown).
 */
public class CustomAdUtil {

    /** The advert of the url (an object, or the first of a list), or null when there is none. */
    public static void getAdBean(String url, final int type, final DoNextListener listener) {
        // The application instance is used for the request, so it does not depend on any page
        // being alive.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                CustomAdBean bean = null;
                try {
                    String json = response.trim();
                    // The answer is trimmed first. For a list only the first element is used, and
                    // an empty list gives null from optJSONObject(0).
                    JSONObject obj = json.startsWith("[") ? new JSONArray(json).optJSONObject(0) : new JSONObject(json);
                    if (obj != null) {
                        bean = new Gson().fromJson(obj.toString(), CustomAdBean.class);
                    }
                } catch (Exception e) {
                    // A parse failure is logged with the type, which only the log uses, and the
                    // listener still gets null.
                    LogUtil.e("CustomAdUtil", "ad " + type + ": " + e);
                }
                listener.doNext(bean);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request also reports null, so the listener sees the same result as for
                // an empty answer.
                listener.doNext(null);
            }
        });
    }

    public static void showPopupAd(final Activity activity, String style, String material, final String outlink, int countdownDuration,
                                   final OnClickEffectiveListener listener) {
        // A missing or finishing activity cannot host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        // This overload passes width and height 0: no placeholder and no size override.
        ImageLoaderUtil.loadingImg(activity, material, imageView, 0, 0);
        imageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The caller's listener runs first, then the link opens when there is one, and the
                // dialog closes either way.
                if (listener != null) {
                    listener.onClickEffective(v);
                }
                if (!TextUtils.isEmpty(outlink)) {
                    Go2Util.goTo(activity, "", outlink, "", null);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
        // The countdown is in seconds, so 5 delays the dismissal by 5000 ms. A value of 0 or less
        // keeps the popup open until it is tapped or closed some other way.
        if (countdownDuration > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check skips a dialog that a tap has already closed.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, countdownDuration * 1000L);
        }
    }
}
