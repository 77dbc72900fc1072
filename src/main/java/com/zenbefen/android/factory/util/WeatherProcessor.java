/*
 * Fetches the weather for the located city and reports it to the caller's Handler as message what
 * 1 with the parsed object, or what 2 on failure. Both public methods share request, which
 * resolves the api url from ConfigureUtils, appends the city and picks the parser by the cloud
 * flag. parse reads a JSON array of city entries, and parseCloud reads a single object with
 * current and daily parts. Each path through request sends one message, so the handler always
 * hears back.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.WeatherBean;
import com.zenbefen.android.factory.bean.WeatherCloudBean;
import com.zenbefen.android.factory.bean.WeatherCloudDayBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's weather api ("weather", or "cloud_weather" for the cloud weather service) for the city the app
 * located (Variable.LOCATION_CITY_NAME) and hands the parsed weather to the handler: what 1 with the weather
 * (a List of WeatherBean, or a WeatherCloudBean), what 2 when the request or the parse failed.
 */
public class WeatherProcessor {

    public void getWeather(Context context, final Handler handler) {
        request(context, "weather", handler, false);
    }

    public void getCloudWeather(Context context, final Handler handler) {
        request(context, "cloud_weather", handler, true);
    }

    private void request(Context context, String api, final Handler handler, final boolean cloud) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, api);
        // A config without this api fails at once with what 2, and no request is sent.
        if (Util.isEmpty(url)) {
            handler.sendEmptyMessage(2);
            return;
        }
        // The city name is URL-encoded and joined with "&" when the url already has a query; a
        // null city gives an empty "city=".
        url += (url.contains("?") ? "&" : "?") + "city=" + Util.enCodeUtf8(Variable.LOCATION_CITY_NAME);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Parsing runs inside the try, so a malformed answer becomes what 2 instead of
                    // an exception in the listener; the message's obj is the list or the bean.
                    Message.obtain(handler, 1, cloud ? parseCloud(response) : parse(response)).sendToTarget();
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    private static List<WeatherBean> parse(String json) throws Exception {
        // The answer must be a JSON array; an object throws and ends as what 2.
        JSONArray array = new JSONArray(json);
        List<WeatherBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            WeatherBean bean = new WeatherBean();
            bean.setCity_name(JsonUtil.parseJsonBykey(obj, "city_name"));
            bean.setTemp_range(JsonUtil.parseJsonBykey(obj, "temp_range"));
            bean.setWeather_brief(JsonUtil.parseJsonBykey(obj, "weather_brief"));
            List<String> images = new ArrayList<>();
            JSONArray pics = obj.optJSONArray("image_url_list");
            // A missing image_url_list gives an empty list, never null.
            for (int j = 0; pics != null && j < pics.length(); j++) {
                images.add(pics.getString(j));
            }
            bean.setImage_url_list(images);
            list.add(bean);
        }
        return list;
    }

    private static WeatherCloudBean parseCloud(String json) throws Exception {
        // The answer must be a JSON object.
        JSONObject obj = new JSONObject(json);
        WeatherCloudBean bean = new WeatherCloudBean();
        bean.setCity_name(JsonUtil.parseJsonBykey(obj, "city_name"));
        JSONObject now = obj.optJSONObject("now");
        // Without a now object, the current temperature and icon stay unset.
        if (now != null) {
            bean.setNow_tmp(JsonUtil.parseJsonBykey(now, "tmp"));
            ImageData icon = new ImageData();
            icon.setUrl(JsonUtil.parseJsonBykey(now, "icon"));
            bean.setNowICon(icon);
        }
        JSONArray daily = obj.optJSONArray("daily");
        List<WeatherCloudDayBean> days = new ArrayList<>();
        // A missing daily array gives an empty day list.
        for (int i = 0; daily != null && i < daily.length(); i++) {
            JSONObject d = daily.getJSONObject(i);
            WeatherCloudDayBean day = new WeatherCloudDayBean();
            day.setTmpMin(JsonUtil.parseJsonBykey(d, "tmp_min"));
            day.setTmpMax(JsonUtil.parseJsonBykey(d, "tmp_max"));
            day.setTxt_d(JsonUtil.parseJsonBykey(d, "txt_d"));
            days.add(day);
        }
        bean.setDailyBean(days);
        return bean;
    }
}
