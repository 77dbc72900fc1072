/*
 * Turns ad JSON into beans. parseAdData finds the "ad" object in a response that is either a
 * single object or an array, of which only the first element is used. getAdBean then picks out the
 * live and on-demand slot keys, and getBean turns each slot value, one object or an array of
 * objects, into a list. parse fills one AdBean from an entry's fields and its "param" object.
 * parseMainTopAdData works on its own, mapping a flat object of four keys onto a single AdBean.
 */
package com.zenbefen.android.factory.player.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.AppJsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADJsonUtil {
    private static final String TAG = "ADJsonUtil";

    /**
     * Description  : 解析广告接口返回的数据
     *
     * @param data 广告接口返回的数据
     */
    public static AdBaseBean parseAdData(String data) {
        // Only JSONException is caught here, so a null data throws NullPointerException from
        // startsWith to the caller, while an empty array or a missing "ad" key throws
        // JSONException and ends in a null return.
        try {
            JSONObject jsonData = null;
            // A body such as [{"ad":{...}}] is read from its first element, and any further
            // elements are ignored.
            if (data.startsWith("[{")) {
                JSONArray array = new JSONArray(data);
                jsonData = array.getJSONObject(0);
            } else {
                jsonData = new JSONObject(data);
            }
            if (jsonData != null) {
                jsonData = jsonData.getJSONObject("ad");
                if (jsonData != null) {
                    return getAdBean(jsonData);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    public static AdBaseBean getAdBean(JSONObject json) {
        if (json == null) return null;
        // bean stays null until the first key with a non-empty value is found, so an "ad" object
        // with none of these keys yields null rather than an empty AdBaseBean.
        AdBaseBean bean = null;
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mlive_start"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setStart_bean(getBean(json, "mlive_start"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mlive_pause"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setPause_bean(getBean(json, "mlive_pause"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mlive_roll"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setRoll_bean(getBean(json, "mlive_roll"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mlive_ad"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setInsert_bean(getBean(json, "mlive_ad"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mlive_logo"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setLogo_bean(getBean(json, "mlive_logo"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mlive_float"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setFloat_bean(getBean(json, "mlive_float"));
        }
        // The mvod_* keys are checked after the mlive_* keys and use the same setters, so when
        // both forms of a slot are present the on-demand list replaces the live one. A null from
        // getBean also lands in the slot.
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mvod_start"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setStart_bean(getBean(json, "mvod_start"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mvod_pause"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setPause_bean(getBean(json, "mvod_pause"));
        }
        // mvod_end has no live counterpart, so only on-demand data fills the end slot.
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mvod_end"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setEnd_bean(getBean(json, "mvod_end"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mvod_roll"))) {
            if (bean == null) bean = new AdBaseBean();
            bean.setRoll_bean(getBean(json, "mvod_roll"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mvod_ad"))) {
        	if (bean == null) bean = new AdBaseBean();
        	bean.setInsert_bean(getBean(json, "mvod_ad"));
        }
        if (!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mvod_logo"))) {
        	if (bean == null) bean = new AdBaseBean();
        	bean.setLogo_bean(getBean(json, "mvod_logo"));
        }
        if(!Util.isEmpty(JsonUtil.parseJsonBykey(json, "mvod_float"))){
        	if(bean == null) bean = new AdBaseBean();
        	bean.setFloat_bean(getBean(json, "mvod_float"));
        }
        return bean;
    }

    public static ArrayList<AdBean> getBean(JSONObject obj, String key) {
        if (obj == null || TextUtils.isEmpty(key)) return null;
        ArrayList<AdBean> beans = new ArrayList<>();
        if (Util.isEmpty(JsonUtil.parseJsonBykey(obj, key))) return null;
        JSONArray array = null;
        JSONObject object = null;
        // An array is tried first, and only when getJSONArray throws is the value read as a single
        // object, giving a one-element list.
        try {
            array = obj.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array == null) {
            try {
                object = obj.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object != null) {
            AdBean adBean = parse(object);
            if (adBean != null) beans.add(adBean);
        } else if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                AdBean adBean = null;
                try {
                    // An element that is not an object throws here and is skipped, so one bad
                    // entry does not drop the rest.
                    adBean = parse(array.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (adBean != null) {
                    beans.add(adBean);
                }
            }
        } else {
            return null;
        }
        return beans;
    }

    public static AdBean parse(JSONObject data) {
        if (data == null) return null;
        AdBean bean = new AdBean();
        bean.setTitle(JsonUtil.parseJsonBykey(data, "title"));
        bean.setBrief(JsonUtil.parseJsonBykey(data, "brief"));
        bean.setLink(JsonUtil.parseJsonBykey(data, "link"));
        bean.setType(JsonUtil.parseJsonBykey(data, "type"));
        // type falls back to mtype when it is empty, but the material checks below read the raw
        // keys again.
        if (TextUtils.isEmpty(JsonUtil.parseJsonBykey(data, "type"))){
            bean.setType(JsonUtil.parseJsonBykey(data, "mtype"));
        }
        // Any exception in this block, including a missing "param" object, is swallowed. Fields
        // set before the failure keep their values, and the rest stay unset.
        try {
            JSONObject params = data.getJSONObject("param");
            if (params != null) {
                bean.setNum(JsonUtil.parseIntJsonBykey(params, "num"));
                bean.setStarttime(JsonUtil.parseIntJsonBykey(params, "starttime"));
                bean.setInterval(JsonUtil.parseIntJsonBykey(params, "interval"));
                // For example, time 15 gives 15000, and time 15000 becomes 15 and then 15000.
                // Integer division turns 1500 into 1000, and exactly 1000 counts as seconds,
                // giving 1000000.
                int time = JsonUtil.parseIntJsonBykey(params, "time");
                // values above 1000 are taken as milliseconds, the rest as seconds
                bean.setTime((time > 1000 ? time / 1000 : time) * 1000);
                bean.setPosition(JsonUtil.parseIntJsonBykey(params, "position"));
                bean.setIs_over(JsonUtil.parseJsonBykey(params, "is_over"));
            }
        } catch (Exception e) {
        }
        // Only the raw type key selects image material, so an entry whose "image" type would come
        // only from mtype gets no material.
        if (TextUtils.equals(JsonUtil.parseJsonBykey(data, "type"), "image")) {
            bean.setMaterial(AppJsonUtil.parsePullAdImpl(data));
        }
        if (TextUtils.equals(JsonUtil.parseJsonBykey(data, "type"), "video") || TextUtils.equals(JsonUtil.parseJsonBykey(data, "mtype"), "video")) {
            // A non-empty m3u8 value becomes the material directly; otherwise the material is read
            // the same way as for images.
            if (Util.isEmpty(JsonUtil.parseJsonBykey(data, "m3u8")))
                bean.setMaterial(AppJsonUtil.parsePullAdImpl(data));
            else bean.setMaterial(JsonUtil.parseJsonBykey(data, "m3u8"));
        }
        return bean;
    }

	/****
	 * 解析主页广告信息
	 */
	public static AdBean parseMainTopAdData(String data) {
		// The bean exists before parsing starts, so a missing or mistyped key returns a partly
		// filled bean rather than null.
		AdBean adBean = null;
		try {
			adBean = new AdBean();
			JSONObject obj = new JSONObject(data);
			// Keys are remapped: url to link, is_open to is_over, time to interval and image_scale
			// to brief.
			adBean.setLink(obj.getString("url"));
			adBean.setIs_over(obj.getString("is_open"));
			adBean.setInterval(obj.getInt("time"));
			adBean.setBrief(obj.getString("image_scale"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adBean;
	}
}
