package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;


/**
 * The parameters of the content reports (HGLNewsReport): what was shown or opened, by whom and from which app.
 */
public class NewsReportDataUtil {

    private static HashMap<String, Object> base(Context context, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("app", context == null ? Variable.PACKAGE_NAME : context.getPackageName());
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /** An advert's report. */
    public static HashMap<String, Object> getAdContentParams(Context context, String ad_id, String content_fromid, String pos_id,
                                                         String name, String publish_time, String title) {
        HashMap<String, Object> params = base(context, "ad");
        params.put("ad_id", ad_id);
        params.put("content_fromid", content_fromid);
        params.put("pos_id", pos_id);
        params.put("name", name);
        params.put("publish_time", publish_time);
        params.put("title", title);
        return params;
    }

    /** A web link's report (a link opened from a card). */
    public static HashMap<String, Object> getWebParams(Context context, String title, String outlink) {
        HashMap<String, Object> params = base(context, "web");
        params.put("title", title);
        params.put("outlink", outlink);
        return params;
    }
}
