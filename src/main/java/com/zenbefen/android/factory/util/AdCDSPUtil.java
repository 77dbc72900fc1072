/*
 * Entry points for the card list's advert slots. Both public calls go through request, which
 * ignores an empty slot id and otherwise only logs the slot kind, id and size.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.util.LogUtil;

/**
 * The CDSP advert slots of the card list (a list slot and a slider banner). A slot is asked for only where the
 * app's config gives it an id (Variable.ADCDSP_*); the CDSP advert service has no client on this host, so a
 * configured slot gets no advert and the listener is not called, as when the service has none to show.
 */
public class AdCDSPUtil {
    private static final String TAG = "AdCDSPUtil";

    public interface AdCDSPResponseListener {
        void successAD(View view);

        void click(String url);
    }

    public static void requestCDSPData(Context context, int width, int height, String postId, AdCDSPResponseListener listener) {
        // The slot kind "list" appears only in the log line.
        request("list", postId, width, height);
    }

    public static void requestCDSPBannerData(Context context, int width, int height, String postId, AdCDSPResponseListener listener) {
        request("banner", postId, width, height);
    }

    private static void request(String kind, String postId, int width, int height) {
        // A null or empty id means the slot is not configured, so nothing is logged.
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        LogUtil.d(TAG, "no CDSP advert service on this host: " + kind + " slot " + postId + " (" + width + "x" + height + ") stays empty");
    }
}
