/*
 * Routes URLs that a web page tries to open. hogeScheme hands in-app links to Go2Util.goTo, and
 * goScheme tries the payment, wallet and phone handlers in turn before opening any other non-web
 * scheme with an ACTION_VIEW intent through startOpenScheme. The other helpers work on URL
 * strings: encodeUrl percent-encodes an embedded payment page URL, wrapUniWalletScheme appends a
 * sourceApplication parameter, and parseParams, getParamsByKey, removeParamsByKey and getUrl split
 * a query into a map and rebuild it. Every member is static and no state is shared.
 */
package com.zenbefen.android.factory.constants;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebSchemeUtil {

    private static final String TAG = "WebSchemeUtil";

    public static final String SCHEME_ALI_PAY = "alipay";
    public static final String SCHEME_ALI_PAYS = "alipays:";
    public static final String SCHEME_WEIXIN_PAY = "weixin://wap/pay?";
    public static final String SCHEME_TEL = "tel:";
    public static final String SCHEME_UPWRP = "upwrp://";
    public static final String SCHEME_UNIWALLET = "dcep://uniwallet";


    public static boolean hogeScheme(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("hogeurl://")) {
            Go2Util.goTo(context, "", url.replace("hogeurl://", ""), "", null);
            return true;
        } else if (url.contains("hogeurl/")) {
            String[] urlList = url.split("hogeurl/");
            if (urlList.length > 1 && !TextUtils.isEmpty(urlList[1])) {
                Go2Util.goTo(context, "", urlList[1], "", null);
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转在地app
     *
     * @param activity
     * @param url
     * @return
     */
    public static boolean goScheme(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Plain web URLs are declined here, so they are never turned into an intent.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        // Handlers are tried in this order and the first match wins. Each one returns false for a
        // prefix it does not match, so an unmatched URL reaches the generic ACTION_VIEW attempt,
        // which returns false only if no activity could be started.
        if (changeToWxPay(activity, url)) {
            return true;
        } else if (changeToAlipay(activity, url)) {
            return true;
        } else if (goToUPWRP(activity, url)) {
            return true;
        } else if (goToUniWallet(activity, url)) {
            return true;
        } else if (changeToCallMaker(activity, url)) {
            return true;
        } else {
            return startOpenScheme(activity, url);
        }
    }

    /**
     * @param activity
     * @param url
     * @return
     */
    public static boolean changeToWxPay(Activity activity, String url) {
        boolean flag = !TextUtils.isEmpty(url) && url.startsWith(SCHEME_WEIXIN_PAY);
        if (flag) {
            return startOpenScheme(activity, url);
        }
        return false;
    }

    /**
     * @param mActivity
     * @param url
     * @return
     */
    public static boolean changeToAlipay(Activity mActivity, String url) {
        // The shorter "alipay" prefix also matches "alipays:" URLs, so both forms pass through
        // encodeUrl before launch.
        boolean flag = !TextUtils.isEmpty(url) && (url.startsWith(SCHEME_ALI_PAYS) || url.startsWith(SCHEME_ALI_PAY));
        if (flag) {
            return startOpenScheme(mActivity, encodeUrl(url));
        }
        return false;
    }

    //    url 形如 ...?orderSuffix=支付页面url#Intent;scheme=alipays... 时，将orderSuffix后的支付页面url转码处理。
    private static String encodeUrl(String url) {
        String newUrl = url;
        if (url.contains("orderSuffix=") && url.contains("#Intent;scheme=alipays")) {
            String before = url.substring(0, url.indexOf("orderSuffix=") + 12);
            String payUrl = url.substring(url.indexOf("orderSuffix=") + 12, url.lastIndexOf("#Intent;scheme=alipays"));
            String after = url.substring(url.lastIndexOf("#Intent;scheme=alipays"));
            // A payment URL without "=" is left as it is, and if encoding fails the original URL
            // is returned.
            if (payUrl.contains("=")) {
                try {
                    newUrl = before + URLEncoder.encode(payUrl, "UTF-8") + after;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, "exception occurred in encodeUrl | " + e.getMessage());
                }
            }
        }
        return newUrl;
    }

    public static boolean goToUPWRP(Activity activity, String url) {
        // There is no empty check here, so url must be non-null; goScheme ensures that before
        // calling.
        boolean flag = url.startsWith(SCHEME_UPWRP);
        if (flag) {
            return startOpenScheme(activity, url);
        }
        return false;
    }

    public static boolean goToUniWallet(Activity activity, String url) {
        boolean flag = url.startsWith(SCHEME_UNIWALLET);
        if (flag) {
            return startOpenScheme(activity, url);
        }
        return false;
    }

    //拼接sourceApplication参数
    public static String wrapUniWalletScheme(String dataUrl) {
        StringBuilder url = new StringBuilder(dataUrl);
        String sourceApplication = "hogeapp://" + Variable.PACKAGE_NAME + "/webpage_hogeapp";
        try {
            String sourceAppEncodeStr = URLEncoder.encode(sourceApplication, "UTF-8");
            if (TextUtils.equals(dataUrl, SCHEME_UNIWALLET)) {
                url.append("?");
            } else {
                url.append("&");
            }
            url.append("sourceApplication=").append(sourceAppEncodeStr);
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("exception occurred in encodeUrl | " + e.getMessage());
        }
        return url.toString();
    }

    /**
     * @param activity
     * @param url
     * @return
     */
    public static boolean changeToCallMaker(final Activity activity, final String url) {

        boolean flag = !TextUtils.isEmpty(url) && url.startsWith(SCHEME_TEL);
        if (flag) {
            // tel is used only for display, and the dial intent uses the full tel: URL. The method
            // returns true once the confirmation dialog is shown, before the user chooses.
            // ACTION_DIAL only opens the dialer with the number filled in.
            String tel = url.replace(SCHEME_TEL, "");

            MMAlert.showAlert(activity, null, Util.getString(R.string.web_confirm_dial) + tel + "?",
                    Util.getString(R.string.web_dial_tel), null, null, new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String content) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            activity.startActivity(intent);
                        }

                        @Override
                        public void onCancelListener(EditText editText) {
                        }

                        @Override
                        public void onClickPreListener(EditText editText) {
                        }
                    }, true);
        }
        return flag;
    }

    private static boolean startOpenScheme(final Activity activity, String url) {
        try {
            // Any exception from parsing or starting the activity, such as
            // ActivityNotFoundException when nothing handles the scheme, is caught and reported as
            // false.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 判断是否是同一个页面
     *
     * @param oriUrl
     * @param url
     * @return
     */
    public static boolean isSamePage(String oriUrl, String url) {
        if (TextUtils.isEmpty(oriUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        int orilength = oriUrl.indexOf("?") <= 0 ? oriUrl.length() : oriUrl.indexOf("?");
        int length = url.indexOf("?") <= 0 ? url.length() : url.indexOf("?");
        oriUrl = oriUrl.substring(0, orilength);
        String path = url.substring(0, length);
        return TextUtils.equals(oriUrl, path) || url.contains(oriUrl);
    }

    public static boolean isKouDaiTong(String tempUrl) {
        // Returns true when tempUrl contains any of the three Constants.YouZanSign values.
        return tempUrl.contains(Constants.YouZanSign1) || tempUrl.contains(Constants.YouZanSign2) ||
                tempUrl.contains(Constants.YouZanSign3);
    }

    /**
     * 通过key获取对应的param
     *
     * @param key
     * @param url
     * @return
     */
    public static String getParamsByKey(String key, String url) {
        // Null means the key is absent or parsing gave a null or empty map.
        Map<String, String> map = parseParams(url);
        if (map != null && map.size() > 0) {
            return map.get(key);
        }
        return null;
    }


    /**
     * 获取url中参数
     *
     * @param url
     * @return
     */
    public static Map<String, String> parseParams(String url) {
        try {
            Map<String, String> requestMap = new HashMap<>();
            // Expects a query string. Each "&"-separated piece splits at its first "=", pieces
            // without "=" are skipped, and a repeated key keeps its last value. Any text before
            // the first pair stays in that pair's key, so "p?x=1&y=2" gives the keys "p?x" and
            // "y".
            if (url.contains("&")) {
                String[] urlList = url.split("&");
                for (int i = 0; i < urlList.length; i++) {
                    String[] mList = urlList[i].split("=", 2);
                    if (mList == null || mList.length <= 1)
                        continue;
                    requestMap.put(mList[0], mList[1]);
                }
            } else {
                // Without "&" the limit of 2 likewise keeps "=" inside the value, so "u=a=b"
                // gives u -> "a=b".
                String[] mList = url.split("=", 2);
                if (mList == null || mList.length <= 1)
                    return requestMap;
                requestMap.put(mList[0], mList[1]);
            }
            return requestMap;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * 删除某个key
     *
     * @param url
     * @param key
     * @return
     */
    public static String removeParamsByKey(String url, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("?")) {
            // Split at the first "?" only; any further "?" stays inside the query part.
            String[] urlList = url.split("\\?", 2);
            if (urlList.length > 1) {
                String mUrl = urlList[0];
                // The query is rebuilt from a HashMap, so pair order is not kept and pieces
                // without "=" disappear. For example, "a?x=1&y=2" without x becomes "a?y=2", and
                // removing the only pair leaves "a?".
                Map<String, String> map = parseParams(urlList[1]);
                if (map != null && map.size() > 0) {
                    map.remove(key);
                }
                url = getUrl(mUrl, map);
            }
        }
        return url;
    }

    private static String getUrl(String url, Map<String, String> map) {
        String mUrl = url;
        if (!url.contains("?")) {
            mUrl += "?";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(mUrl);
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // A pair gets a leading "&" unless the builder still ends with "?". With a null or
                // empty map the result is the base plus "?".
                if (!builder.toString().endsWith("?")) {
                    builder.append("&");
                }
                builder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return builder.toString();
    }

}
