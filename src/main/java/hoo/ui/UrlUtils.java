/*
 * Reads a URL's query into an ordered map or a Bundle, and hands non-web links to other apps.
 * parseUrl is built on getUrlParams. handleScheme returns false for http and https links, leaving
 * them to the caller, and treats every other link as handled.
 */
package hoo.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web page's url: its query parameters (the page's settings travel in them), and the links of other
 * schemes that go to other apps.
 */
public class UrlUtils {

    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        // Opaque URIs such as mailto:x would make getQueryParameterNames throw, so null and opaque
        // input both give an empty map.
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            // Only the first, decoded value of a repeated name is kept: ?a=1&a=2 gives a=1.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static Bundle parseUrl(String url) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : getUrlParams(url).entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /**
     * A link of another scheme (intent://, tel:, an app's scheme) goes to the app that handles it.
     *
     * @return true when the link was of another scheme (opened, or dropped as no app handles it)
     */
    public static boolean handleScheme(Activity activity, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || activity == null) {
            return false;
        }
        try {
            Intent intent = url.startsWith("intent://") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // no app for the link
        }
        // Returns true even when parsing failed or no app was found, so the caller treats the link
        // as handled either way.
        return true;
    }
}
