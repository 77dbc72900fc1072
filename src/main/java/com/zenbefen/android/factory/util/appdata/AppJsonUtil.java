/*
 * Finds an advert's image url in its data object, trying "material" before "img".
 */
package com.zenbefen.android.factory.util.appdata;

import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * Readers of the app's data answers.
 */
public class AppJsonUtil {

    /**
     * The url of an advertisement's material: "material" (or "img") as an url, or as an image object
     * (host + dir + filepath + filename, or its "url").
     */
    public static String parsePullAdImpl(JSONObject data) {
        for (String key : new String[]{"material", "img"}) {
            JSONObject image = data.optJSONObject(key);
            // An object under the key wins over a string and ends the search, even when its parts
            // are empty, so "img" is not tried in that case.
            if (image != null) {
                String url = JsonUtil.parseJsonBykey(image, "url");
                if (!url.isEmpty()) {
                    return url;
                }
                return JsonUtil.parseJsonBykey(image, "host") + JsonUtil.parseJsonBykey(image, "dir")
                        + JsonUtil.parseJsonBykey(image, "filepath") + JsonUtil.parseJsonBykey(image, "filename");
            }
            // A plain string value is used when it is not empty; otherwise the next key is tried,
            // and "" comes back when neither key has one.
            String url = JsonUtil.parseJsonBykey(data, key);
            if (!url.isEmpty()) {
                return url;
            }
        }
        return "";
    }
}
