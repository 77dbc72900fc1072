/*
 * Keeps the read-aloud settings in static fields and forwards read requests to a reading service
 * over the event bus. initReadNewsService must run first: without it appContext is null, the
 * voice-file check is false and the download prompt is not shown. Items to read are posted on
 * "readNewsService"/"readNews_refresh_item", and closeService posts "readNews_close" with the
 * stored sign.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.LogUtil;

import java.io.File;

/**
 * Reading news aloud: a speech engine's voice file has to be on the device (files/speech); the reader itself is the
 * engine's service, which this app does not carry: a news item asked to be read is announced on the module's event
 * bus ("readNewsService"/"readNews_refresh_item", the item's id), as the service announces the item it reads.
 */
public class NewsReadManager {
    private static final String TAG = "NewsReadManager";
    private static Context appContext;
    private static String readSign;
    private static int readStyle;

    public static void initReadNewsService(Context context, String sign, int style) {
        // The application context is stored so the static field never holds on to an activity.
        appContext = context.getApplicationContext();
        readSign = sign;
        readStyle = style;
    }

    public static boolean isExitsSpeechFile() {
        // Only the directory's presence is checked, not what it holds.
        return appContext != null && new File(appContext.getFilesDir(), "speech").isDirectory();
    }

    /** Asks the user to download the voice file first. */
    public static void initDownLoadSpeechDialog(FragmentManager fragmentManager) {
        LogUtil.e(TAG, "no speech voice file on the device (style " + readStyle + ")");
        // The prompt needs an attached fragment for its context: requireContext throws when the
        // first fragment isn't attached. With no fragments only the log is written.
        if (appContext != null && fragmentManager != null && !fragmentManager.getFragments().isEmpty()) {
            MMAlert.showAlert(fragmentManager.getFragments().get(0).requireContext(), null, "请先下载语音包", null, null, null, null, true);
        }
    }

    public static void initDataByIdView(String sign, String id, String columnId) {
        // Only the id is posted; sign and columnId aren't sent.
        EventUtil.getInstance().post("readNewsService", "readNews_refresh_item", id);
    }

    /* reading from the module's Flutter pages */
    private static boolean onlyContent;

    public static void initReadNewsService(Context context, String sign, int style, boolean showFloat, boolean isOnlyReadContent) {
        initReadNewsService(context, sign, style);
        // The flag is static and shared, so the last initialisation decides it for every later
        // read.
        onlyContent = isOnlyReadContent;
    }

    public static String getListenText() {
        return "听新闻";
    }

    public static String getPauseText() {
        return "暂停";
    }

    /** The item to read: announced as the service announces the item it reads; the view shows the state text. */
    public static void setReadContent(Context context, String sign, com.zenbefen.android.factory.bean.ItemBaseBean bean,
                                      android.widget.TextView textView, android.widget.ImageView imageView) {
        // bean and textView must not be null; their values only go to the debug log before the
        // item's id is posted.
        LogUtil.d(TAG, "read " + bean.getId() + (onlyContent ? " (content only)" : "") + ": " + textView.getText());
        initDataByIdView(sign, bean.getId(), bean.getColumn_id());
    }

    public static void closeService(Context context) {
        // The stored sign is posted before being cleared, so a second close posts a null sign.
        EventUtil.getInstance().post("readNewsService", "readNews_close", readSign);
        readSign = null;
    }
}
