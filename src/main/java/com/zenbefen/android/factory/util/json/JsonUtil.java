/*
 * Turns server answers into beans, and objects back into JSON text. An answer may be a bare array
 * or an object that wraps the array under "data". getDataArray settles that once, and parseModule,
 * getCommentBeanList and getTagBeanList read each field through parseJsonBykey, so a missing field
 * or a JSON null becomes an empty string instead of an error. Parse failures never reach the
 * caller: the list readers log or print them and return what they have.
 */
package com.zenbefen.android.factory.util.json;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The module's JSON reading: values by key (missing or null gives ""), the column list, objects to JSON.
 */
public class JsonUtil {

    /**
     * The has and isNull checks come first so that a JSON null never reaches optString; other
     * non-string values come back as their text, so 5 gives "5".
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        return obj.optString(key, "");
    }

    /**
     * A missing key or a null value reaches ConvertUtils.toInt as an empty string.
     */
    public static int parseIntJsonBykey(JSONObject obj, String key) {
        return ConvertUtils.toInt(parseJsonBykey(obj, key));
    }

    /** The list of an answer: the answer when it is an array, else its "data" array; null when it holds none. */
    public static JSONArray getDataArray(String json) throws JSONException {
        // Leading whitespace is trimmed, so "  [..." still counts as an array. A null answer
        // becomes empty text and, like any text not starting with [ or {, gives null. Malformed
        // text that does start with one of them throws JSONException.
        String trimmed = json == null ? "" : json.trim();
        if (trimmed.startsWith("[")) {
            return new JSONArray(trimmed);
        }
        // optJSONArray gives null when "data" is absent or is not an array.
        return trimmed.startsWith("{") ? new JSONObject(trimmed).optJSONArray("data") : null;
    }

    /**
     * The columns of a module: an array (or {"data": [...]}) of {module_id (or id), name, outlink, url}.
     */
    public static List<ModuleBean> parseModule(String json) {
        List<ModuleBean> list = new ArrayList<>();
        try {
            JSONArray array = getDataArray(json);
            // A null array ends the loop at once, so the result is an empty list, never null.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                ModuleBean bean = new ModuleBean();
                String moduleId = parseJsonBykey(obj, "module_id");
                // module_id wins; id is read only when module_id is missing, null or empty, so
                // {"id":7,"name":"News"} gives module_id "7".
                bean.setModule_id(moduleId.isEmpty() ? parseJsonBykey(obj, "id") : moduleId);
                bean.setName(parseJsonBykey(obj, "name"));
                bean.setOutlink(parseJsonBykey(obj, "outlink"));
                bean.setUrl(parseJsonBykey(obj, "url"));
                list.add(bean);
            }
        } catch (Exception e) {
            // Any failure, such as an element that is not an object, ends the loop, and the beans
            // read before it are still returned.
            LogUtil.e("JsonUtil", "columns: " + e.getMessage());
        }
        return list;
    }

    /**
     * The comments of an answer: an array (or {"data": [...]}) of comment objects; null when it is none.
     */
    public static ArrayList<CommentBean> getCommentBeanList(String json) {
        try {
            JSONArray array = getDataArray(json);
            // Unlike parseModule, no array gives null, while an empty array gives an empty list.
            if (array == null) {
                return null;
            }
            ArrayList<CommentBean> list = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into text so that Gson can map it onto CommentBean's
                // fields.
                list.add(gson.fromJson(array.getJSONObject(i).toString(), CommentBean.class));
            }
            return list;
        } catch (Exception e) {
            // One bad element discards the whole list, not just that element.
            LogUtil.e("JsonUtil", "comments: " + e.getMessage());
            return null;
        }
    }

    public static String getJsonFromObject(Object object) {
        return new Gson().toJson(object);
    }

    public static String map2json(Map<?, ?> map) {
        // A null map gives an empty object instead of throwing.
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static String list2json(List<?> list) {
        return new Gson().toJson(list);
    }

    /* the mixed list's */
    /**
     * The columns of a list module: an array (or {"data": [...]}) of {id, name, keyword, outlink, have_second_column}.
     */
    public static ArrayList<com.zenbefen.android.factory.bean.TagBean> getTagBeanList(String json) {
        ArrayList<com.zenbefen.android.factory.bean.TagBean> list = new ArrayList<>();
        // Blank text returns the empty list before any parsing.
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        try {
            JSONArray array = getDataArray(json);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                com.zenbefen.android.factory.bean.TagBean bean = new com.zenbefen.android.factory.bean.TagBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setName(parseJsonBykey(obj, "name"));
                bean.setKeyword(parseJsonBykey(obj, "keyword"));
                // The answer's outlink field is stored as the bean's link url.
                bean.setLinkUrl(parseJsonBykey(obj, "outlink"));
                bean.setHaveSecondColumn(parseJsonBykey(obj, "have_second_column"));
                list.add(bean);
            }
        } catch (org.json.JSONException e) {
            // Only JSONException is caught, and the beans parsed before the failure stay in the
            // list.
            e.printStackTrace();
        }
        return list;
    }

    /** the bean of a JSON object (null when the text is not one) */
    public static <T> T getJsonBean(String json, Class<T> cls) {
        try {
            // Any Gson failure, such as malformed text or a type mismatch, becomes null.
            return GsonUtil.instance.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** the beans of a JSON array (empty when the text is not one) */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // getAsJsonArray throws for an object or a primitive, and null text throws too; both
            // cases end in an empty list.
            com.google.gson.JsonArray array = com.google.gson.JsonParser.parseString(json).getAsJsonArray();
            for (com.google.gson.JsonElement element : array) {
                list.add(GsonUtil.instance.fromJson(element, cls));
            }
        } catch (Exception e) {
            // A failing element ends the loop, and the elements converted before it are kept.
            e.printStackTrace();
        }
        return list;
    }
}
