package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The spot module's lists: an array (or {"data": [...]}) of spots {id, title, outlink, start_time, live_type,
 * status, indexpic ({"url"} or a url), click_num}.
 */
public class SpotJsonUtil {
    public static ArrayList<SpotBean> getSpotList(String json) {
        ArrayList<SpotBean> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            String trimmed = json.trim();
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed)
                    : trimmed.startsWith("{") ? new JSONObject(trimmed).optJSONArray("data") : null;
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpotBean bean = new SpotBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setLive_type(JsonUtil.parseJsonBykey(obj, "live_type"));
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                JSONObject pic = obj.optJSONObject("indexpic");
                bean.setIndexPic(pic != null ? JsonUtil.parseJsonBykey(pic, "url") : JsonUtil.parseJsonBykey(obj, "indexpic"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A spot's detail (its title, topic_prefix, tuwenol_manage, indexpic {url, width, height}) or its messages (its
     * live thread or its chat): an array (or {"data": [...]}) of {id, content (or brief), create_time, user_name
     * (or username)}.
     */
    public static ArrayList<SpotBean> getSpotDetailList(String json) {
        ArrayList<SpotBean> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            String trimmed = json.trim();
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed)
                    : trimmed.startsWith("{") ? new JSONObject(trimmed).optJSONArray("data") : null;
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpotBean bean = new SpotBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                String content = JsonUtil.parseJsonBykey(obj, "content");
                bean.setBrief(content != null && content.length() > 0 ? content : JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                String name = JsonUtil.parseJsonBykey(obj, "user_name");
                bean.setUsername(name != null && name.length() > 0 ? name : JsonUtil.parseJsonBykey(obj, "username"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix"));
                bean.setTuwenol_manage(JsonUtil.parseJsonBykey(obj, "tuwenol_manage"));
                JSONObject pic = obj.optJSONObject("indexpic");
                if (pic != null) {
                    ImageData image = new ImageData();
                    image.setUrl(JsonUtil.parseJsonBykey(pic, "url"));
                    image.setWidth(pic.optInt("width"));
                    image.setHeight(pic.optInt("height"));
                    bean.setIndexPicData(image);
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
