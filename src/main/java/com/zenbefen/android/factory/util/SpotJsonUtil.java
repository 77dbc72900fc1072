/*
 * Turns the spot service's JSON text into SpotBean, SpotLiveInfo, SpotShakeBean and SpotShakePrize
 * objects. The list parsers share one shape: JsonUtil.getDataArray yields the items, each object
 * is copied field by field through JsonUtil.parseJsonBykey, and a JSONException ends the loop but
 * keeps the items parsed so far. Callers therefore always get a list, possibly short or empty,
 * never null. Nested parts (videos, pictures) go through the private helpers getSpotLiveInfos and
 * getImage. The shake activity is parsed on its own because it may come as one object.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.bean.SpotShakeBean;
import com.zenbefen.android.factory.bean.SpotShakePrize;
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
        try {
            // When getDataArray gives null, the loop condition stops at once and the empty list is
            // returned.
            JSONArray array = JsonUtil.getDataArray(json);
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws on an entry that is not an object, which ends the whole
                // parse at that point; items already added stay in the list.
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
                // Example: {"indexpic":{"url":"a.jpg"}} and {"indexpic":"a.jpg"} both give an
                // ImageData whose url is a.jpg. Only url is set here, never width or height, and
                // the picture object is created even when neither form is present.
                JSONObject pic = obj.optJSONObject("indexpic");
                ImageData image = new ImageData();
                image.setUrl(pic != null ? JsonUtil.parseJsonBykey(pic, "url") : JsonUtil.parseJsonBykey(obj, "indexpic"));
                bean.setIndexPic(image);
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
        try {
            JSONArray array = JsonUtil.getDataArray(json);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpotBean bean = new SpotBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                // Non-empty content wins over brief, and empty or missing content falls back to
                // brief. The same rule picks user_name over username below, so both message shapes
                // fill the same fields.
                String content = JsonUtil.parseJsonBykey(obj, "content");
                bean.setBrief(content != null && content.length() > 0 ? content : JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                String name = JsonUtil.parseJsonBykey(obj, "user_name");
                bean.setUsername(name != null && name.length() > 0 ? name : JsonUtil.parseJsonBykey(obj, "username"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setTopic_prefix(JsonUtil.parseJsonBykey(obj, "topic_prefix"));
                bean.setTuwenol_manage(JsonUtil.parseJsonBykey(obj, "tuwenol_manage"));
                // Unlike getSpotList, this picture keeps width and height and is null when
                // indexpic is not an object, so callers must allow a missing picture.
                bean.setIndexPic(getImage(obj.optJSONObject("indexpic")));
                // the merged detail's
                bean.setStatus(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setClickCount(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setShare_url(JsonUtil.parseJsonBykey(obj, "share_url"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                // A missing or non-array spot_live_infos gives an empty list, not null. A bad
                // video entry throws into the catch below and drops this spot and every spot after
                // it.
                bean.setSpot_live_infos(getSpotLiveInfos(obj.optJSONArray("spot_live_infos")));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /* the merged detail's: its videos, its shake activity and the prizes */

    /** A spot's videos: {id, name, url, type, ratio_width, ratio_height, is_audio ("1"), indexpic {url, width, height}}. */
    private static ArrayList<SpotLiveInfo> getSpotLiveInfos(JSONArray array) throws JSONException {
        ArrayList<SpotLiveInfo> infos = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            SpotLiveInfo info = new SpotLiveInfo();
            info.setId(JsonUtil.parseJsonBykey(obj, "id"));
            info.setName(JsonUtil.parseJsonBykey(obj, "name"));
            info.setUrl(JsonUtil.parseJsonBykey(obj, "url"));
            info.setType(JsonUtil.parseJsonBykey(obj, "type"));
            // optInt gives 0 for a missing or non-numeric ratio, so 0 here stands for an absent
            // ratio.
            info.setRatioWidth(obj.optInt("ratio_width"));
            info.setRatioHeight(obj.optInt("ratio_height"));
            // Only the exact string 1 marks audio; any other value, or a missing field, gives
            // false.
            info.setIsAudio("1".equals(JsonUtil.parseJsonBykey(obj, "is_audio")));
            info.setIndexPic(getImage(obj.optJSONObject("indexpic")));
            infos.add(info);
        }
        return infos;
    }

    /** A picture {url, width, height}; null without one. */
    private static ImageData getImage(JSONObject pic) {
        // Null in, null out; missing width or height become 0 through optInt.
        if (pic == null) {
            return null;
        }
        ImageData image = new ImageData();
        image.setUrl(JsonUtil.parseJsonBykey(pic, "url"));
        image.setWidth(pic.optInt("width"));
        image.setHeight(pic.optInt("height"));
        return image;
    }

    /** The spot's shake activity: an object (or the first of an array) {activity_id, action, image, link, time_out}; null without one. */
    public static SpotShakeBean getSpotShakeBean(String json) {
        try {
            // A null body is treated as empty text, which matches neither bracket and so yields
            // null.
            String trimmed = json == null ? "" : json.trim();
            // An array uses its first entry, which gives null for an empty array or a non-object
            // first entry; an object is used as is; any other text means there is no activity.
            JSONObject obj = trimmed.startsWith("[") ? new JSONArray(trimmed).optJSONObject(0)
                    : trimmed.startsWith("{") ? new JSONObject(trimmed) : null;
            // isNull is true for an absent key as well as a JSON null, so every non-null result
            // carries an activity_id key.
            if (obj == null || obj.length() == 0 || obj.isNull("activity_id")) {
                return null;
            }
            SpotShakeBean bean = new SpotShakeBean();
            bean.setActivity_id(JsonUtil.parseJsonBykey(obj, "activity_id"));
            bean.setAction(JsonUtil.parseJsonBykey(obj, "action"));
            bean.setImage(JsonUtil.parseJsonBykey(obj, "image"));
            bean.setLink(JsonUtil.parseJsonBykey(obj, "link"));
            bean.setTime_out(JsonUtil.parseJsonBykey(obj, "time_out"));
            return bean;
        } catch (JSONException e) {
            // Malformed JSON after a leading bracket lands here, and it also reads as no activity.
            e.printStackTrace();
            return null;
        }
    }

    /** The prizes won: an array (or {"data": [...]}) of {icon, start_tip, win_text, win_url}. */
    public static ArrayList<SpotShakePrize> getSpotPrizeList(String json) {
        ArrayList<SpotShakePrize> list = new ArrayList<>();
        try {
            JSONArray array = JsonUtil.getDataArray(json);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SpotShakePrize prize = new SpotShakePrize();
                prize.setIcon(JsonUtil.parseJsonBykey(obj, "icon"));
                prize.setStart_tip(JsonUtil.parseJsonBykey(obj, "start_tip"));
                prize.setWin_text(JsonUtil.parseJsonBykey(obj, "win_text"));
                prize.setWin_url(JsonUtil.parseJsonBykey(obj, "win_url"));
                list.add(prize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
