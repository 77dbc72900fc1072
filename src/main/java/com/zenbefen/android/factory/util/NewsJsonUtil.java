/*
 * Parses the mixed list api's answers into NewsBean items, all through getNewsBean. A list answer
 * may be a bare array or an object with a "list" array; listOf accepts both and gives null for
 * empty or bad JSON. getNewsList also drops ids already loaded by earlier pages and records two
 * static results, getLoadedId and getLoadedCount. These hold only the last call's values, so they
 * must be read right after it and are shared by every list.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The news lists of the mixed list api: a page of news is a list of items, or an object whose "list" holds them
 * beside the page's extras (a refresh's "slide" pictures, "module" entries, "turn"/"roll" marquee news and "cycle"
 * title news). An item: id, title, cssid (its row style), module_id, column_id, indexpic (or img_url), outlink,
 * publish_time, brief, content_fromid, is_top, video.
 */
public class NewsJsonUtil {
    /**
     * Overwritten by each getNewsList call and never reset elsewhere here.
     */
    private static String loadedId = "";
    /**
     * Counts every object item of the last page, duplicates included, so it can be larger than the
     * list returned.
     */
    private static int loadedCount;

    public static String getLoadedId() {
        return loadedId;
    }

    public static int getLoadedCount() {
        return loadedCount;
    }

    /**
     * The news of a page; an id already loaded by the earlier pages of the list (loadedId, comma separated) is
     * left out. getLoadedId then holds the ids loaded so far, getLoadedCount the number of items of this page.
     */
    public static ArrayList<NewsBean> getNewsList(FinalDb fdb, String json, int offset, String loadedIds) {
        ArrayList<NewsBean> list = new ArrayList<>();
        // Example: with loadedIds "1,2" and items with ids 2, 3 and 3, item 2 is dropped, the
        // first 3 is kept and added to the set, and the second 3 is dropped. The result holds one
        // item, loadedId becomes "1,2,3" and loadedCount is 3.
        Set<String> loaded = new HashSet<>(Arrays.asList(TextUtils.isEmpty(loadedIds) ? new String[0] : loadedIds.split(",")));
        StringBuilder ids = new StringBuilder(loadedIds == null ? "" : loadedIds);
        loadedCount = 0;
        JSONArray array = listOf(json, "list");
        // A null array (empty or bad JSON, or no "list") gives an empty list and leaves
        // loadedCount at 0.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            loadedCount++;
            NewsBean bean = getNewsBean(obj);
            // An item without an id is never treated as a duplicate and is always kept, but it
            // adds nothing to loadedId.
            if (!TextUtils.isEmpty(bean.getId()) && !loaded.add(bean.getId())) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getId())) {
                // The comma is only added after existing text, so an empty start gives "3", not
                // ",3".
                ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
            }
            list.add(bean);
        }
        loadedId = ids.toString();
        return list;
    }

    /** The list's own adverts: items with the position (ad_pos) they take in the list. */
    public static ArrayList<NewsBean> getNewsAdBean(String json) {
        ArrayList<NewsBean> list = new ArrayList<>();
        JSONArray array = listOf(json, "list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                NewsBean bean = getNewsBean(obj);
                bean.setAd(true);
                // ad_pos is read by JsonUtil; the result depends on that parser when the key is
                // missing.
                bean.setAdPos(JsonUtil.parseIntJsonBykey(obj, "ad_pos"));
                list.add(bean);
            }
        }
        return list;
    }

    /** The tip a list answer may carry for the user ("validate_tip"), or "". */
    public static String getValidatebyTip(String json) {
        // Only an object answer can carry the tip; a bare array answer or null gives "" without
        // parsing.
        if (json == null || !json.trim().startsWith("{")) {
            return "";
        }
        try {
            return JsonUtil.parseJsonBykey(new JSONObject(json), "validate_tip");
        } catch (JSONException e) {
            return "";
        }
    }

    public static ArrayList<NewsBean> getNewsListOfSlide(JSONObject data) {
        // data must not be null. A missing or non-array "slide" gives an empty list, and the same
        // holds for the other extras below.
        return getList(data.optJSONArray("slide"));
    }

    public static ArrayList<NewsBean> getNewsListOfModule(JSONObject data) {
        return getList(data.optJSONArray("module"));
    }

    public static ArrayList<NewsBean> getNewsListOfTurn(JSONObject data) {
        return getList(data.optJSONArray("turn"));
    }

    public static ArrayList<NewsBean> getNewsBeanOfCycle(JSONObject data) {
        return getList(data.optJSONArray("cycle"));
    }

    public static NewsBean getNewsBeanOfRoll(JSONObject data) {
        JSONObject roll = data.optJSONObject("roll");
        // Roll is a single object, not a list, so its absence gives null rather than an empty
        // result.
        return roll == null ? null : getNewsBean(roll);
    }

    private static JSONArray listOf(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String trimmed = json.trim();
            // A bare array is returned whole and key is ignored; an object answer gives its key's
            // array, or null when that isn't an array.
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
            return new JSONObject(trimmed).optJSONArray(key);
        } catch (JSONException e) {
            return null;
        }
    }

    private static ArrayList<NewsBean> getList(JSONArray array) {
        ArrayList<NewsBean> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                list.add(getNewsBean(obj));
            }
        }
        return list;
    }

    public static NewsBean getNewsBean(JSONObject obj) {
        NewsBean bean = new NewsBean();
        bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
        bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
        bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
        bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
        String img = JsonUtil.parseJsonBykey(obj, "indexpic");
        // indexpic wins; img_url is read only when indexpic is empty.
        bean.setImgUrl(TextUtils.isEmpty(img) ? JsonUtil.parseJsonBykey(obj, "img_url") : img);
        bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
        bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
        bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
        bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
        bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
        bean.setIsTop(JsonUtil.parseJsonBykey(obj, "is_top"));
        bean.setVideo(JsonUtil.parseJsonBykey(obj, "video"));
        return bean;
    }
}
