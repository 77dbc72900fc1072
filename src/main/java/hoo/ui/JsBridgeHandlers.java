/*
 * Supplies the native side of a JavaScript bridge. getHandlers builds a map from bridge key to
 * handler, and each handler gets the calling web view, the page's raw parameter string and a reply
 * callback. Handlers parse that string as JSON where needed, then act on the view or its Activity,
 * post events through EventBusWrapper with first argument "hoo", or defer to the static
 * HooWebManager.hooWebCallBack when it is set. Replies are "true", "false" or an error text, and
 * some paths send none.
 */
package hoo.ui;

import android.app.Activity;
import android.os.Bundle;

import app.util.JsonUtils;
import com.zenbefen.android.hoobase.util.LogUtils;
import com.zenbefen.android.hoobase.util.ResourceUtils;
import com.zenbefen.android.hoobase.util.UrlCheckUtils;
import com.zenbefen.android.hoowebsdk.HooWebManager;
import com.zenbefen.android.hoowebsdk.webview.framework.external.CallBackFunction;
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;
import com.zenbefen.android.hoowebsdk.webview.jsbridge.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import eventbus.EventBusWrapper;

/**
 * JsBridge处理程序集合
 */
public class JsBridgeHandlers {

    /**
     * 获取所有桥接处理程序
     */
    public Map<String, BridgeHandler> getHandlers() {
        // Each call returns a new map with new, stateless handler instances.
        Map<String, BridgeHandler> handlers = new HashMap<>();
        handlers.put("goBack", new GoBackHandler());
        handlers.put("goAbort", new GoAbortHandler());
        handlers.put("hideTopView", new HideTopViewHandler());
        handlers.put("shareTo", new ShareToHandler());
        handlers.put("linkTo", new LinkToHandler());
        return handlers;
    }

    /**
     * 返回上一页
     * 键: goBack
     */
    public static class GoBackHandler implements BridgeHandler {
        @Override
        public void handler(HogeWebView view, String parameter, CallBackFunction function) {
            LogUtils.i("JSBridgeKey: goBack");
            // The reply only says whether a view was present; it is "true" whatever webViewGoBack
            // does.
            String result = "false";
            if (view != null) {
                view.getIWebView().webViewGoBack();
                result = "true";
            }
            function.onCallBack(result);
        }
    }

    /**
     * 关闭当前Activity
     * 键: goAbort
     */
    public static class GoAbortHandler implements BridgeHandler {
        @Override
        public void handler(HogeWebView view, String parameter, CallBackFunction function) {
            LogUtils.i("JSBridgeKey: goAbort");
            String result = "false";
            // Only a context that is itself an Activity can be finished; a wrapper around an
            // Activity is not unwrapped, so the reply is then "false".
            if (view != null && view.getContext() instanceof Activity) {
                result = "true";
                ((Activity) view.getContext()).finish();
            }
            function.onCallBack(result);
        }
    }

    /**
     * 显示/隐藏顶部
     * 键: hideTopView
     */
    public static class HideTopViewHandler implements BridgeHandler {
        @Override
        public void handler(HogeWebView view, String parameter, CallBackFunction function) {
            LogUtils.i("JSBridgeKey: hideTopView");
            try {
                JSONObject root = new JSONObject(parameter);
                // Only "1" means hide: {"isShow":"1"} posts hideTopView=true, and {"isShow":"0"}
                // posts false. A missing field or unparseable text posts nothing, and this handler
                // never replies.
                if (root.has("isShow")) {
                    String isShow = root.getString("isShow");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hideTopView", "1".equals(isShow));
                    // The view's hashCode lets receivers tell which page asked; 0 is sent when
                    // there is no view.
                    bundle.putInt("webViewHashCode", view != null ? view.hashCode() : 0);
                    EventBusWrapper.getInstance().post("hoo", "webTopNavigationVisible", bundle);
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 分享
     * 键: shareTo
     */
    public static class ShareToHandler implements BridgeHandler {
        @Override
        public void handler(HogeWebView view, String data, CallBackFunction function) {
            LogUtils.i("JSBridgeKey: shareTo");
            // Anything other than a non-null view and text starting with '{' returns at once
            // without a reply.
            if (view == null || ResourceUtils.isTrimmedEmpty(data) || !data.startsWith("{")) {
                return;
            }

            HashMap<String, Object> shareData = new HashMap<>();
            String resultShowShareButton = "";
            String resultUpdateShareData = "";

            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("updateShareData")) {
                    resultUpdateShareData = jsonObject.getString("updateShareData");
                    jsonObject.remove("updateShareData");
                }

                if (jsonObject.has("showShareButton")) {
                    resultShowShareButton = jsonObject.getString("showShareButton");
                    jsonObject.remove("showShareButton");
                }

                // If the text fails to parse as a JSONObject, shareData stays an empty map and
                // both flags stay empty, so the host share call below gets an empty map.
                shareData = JsonUtils.INSTANCE.toMap(data);
            } catch (JSONException ignored) {

            }

            // 两个参数都为空时交给宿主分享，否则只发送对应事件
            if (ResourceUtils.isEmpty(resultUpdateShareData) && ResourceUtils.isEmpty(resultShowShareButton)) {
                // With no host callback registered, the share request is dropped and no reply is
                // sent.
                if (HooWebManager.hooWebCallBack != null) {
                    HooWebManager.hooWebCallBack.shareTo(view.getContext(), shareData, function);
                }
            } else {
                // A non-empty showShareButton posts true only for "1" and false otherwise.
                // updateShareData posts the map only when it is exactly "1", so
                // {"updateShareData":"0"} posts nothing and never reaches the host.
                if (!ResourceUtils.isEmpty(resultShowShareButton)) {
                    EventBusWrapper.getInstance().post("hoo", "webShareButtonVisible", ResourceUtils.equals("1", resultShowShareButton));
                }
                if (ResourceUtils.equals("1", resultUpdateShareData)) {
                    EventBusWrapper.getInstance().post("hoo", "webUpdateShareData", shareData);
                }
            }
        }
    }

    /**
     * 页面跳转
     * 键: linkTo
     */
    public static class LinkToHandler implements BridgeHandler {
        @Override
        public void handler(HogeWebView view, String parameter, CallBackFunction function) {
            LogUtils.i("JSBridgeKey: linkTo");
            try {
                JSONObject jsonObject = new JSONObject(parameter);
                String linkUrl;

                // 获取链接地址
                if (jsonObject.has("outlink")) {
                    // outlink wins when both keys are present.
                    linkUrl = jsonObject.getString("outlink");
                } else if (jsonObject.has("innerLink")) {
                    linkUrl = jsonObject.getString("innerLink");
                } else {
                    function.onCallBack("error: without argument [outlink]");
                    return;
                }

                // 处理回调
                boolean handled = false;
                if (HooWebManager.hooWebCallBack != null) {
                    // The host gets the first chance. UrlCheckUtils.handle runs only when there is
                    // no host callback or the host returns false, and the reply is "true" if
                    // either accepts the URL.
                    handled = HooWebManager.hooWebCallBack.HooWebNavigateTo(linkUrl);

                    // 宿主未处理时交给默认处理
                    if (!handled && UrlCheckUtils.handle(linkUrl)) {
                        handled = true;
                    }
                } else if (UrlCheckUtils.handle(linkUrl)) {
                    handled = true;
                }

                function.onCallBack(handled ? "true" : "false");
            } catch (Exception ignored) {

            }
        }
    }
}
