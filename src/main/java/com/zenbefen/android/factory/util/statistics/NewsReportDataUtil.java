package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.bean.StatsActionType;

import java.util.HashMap;

/**
 * The statistics events of the module's pages: a menu shown, a search, a content action.
 */
public class NewsReportDataUtil {

    private static HashMap<String, Object> base(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("time", System.currentTimeMillis() / 1000);
        params.put("user_id", Variable.SETTING_USER_ID);
        params.put("device_token", Variable.DEVICE_TOKEN);
        params.put("app_version", Variable.APP_VERSION_NAME);
        return params;
    }

    public static HashMap<String, Object> getMenuActionParams(Context context, String menuId, String menuName) {
        HashMap<String, Object> params = base(context);
        params.put("event_type", StatsActionType.menu_click.name());
        params.put("menu_id", menuId);
        params.put("menu_name", menuName);
        return params;
    }

    public static HashMap<String, Object> getSearchParams(Context context, String keyword) {
        HashMap<String, Object> params = base(context);
        params.put("event_type", "search");
        params.put("keyword", keyword);
        return params;
    }

    public static HashMap<String, Object> getContentDataByCode(Context context, String code, ItemBaseBean bean, String eventType) {
        HashMap<String, Object> params = base(context);
        params.put("code", code);
        params.put("event_type", eventType);
        params.put("content_id", bean == null ? "" : bean.getId());
        params.put("content_title", bean == null ? "" : bean.getTitle());
        params.put("column_id", bean == null ? "" : bean.getColumn_id());
        return params;
    }
}
