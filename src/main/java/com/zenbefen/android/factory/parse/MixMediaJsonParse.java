/*
 * Turns the mixed media module's JSON answers into beans or string rows. Each method takes the
 * array that JsonUtil.getDataArray finds in the answer and reads each entry's fields by key with
 * JsonUtil.parseJsonBykey. A missing array gives an empty list. A JSONException ends the loop but
 * keeps the entries already read. getVodRows also groups the columns into rows of two.
 */
package com.zenbefen.android.factory.parse;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mixed media module's answers: channels, a channel's programmes, video on demand columns (each a list, or
 * an object whose "data" holds it).
 */
public class MixMediaJsonParse {

    public static List<MixMediaChannelBean> getChannelData(String json) {
        List<MixMediaChannelBean> list = new ArrayList<>();
        try {
            JSONArray array = JsonUtil.getDataArray(json);
            // The null check sits in the loop condition, so a null array skips the loop and the
            // empty list is returned.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                MixMediaChannelBean bean = new MixMediaChannelBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setM3u8(JsonUtil.parseJsonBykey(obj, "m3u8"));
                bean.setLogo(JsonUtil.parseJsonBykey(obj, "logo"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(obj, "audio_only"));
                list.add(bean);
            }
        } catch (JSONException e) {
            // Entries read before the failing one stay in the returned list; the rest are dropped.
            e.printStackTrace();
        }
        return list;
    }

    /** A channel's programmes of the day: {start (HH:mm), theme, now (1 for the one on air)}; "start theme" each. */
    public static List<String[]> getProgramData(String json) {
        List<String[]> list = new ArrayList<>();
        try {
            JSONArray array = JsonUtil.getDataArray(json);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Each entry becomes an array in the fixed order start, theme, now, and callers
                // read it by these positions.
                list.add(new String[]{JsonUtil.parseJsonBykey(obj, "start"), JsonUtil.parseJsonBykey(obj, "theme"),
                        JsonUtil.parseJsonBykey(obj, "now")});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The video on demand columns, two to a row (the last row may hold one). */
    public static ArrayList<List<VodBean>> getVodRows(String json) {
        ArrayList<List<VodBean>> rows = new ArrayList<>();
        try {
            JSONArray array = JsonUtil.getDataArray(json);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                VodBean bean = new VodBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setIcon(JsonUtil.parseJsonBykey(obj, "icon"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setIs_audio(JsonUtil.parseJsonBykey(obj, "is_audio"));
                bean.setContent_update_time(JsonUtil.parseJsonBykey(obj, "content_update_time"));
                bean.setLinkurl(JsonUtil.parseJsonBykey(obj, "linkurl"));
                // Even indexes open a new row. Entries 0 and 1 fill row 0 and entries 2 and 3 fill
                // row 1, so five entries give rows of 2, 2 and 1.
                if (i % 2 == 0) {
                    rows.add(new ArrayList<VodBean>());
                }
                // The last row always exists here, because index 0 is even and creates the first
                // row before any add.
                rows.get(rows.size() - 1).add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rows;
    }
}
