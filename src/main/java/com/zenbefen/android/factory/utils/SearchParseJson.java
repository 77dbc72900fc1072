/*
 * Turns the search API's JSON answer into SearchResultBean rows and prepares result titles for
 * display. getSearchResultList accepts either a bare array or an object that holds the array under
 * "list" or, failing that, "data", and copies a fixed set of string fields from each row. The two
 * title helpers work on plain strings: one strips a pair of marking tags, and the other wraps
 * every occurrence of the keyword in an html font tag.
 */
package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The search module's answer and the marking of the searched words in a title.
 */
public class SearchParseJson {

    /**
     * The search api's answer: a list of rows (or an object whose "list"/"data" holds them).
     */
    public static ArrayList<SearchResultBean> getSearchResultList(String json) {
        ArrayList<SearchResultBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array;
            String trimmed = json.trim();
            // Whitespace is trimmed first, so an answer such as " [ ... ]" is still read as an
            // array.
            if (trimmed.startsWith("[")) {
                array = new JSONArray(trimmed);
            } else {
                JSONObject object = new JSONObject(trimmed);
                array = object.optJSONArray("list");
                // optJSONArray gives null when the key is missing or is not an array; with neither
                // key the loop runs zero times and an empty list is returned.
                if (array == null) {
                    array = object.optJSONArray("data");
                }
            }
            for (int i = 0; array != null && i < array.length(); i++) {
                // A row that is not an object throws JSONException, which ends the loop, and the
                // rows parsed before it stay in the returned list.
                JSONObject obj = array.getJSONObject(i);
                SearchResultBean bean = new SearchResultBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setImg_url(JsonUtil.parseJsonBykey(obj, "img_url"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setIs_payment(JsonUtil.parseJsonBykey(obj, "is_payment"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The title without the search engine's marking tags (e.g. &lt;em&gt;word&lt;/em&gt;).
     */
    public static String setWordColorByLabel(String text, String label) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Only the exact bare tags are removed: with label "em", "<em>news</em> today" becomes
        // "news today", while a tag that carries attributes stays.
        return text.replace("<" + label + ">", "").replace("</" + label + ">", "");
    }

    /**
     * The title as html with each occurrence of the keyword in the colour.
     */
    public static String setWordColorByLabel2(String text, String color, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        // Pattern.quote makes the keyword match literally, so "a.b" matches only "a.b" and not
        // "axb", and quoteReplacement keeps a $ or \ in the keyword or colour from being read as a
        // group reference; matching is case-sensitive.
        return text.replaceAll(Pattern.quote(keyword), Matcher.quoteReplacement("<font color='" + color + "'>" + keyword + "</font>"));
    }
}
