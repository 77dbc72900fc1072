/*
 * Builds the parameter maps of content reports. Every builder starts from base, which fills the
 * shared keys type, app, member_id and time, and then adds its own keys; sending the map is left
 * to the caller. Values are stored as given, so a null argument becomes a null value.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;


/**
 * The parameters of the content reports (HGLNewsReport): what was shown or opened, by whom and from which app.
 */
public class NewsReportDataUtil {

    /**
     * The type key tells the report kinds apart: ad, web, menu, search, content or ad_action.
     */
    private static HashMap<String, Object> base(Context context, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Without a context, the app name falls back to Variable.PACKAGE_NAME.
        params.put("app", context == null ? Variable.PACKAGE_NAME : context.getPackageName());
        // The user id is read from Variable at each call.
        params.put("member_id", Variable.SETTING_USER_ID);
        // Time is in whole seconds by integer division: 1234567 ms becomes "1234".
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

    /* the search module's */
    /** A menu (page) shown. */
    public static HashMap<String, Object> getMenuActionParams(Context context, String menuId, String menuName) {
        HashMap<String, Object> params = base(context, "menu");
        params.put("menu_id", menuId);
        params.put("menu_name", menuName);
        return params;
    }

    /** A search made. */
    public static HashMap<String, Object> getSearchParams(Context context, String keyword) {
        HashMap<String, Object> params = base(context, "search");
        params.put("keyword", keyword);
        return params;
    }

    /** A content's action under its event code. */
    public static HashMap<String, Object> getContentDataByCode(Context context, String code, ItemBaseBean bean, String eventType) {
        HashMap<String, Object> params = base(context, "content");
        params.put("code", code);
        params.put("event_type", eventType);
        // A null bean fills the three content keys with empty strings instead of throwing.
        params.put("content_id", bean == null ? "" : bean.getId());
        params.put("content_title", bean == null ? "" : bean.getTitle());
        params.put("column_id", bean == null ? "" : bean.getColumn_id());
        return params;
    }

    /** An advert clicked (its kind, title and link). */
    public static HashMap<String, Object> getAdActionParams(Context context, String type, String title, String outlink) {
        HashMap<String, Object> params = base(context, "ad_action");
        // The advert kind goes under name, since type already holds ad_action.
        params.put("name", type);
        params.put("title", title);
        params.put("outlink", outlink);
        return params;
    }
}
