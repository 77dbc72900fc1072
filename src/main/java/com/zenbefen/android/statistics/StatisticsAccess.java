/*
 * Base class for one statistics platform. HGLNewsReport calls init once, then onAppStart, onEvent
 * and setExtraDatas, and subclasses read the stored context, parameters and extras while handling
 * them. The helpers read text fields from an event map, giving "" rather than null for a missing
 * key.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.statistics.util.NewsReportUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One statistics platform that HGLNewsReport hands the app's events to. init keeps the context and
 * the statistics parameters (Bundle: urls, keys, "thirdpartyParams") and lets the platform set
 * itself up (initPlat sets isInit when it can send).
 */
public abstract class StatisticsAccess {

    protected Context mContext;
    protected Bundle params;
    protected boolean isInit;
    protected String platTag;
    protected HashMap<String, Object> extraDatas;

    public void init(Context context, Bundle params) {
        // Only the application context is kept, so holding it doesn't pin an activity.
        this.mContext = context.getApplicationContext();
        this.params = params;
        // platTag is set before initPlat, as are mContext and params, so initPlat can already use
        // all three.
        this.platTag = getPlatTag();
        initPlat();
    }

    /** Extra values (page type, name ...) that go with the next events. */
    public void setExtraDatas(HashMap<String, Object> extraDatas) {
        // The map is kept by reference, so later changes the caller makes to it show up in later
        // events.
        this.extraDatas = extraDatas;
    }

    public abstract String getPlatTag();

    protected abstract void initPlat();

    public abstract void onAppStart(HashMap<String, Object> datas);

    public abstract void onEvent(HashMap<String, Object> keyValues);

    /** The event's operation type (operate_type). */
    protected String getOpType(Map<String, Object> keyValues) {
        return NewsReportUtil.getOpType(keyValues.get("operate_type"));
    }

    /** The event's module id (module_id); "" when absent. */
    protected String getModuleId(Map<String, Object> keyValues) {
        Object id = keyValues.get("module_id");
        // A numeric id 12 comes back as "12".
        return id == null ? "" : String.valueOf(id);
    }

    /** The event's module sign (sign); "" when absent. */
    protected String getModuleSign(Map<String, Object> keyValues) {
        Object sign = keyValues.get("sign");
        return sign == null ? "" : String.valueOf(sign);
    }

    /** The module configuration changed. */
    public void onModuleReset() {
    }
}
