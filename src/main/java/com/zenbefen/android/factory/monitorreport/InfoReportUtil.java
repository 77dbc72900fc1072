/*
 * Builds one POST from LocationUtil's last located place, plus the member id and place names kept
 * in Variable, and sends it through DataRequestUtil. The answer and any failure are only logged,
 * so callers get no result and nothing retries.
 */
package com.zenbefen.android.factory.monitorreport;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the module to its monitoring api: the signed-in member's located place, posted to the module config's
 * "userInfo/userLocation" api when the config names one and a place was located.
 */
public class InfoReportUtil {
    private static final String TAG = "InfoReportUtil";

    public static void postUserLocation(Context context) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/userLocation");
        BDLocation location = LocationUtil.getLastLocation();
        // Either gap ends the call with a log entry; when both are missing, the message names the
        // missing place.
        if (Util.isEmpty(url) || location == null) {
            LogUtil.d(TAG, "postUserLocation: " + (location == null ? "no place located" : "no location api"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("member_id", Variable.SETTING_USER_ID);
        // The coordinates are sent as String.valueOf text of the doubles, for example "30.25".
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("longitude", String.valueOf(location.getLongitude()));
        // The place names come from Variable, not from this location object.
        params.put("province", Variable.LOCATION_PROVINCE_NAME);
        params.put("city", Variable.LOCATION_CITY_NAME);
        params.put("district", Variable.LOCATION_DISTRICT_NAME);
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LogUtil.d(TAG, "postUserLocation: " + response);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.d(TAG, "postUserLocation failed: " + error);
            }
        }, params);
    }
}
