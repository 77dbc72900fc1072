/*
 * Turns a detail answer's JSON into beans with Gson. first() accepts either a bare object or an
 * array and hands Gson the array's first object. The single-bean readers throw on bad JSON;
 * getRelateList never throws.
 */
package com.zenbefen.android.factory.util;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the detail answers (an object, or an array whose first item is the detail).
 */
public class DetailJsonUtil {

    private static String first(String json) throws Exception {
        String trimmed = json.trim();
        // For "[{...},{...}]" only the first object is kept; an empty array makes getJSONObject(0)
        // throw, and so does bad JSON, which reaches the caller.
        return trimmed.startsWith("[") ? new JSONArray(trimmed).getJSONObject(0).toString() : trimmed;
    }

    public static NewsDetailBean getNewsDetailContent(String json) throws Exception {
        return new Gson().fromJson(first(json), NewsDetailBean.class);
    }

    public static PhotosBean getPhotosBean(String json) throws Exception {
        return new Gson().fromJson(first(json), PhotosBean.class);
    }

    public static ArrayList<PhotosBean> getRelateList(String json) {
        ArrayList<PhotosBean> list = new ArrayList<>();
        // Any failure (null or bad JSON, a non-object item) stops the loop, and the items read
        // before it are still returned, so the list can be partial but is never null.
        try {
            JSONArray array = new JSONArray(json.trim());
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(new Gson().fromJson(obj.toString(), PhotosBean.class));
            }
        } catch (Exception ignored) {
        }
        return list;
    }
}
