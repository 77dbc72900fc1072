/*
 * Fetches the automatic operation configs at start. initAutoActionConfigs looks up the url in
 * ConfigureUtils.api_map and returns early when it is empty. Otherwise it stores the raw response
 * text in the singleton. A failed request keeps the previous value, which is the empty string at
 * first.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

/**
 * The module's automatic operations (actions the operators set to run on the user's actions): their configs are
 * asked at the start from the module config's "autoOperation/actionConfigs" api, when the config names one (this
 * version's does not), and kept.
 */
public class AutoOperationUtil {
    private static final String TAG = "AutoOperationUtil";
    private static AutoOperationUtil instance;
    /**
     * The raw response body, kept unparsed. It stays empty until a request succeeds.
     */
    private String actionConfigs = "";

    public static synchronized AutoOperationUtil getInstance() {
        if (instance == null) {
            instance = new AutoOperationUtil();
        }
        return instance;
    }

    public void initAutoActionConfigs(Context context) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "autoOperation/actionConfigs");
        // An empty url means the config names no such api, so no request is sent.
        if (Util.isEmpty(url)) {
            LogUtil.d(TAG, "no auto operation api");
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // This runs on the main thread, because DataRequestUtil posts its callbacks there.
                actionConfigs = response;
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                LogUtil.d(TAG, "initAutoActionConfigs failed: " + error);
            }
        });
    }
}
