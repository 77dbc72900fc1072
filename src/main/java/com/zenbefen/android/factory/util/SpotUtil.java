/*
 * Helps the spot pages draw and report: rounded tag backgrounds, pictures loaded at a set size,
 * request urls taken from the app config, and viewing statistics. Every statistics call builds its
 * map in getSpotParams and hands it to HGLNewsReport, so all reports share the type, app,
 * member_id, time, content_id, module_id and title keys. onSpotLiveStatistic starts a repeating
 * report and returns the executor, and the report keeps running until that executor is shut down.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The spot module's view helpers: tag backgrounds, and pictures sized for their place.
 */
public class SpotUtil {
    public static GradientDrawable getGradientDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is used as given, in pixels; it is not converted from dp.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** The picture at the size (its placeholder, a resource, where there is no url). */
    public static void loadImage(Context context, String url, ImageView view, int width, int height, int placeholder) {
        // With no url and a placeholder of 0, the view is left alone and keeps whatever picture it
        // already had.
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                ThemeUtil.setImageResource(context, view, placeholder);
            }
            return;
        }
        // The url passes through Util.getImageUrlByWidthHeight with the same width and height that
        // ImageLoaderUtil receives for the view.
        ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(url, width, height), view, width, height);
    }

    /* the merged detail's: a video's picture, the prize api, the spot's statistics */

    /** A video's picture at the size. */
    public static void loadImage(Context context, ImageData image, ImageView view, int width, int height, int placeholder) {
        // A null ImageData or a null url takes the same placeholder path as an empty url.
        loadImage(context, image == null ? null : image.getUrl(), view, width, height, placeholder);
    }

    /** The request url of a link (a full url, or an api of the app's config), ready for "&k=v" parameters. */
    public static String getUrl(Context context, String link) {
        String url = ConfigureUtils.getUrl(link);
        // A link that the config cannot resolve gives an empty string rather than a lone question
        // mark, so callers can test the result with isEmpty.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A question mark is added only when there is none, so an existing query is kept and
        // "&k=v" can always be appended. Example: api/x becomes api/x? while api/x?a=1 stays
        // unchanged.
        return url.contains("?") ? url : url + "?";
    }

    /** What the spot's statistics report: the spot's id, module and title. */
    public static CloudStatisticsShareBean getCloudBean(SpotBean spotBean) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        // spotBean is read directly, so it must not be null.
        bean.setId(spotBean.getId());
        bean.setModule_id(spotBean.getModule_id());
        bean.setTitle(spotBean.getTitle());
        return bean;
    }

    /** Watching the spot's live: reported now and every minute while the returned pool runs (the page releases it). */
    public static ScheduledExecutorService onSpotLiveStatistic(final Context context, final CloudStatisticsShareBean bean) {
        return ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The parameters are rebuilt on every run, so each minute's report carries its own
                // time.
                HGLNewsReport.sendNewsReportWithDict(getSpotParams(context, "spot_live", bean));
            }
        }, 0, 60000);
    }

    /** The page with the live stopped: reported with the player's position (ms). */
    public static void onSpotLiveStatisticsDisconnet(Context context, CloudStatisticsShareBean bean, long position) {
        HashMap<String, Object> params = getSpotParams(context, "spot_live_disconnect", bean);
        // The position comes in milliseconds and is sent as whole seconds, truncated: 95500 ms is
        // sent as 95.
        params.put("position", String.valueOf(position / 1000));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /** A spot without video was opened. */
    public static void onSpotDetailPageFinish(Context context, CloudStatisticsShareBean bean) {
        HGLNewsReport.sendNewsReportWithDict(getSpotParams(context, "spot_detail", bean));
    }

    private static HashMap<String, Object> getSpotParams(Context context, String type, CloudStatisticsShareBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("app", context.getPackageName());
        params.put("member_id", Variable.SETTING_USER_ID);
        // The time is Unix seconds, sent as a string.
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        // A null bean still produces a report, with empty content_id, module_id and title.
        params.put("content_id", bean == null ? "" : bean.getId());
        params.put("module_id", bean == null ? "" : bean.getModule_id());
        params.put("title", bean == null ? "" : bean.getTitle());
        return params;
    }
}
