/*
 * Bridges Flutter and native Android for one Flutter engine: the constructor binds a method
 * channel named "flutter.io/native_channel_method" on the engine's Dart executor and makes this
 * object its call handler. onMethodCall then switches on the method name and turns each request
 * into a native action, such as sharing, ads, calendar appointments, read-aloud and audio
 * playback, navigation, local database storage, praise and browse history, and proxied HTTP
 * requests. The Context passed in is kept for the object's lifetime and is cast to Activity in
 * several branches. The view pager and the column scroll listener are injected later through
 * setters. Branches that reply to Dart do so through result, some of them later from a callback,
 * while others send no reply at all.
 */
package com.zenbefen.android.factory.flutter.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.comp.compgoogleadmodel.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.flutter.FlutterUtil;
import com.zenbefen.android.factory.flutter.utils.MethodChannelPluginUtil;
import com.zenbefen.android.factory.interfaces.ChannelDataCallback;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.teenagermode.TeenagerModeUtils;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsReadManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.permission.Permission;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.CustomAdUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import io.flutter.embedding.android.CareFlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one engine's channel; it can only be built through register, which also
 * installs it as the channel handler.
 */
public class MethodChannelPlugin implements MethodChannel.MethodCallHandler {
    /**
     * Used as a plain Context, but openWindowAD, goListenNew and backToApp cast it to Activity, so
     * those calls need an Activity here.
     */
    private Context mContext;
    /**
     * Set only by the constructor, and register always passes an empty string.
     */
    private String router;
    /**
     * Stays null until setViewPager is called; setViewPagerScroll checks for null and then does
     * nothing.
     */
    private MyViewPager viewPager;
    /**
     * Null until setColumnScrollChangedListener is called, in which case scrollOffsetWithAlpha
     * ignores the alpha it receives.
     */
    protected IColumnScrollChangedListener columnScrollChangedListener;
    /**
     * Directory under FlutterUtil.APP_IMAGE_PATH, created in the constructor and handed to
     * MethodChannelPluginUtil.getNativeImage.
     */
    private File imageDir;
    /**
     * The item from the most recent playAudio call that had a URL. A later showAudioWindow call
     * without a URL reuses it, so the window refers to the last item played, or null if nothing
     * has played yet.
     */
    private VodBean mVodBean;

    /**
     * Creating the plugin is what wires it to the engine, so callers must keep the returned
     * instance if they need to inject the view pager or the scroll listener.
     */
    public static MethodChannelPlugin register(Context context, FlutterEngine flutterEngine) {
        return new MethodChannelPlugin(context, "", flutterEngine);
    }

    private MethodChannelPlugin(Context mContext, String router, FlutterEngine flutterEngine) {
        this.mContext = mContext;
        this.router = router;

        // The channel name must match the name used on the Dart side, or no calls arrive here.
        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor(), "flutter.io/native_channel_method");
        channel.setMethodCallHandler(this);

        // register generated plugins via reflection
        try {
            // Looks up the Flutter-generated registrant by name and invokes its static
            // registerWith. Any failure, such as the class or method not existing, is caught, so
            // construction still finishes.
            Class<?> registrantClazz = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            Method method = registrantClazz.getMethod("registerWith", FlutterEngine.class);
            method.invoke(null, flutterEngine);

        } catch (Exception e) {

        }

        // Makes sure the image directory exists before getNativeImage resolves files inside it.
        imageDir = new File(FlutterUtil.APP_IMAGE_PATH);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

    }

    /**
     * Needed before setViewPagerScroll can have any effect.
     */
    public void setViewPager(MyViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Receives the background alpha values that Flutter sends through scrollOffsetWithAlpha.
     */
    public void setColumnScrollChangedListener(IColumnScrollChangedListener columnScrollChangedListener) {
        this.columnScrollChangedListener = columnScrollChangedListener;
    }

    /**
     * Dispatches on call.method. Asynchronous branches capture call and result in callbacks and
     * answer later, and any unknown method name is answered with notImplemented.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            //分享
            case "shareTo":
                // Builds the share Bundle from the Flutter arguments, renaming keys where the
                // share screen expects different ones, for example brief becomes content.
                String title = (String) call.argument("title");
                String brief = (String) call.argument("brief");
                String content_url = (String) call.argument("contentUrl");
                // An empty or missing contentUrl falls back to Variable.SHARE_URL_DEFAULT.
                if (TextUtils.isEmpty(content_url)) {
                    content_url = Variable.SHARE_URL_DEFAULT;
                }
                String pic_url = (String) call.argument("imageLink");

                Bundle shareData = new Bundle();
                shareData.putString("title", title);
                shareData.putString("content", brief);
                shareData.putString("content_url", content_url);
                shareData.putString("pic_url", pic_url);
                String poster_img = (String) call.argument("poster_img");
                // A non-empty poster image also marks the share as coming from news
                // ("share_from_news" = "1"); without one, neither key is set.
                if (!TextUtils.isEmpty(poster_img)) {
                    shareData.putString("share_from_news", "1");
                    shareData.putString("poster_img", poster_img);
                }

                String bundle_id = (String) call.argument("bundle_id");
                String modle_id = (String) call.argument("modle_id");
                String column_id = (String) call.argument("column_id");
                String content_fromid = (String) call.argument("content_fromid");
                String showCopyLink = (String) call.argument("showCopyLink");
                shareData.putString("bundle_id", bundle_id);
                shareData.putString("modle_id", modle_id);
                shareData.putString("column_id", column_id);
                shareData.putString("content_fromid", content_fromid);
                // ConvertUtils.toBoolean is given true as its fallback for the copy-link flag when
                // showCopyLink is absent.
                shareData.putBoolean("showCopyLink", ConvertUtils.toBoolean(showCopyLink, true));
                // Opens the share screen without sending any reply to Dart.
                Go2Util.goShareActivity(mContext, "", shareData, null);
                break;
            //打开广告
            case "openWindowAD":
                // Nothing happens unless a module sign is given; the column id is optional.
                String sign = (String) call.argument("sign");
                String columnId = (String) call.argument("column_id");
                if (!TextUtils.isEmpty(sign)) {
                    final Map<String, String> ad_menu = ConfigureUtils.getModuleData(sign);
                    String adUrl;
                    Map<String, String> apiMap = null;
                    // When the module has no configuration, apiMap stays null and that null is
                    // what getUrl receives.
                    if (ad_menu != null) {
                        apiMap = ConfigureUtils.toMap(ad_menu.get("api"));
                    }
                    // Takes the "adc" endpoint from the module's api map.
                    adUrl = ConfigureUtils.getUrl(apiMap, "adc");
                    if (!TextUtils.isEmpty(columnId)) {
                        // Appends the column as a query parameter, e.g. column "12" adds
                        // "&colid=12" to the end of the ad URL.
                        adUrl += "&colid=" + columnId;
                    }
                    // Loads the ad asynchronously (type 2), and the popup is shown from the
                    // callback.
                    CustomAdUtil.getAdBean(adUrl, 2, new DoNextListener() {
                        @Override
                        public void doNext(Object object) {
                            final CustomAdBean bean = (CustomAdBean) object;
                            // A popup is shown only when an ad came back and it has non-empty
                            // material.
                            if (bean != null && !TextUtils.isEmpty(bean.getAd_material())) {
                                // Popup style comes from the module's attrs/adPopupStyle,
                                // defaulting to "1"; a click sends an ad action report with the ad
                                // title and outlink.
                                CustomAdUtil.showPopupAd((Activity) mContext, ConfigureUtils.getMultiValue(ad_menu, "attrs/adPopupStyle", "1"), bean.getAd_material(), bean.getAd_outlink(), bean.getCountdownDuration(), new OnClickEffectiveListener() {
                                    @Override
                                    public void onClickEffective(View v) {
                                        HashMap<String, Object> dic = NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink());
                                        HGLNewsReport.sendNewsReportWithDict(dic);
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            // Toggles a calendar appointment for the item described by the call's arguments, then
            // replies with a JSON string carrying the new state and a message.
            case "appCalendarWithInfo": {

                // A logged-out user is sent to login and the call returns without any reply.
                if (!MemberManager.isUserLogin()) {
                    Go2Util.goLoginActivity(mContext, "");
                    return;
                }

                // Request code 9 asks for the calendar permission group; the result is sent from
                // whichever callback fires.
                FlutterUtil.requestPermission(9, Permission.Group.CALENDAR, new PermissionUtil.IPermissionCallBack() {

                    @Override
                    public void permissionsGranted() {
                        boolean flutter_is_order = false;
                        // flutter_is_order is Flutter's view of whether the item is already
                        // booked; when absent it is treated as false.
                        if (call.argument("flutter_is_order") != null) {
                            flutter_is_order = ((boolean) call.argument("flutter_is_order"));
                        }
                        FavorBean bean = FlutterUtil.getAppointBean(call);
                        boolean isorder = AppointmentUtil.isOrder(mContext, bean);
                        HashMap<String, Object> map = FlutterUtil.getAppointData(call);
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        // Four cases. Flutter says booked and calendar booked: cancel, and reply
                        // the negation of the cancel result. Flutter says booked but calendar not:
                        // reply false. Flutter says not booked but calendar booked: reply true.
                        // Neither: create the booking and reply its result.
                        if (flutter_is_order) {
                            if (isorder) {
                                // A successful cancel gives flutter_is_order false together with
                                // the success message; a failed cancel gives true.
                                boolean is_cancleOrder = AppointmentUtil.cancelOrder(mContext, bean.getModule_id(), bean);
                                map.put("flutter_is_order", !is_cancleOrder);
                                String msg = "取消失败";
                                if (is_cancleOrder) {
                                    msg = "取消成功";
                                }
                                map.put("flutter_order_message", msg);
                            } else {
                                map.put("flutter_is_order", false);
                                map.put("flutter_order_message", "已取消");
                            }
                        } else {
                            if (isorder) {
                                map.put("flutter_is_order", true);
                                map.put("flutter_order_message", "已预约");
                            } else {
                                boolean is_order = AppointmentUtil.setOrder(mContext, bean.getModule_id(), bean);
                                map.put("flutter_is_order", is_order);
                                String msg = "预约失败";
                                if (is_order) {
                                    msg = "预约成功";
                                }
                                map.put("flutter_order_message", msg);
                            }
                        }
                        // The reply holds whatever getAppointData returned plus the two
                        // flutter_order_* keys, serialized by Gson.
                        result.success(new Gson().toJson(map));
                    }

                    @Override
                    public void permissionsDenied() {
                        // A denied permission replies not booked, with a message asking the user
                        // to allow calendar access in settings.
                        Map<String, Object> map = new HashMap<>();
                        map.put("flutter_is_order", false);
                        map.put("flutter_order_message", "不允许使用日历,请在设置中允许此App使用日历");
                        result.success(new Gson().toJson(map));
                    }
                });


                break;
            }

            // Reports the booking state without changing it, and only when the calendar permission
            // is already held.
            case "checkAppCalendarWithInfo": {
                if (PermissionUtil.checkPermission(mContext, Permission.Group.CALENDAR)) {
                    FavorBean bean = FlutterUtil.getAppointBean(call);
                    boolean isorder = AppointmentUtil.isOrder(mContext, bean);
                    Map<String, Object> map = new HashMap<>();
                    map.put("flutter_is_order", isorder);
                    String msg = "未预约";
                    if (isorder) {
                        msg = "已预约";
                    }
                    map.put("flutter_order_message", msg);
                    result.success(new Gson().toJson(map));
                } else {
                    // Without the permission the reply is an empty JSON object, not a false state.
                    result.success("{}");
                }

                break;
            }

            // listen_state "0" does nothing, "1" and "2" set up read-aloud, "3" stops the service,
            // and any other value does nothing. No reply is sent in any case.
            case "goListenNew": {
                String sign_listen = (String) call.argument("sign");
                String listen_state = (String) call.argument("listen_state");

                if (TextUtils.equals(listen_state, "0")) {

                } else if (TextUtils.equals(listen_state, "1") || TextUtils.equals(listen_state, "2")) {
                    // Both the read style (default 0) and the content-only flag (default "0") come
                    // from the main configuration's attrs.
                    int readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "0"));
                    boolean isOnlyReadContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isOnlyReadContent", "0"));

                    NewsReadManager.initReadNewsService(mContext, sign_listen, readNewsStyle, false, isOnlyReadContent);
                    // Waits 500 ms after starting the read service, then switches to the UI thread
                    // because views are created there.
                    ThreadPoolUtil.executeScheduledThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = (Activity) mContext;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String id = (String) call.argument("id");
                                    String columnId = (String) call.argument("column_id");
                                    ItemBaseBean itemBean = new ItemBaseBean();
                                    itemBean.setId(id);
                                    itemBean.setColumn_id(columnId);
                                    // These views are made only to pass to setReadContent and are
                                    // not attached to any layout here. State "1" sets the listen
                                    // text and "2" sets the pause text.
                                    TextView tv = new TextView(mContext);
                                    Util.setText(tv, TextUtils.equals(listen_state, "1") ? NewsReadManager.getListenText() : NewsReadManager.getPauseText());
                                    ImageView listenIv = new ImageView(mContext);
                                    NewsReadManager.setReadContent(mContext, sign_listen, itemBean, tv, listenIv);
                                }
                            });
                        }
                    }, 500);


                } else if (TextUtils.equals(listen_state, "3")) {
                    NewsReadManager.closeService(mContext);
                }
                break;
            }
            //音频播放
            case "playAudio":
                // Every argument is read up front, before deciding whether to save, toggle the
                // float window or start playback.
                String playAudioState = (String) call.argument("state");
                String playAudioUrl = (String) call.argument("url");
                String playTitle = (String) call.argument("theme");
                String playId = (String) call.argument("id");
                String channelId = (String) call.argument("channel_id");
                String indexpic;

                // String concatenation turns each missing part into "null", e.g. host "h/", dir
                // "d/", filepath "p/", filename "f.jpg" give "h/d/p/f.jpg".
                indexpic = (String) call.argument("host") + (String) call.argument("dir") + (String) call.argument("filepath") + (String) call.argument("filename");

                // A non-empty URL replaces mVodBean with a new item and saves it for the float
                // window.
                if (!TextUtils.isEmpty(playAudioUrl)) {
                    mVodBean = new VodBean();
                    mVodBean.setId(playId);
                    mVodBean.setTitle(playTitle);//播放标题
                    mVodBean.setIndexpic(indexpic);
                    FloatViewUtil.saveMusic2DBTask(mContext, mVodBean, null,null,true);
                }
                //显示隐藏悬浮窗
                String floatView = (String) call.argument("showAudioWindow");
                // When showAudioWindow is present, only the float window is toggled ("open" shows
                // it, any other value hides it), and no playback service is started.
                if (!TextUtils.isEmpty(floatView)) {
                    MethodChannelPluginUtil.setFloatViewView(mContext, TextUtils.equals(floatView, "open"), mVodBean);
                } else {
                    // Playback starts only when both state and URL are non-empty.
                    if (!TextUtils.isEmpty(playAudioState) && !TextUtils.isEmpty(playAudioUrl)) {
                        Intent intent = new Intent(mContext, AudioService.class);
                        // MODE is a static field on the service, so it is set before startService
                        // delivers the intent.
                        AudioService.MODE = "audio";
                        intent.putExtra("state", playAudioState);
                        intent.putExtra("url", playAudioUrl);
                        mContext.startService(intent);
                    }
                }
                break;
            //评论
            case "goToComment":
                // Maps Flutter's keys onto the comment screen's names: bundle_id becomes
                // app_uniqueid and module_id becomes mod_uniqueid.
                Bundle commentData = new Bundle();
                String comment_id = (String) call.argument("id");
                String comment_bundle_id = (String) call.argument("bundle_id");
                String comment_modle_id = (String) call.argument("module_id");
                String comment_content_id = (String) call.argument("content_id");
                String comment_column_id = (String) call.argument("column_id");

                commentData.putString("cmid", comment_id);
                commentData.putString("app_uniqueid", comment_bundle_id);
                commentData.putString("mod_uniqueid", comment_modle_id);
                commentData.putString("content_id", comment_content_id);
                commentData.putString("column_id", comment_column_id);

                String sign_comment = (String) call.argument("module_sign");
                Go2Util.goToComment(mContext, sign_comment, false, commentData);
                break;
            //评论数量
            case "getCommentCount":
                // The reply is produced by MethodChannelPluginUtil.getCommentCount. If either id
                // is empty, the call gets no reply.
                String commentId = (String) call.argument("id");
                String commentModuleId = (String) call.argument("moduleId");
                if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(commentModuleId)) {
                    MethodChannelPluginUtil.getCommentCount(commentId, commentModuleId, result);
                }
                break;
            //关怀模式下退出App，否则关闭当前页面
            case "backToApp":
                // Inside CareFlutterActivity the app exits after a confirmation prompt; otherwise
                // only the current Activity finishes. Either way the reply is true.
                if (mContext instanceof CareFlutterActivity) {
                    BaseApplication.getInstance().exitApp(((Activity) mContext), mContext.getString(R.string.confirm_exit_system));
                } else {
                    ((Activity) mContext).finish();
                }
                result.success(true);
                break;
            //根目录Activity
            case "backToRootApp":
                // Starts the configured main Activity; the current page is left open and no reply
                // is sent.
                Intent intent = new Intent();
                intent.setClass(mContext, ConfigureUtils.getMainActivity());
                mContext.startActivity(intent);
                break;
            //通知原生界面更新
            case "updateNativeUi":
                // Forwards the raw data string to native listeners through the event bus, without
                // parsing it.
                String json = (String) call.argument("data");
                EventUtil.getInstance().post(Constants.SIGN_UPDATE_NATIVE_UI, Constants.ACTION_UPDATE_NATIVE_UI, json);
                break;
            //系统原生图片分享
            case "pictureShareTo":
                // Shares the poster image only when its URL is non-empty.
                String url = (String) call.argument("poster_img");
                if (!TextUtils.isEmpty(url)) {
                    MethodChannelPluginUtil.goSharePic(mContext, url);
                }
                break;
            //是否打开未成年模式
            case "openYoungsters":
                String isOpen = (String) call.argument("isOpen");
                TeenagerModeUtils.openYoungsters(mContext, isOpen);
                break;
            case "goSubscribe":
                // className records which screen started the subscription. The subscribed flag is
                // true only when isSubscribe is exactly "1".
                Bundle subscribeData = new Bundle();
                subscribeData.putString("sign", (String) call.argument("sign"));
                subscribeData.putString("className", mContext.getClass().getName());
                subscribeData.putString("id", (String) call.argument("subscribeId"));
                subscribeData.putString("name", (String) call.argument("subscribeName"));
                subscribeData.putBoolean("isSubsbried", TextUtils.equals((String) call.argument("isSubscribe"), "1"));
                subscribeData.putBoolean("subscribeNeedSendEvent", true);
                SubscribeActionUtil.goSubscribe(mContext, subscribeData, null);

                break;

            case "scrollOffsetWithAlpha":
                // Float.parseFloat throws on a null or non-numeric string, so alpha must look like
                // "0.5".
                String alpha = (String) call.argument("alpha");
                if (columnScrollChangedListener != null) {
                    columnScrollChangedListener.setBackgroundAlpha(Float.parseFloat(alpha));
                }
                break;

            case "getBaseAppinfo":
                // Replies with the app information serialized to JSON by Gson.
                result.success(new Gson().toJson(MethodChannelPluginUtil.getBaseAppinfo()));
                break;

            case "setListVideoFullScreen":
                // A true state posts value 2 to both the main-tab event and the list container's
                // video event; otherwise both get 1.
                String state = (String) call.argument("state");
                String sign_of_listcontainer = (String) call.argument("sign_of_listcontainer");
                if (ConvertUtils.toBoolean(state)) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
                    EventUtil.getInstance().post(sign_of_listcontainer, "video_play_action", 2);
                } else {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
                    EventUtil.getInstance().post(sign_of_listcontainer, "video_play_action", 1);
                }
                break;

            case "getNativeImage":
                // The reply is sent after a 150 ms delay on the application's handler, not
                // straight away.
                String imageName = (String) call.argument("name");
                final String imagePath = MethodChannelPluginUtil.getNativeImage(imageDir, imageName);
                Util.getHandler(BaseApplication.getInstance()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        result.success(imagePath);
                    }
                }, 150);
                break;

            case "storageRequestData":
                // Only an ArrayList of maps is stored, as JSON under the URL key. The reply is
                // true even when nothing was saved.
                String url_storage = (String) call.argument("url");
                if (call.argument("data") instanceof ArrayList) {
                    ArrayList<Map<String, String>> data = (ArrayList<Map<String, String>>) call.argument("data");
                    Util.save(Util.getFinalDb(), DBListBean.class, JsonUtil.list2json(data), url_storage);
                }
                result.success(true);
                break;
            case "obtainRequestData":
                String url_obtain = (String) call.argument("url");
                // The reply is null if nothing was stored under the given URL.
                DBListBean bean = (DBListBean) Util.find(Util.getFinalDb(), DBListBean.class, url_obtain);
                result.success(bean != null ? bean.getData() : null);
                break;
            case "readCollectionList":
                // This helper receives result and answers the call itself.
                MethodChannelPluginUtil.readCollectionList(call, result);
                break;
            case "addCollectionData":
                // Adding to and removing from the collection send no reply.
                MethodChannelPluginUtil.addCollectionData(mContext, call);
                break;
            case "cancelCollectionData":
                MethodChannelPluginUtil.cancelCollectionData(mContext, call);
                break;
            case "goToStorePraise":
                CloudStatisticsShareBean praiseBean = new CloudStatisticsShareBean();
                // If one of the casts fails, the call is answered with "0" and nothing is saved.
                // A Flutter result may be answered only once.
                try {
                    praiseBean.setId((String) call.argument("content_id"));
                    praiseBean.setModule_id((String) call.argument("module_id"));
                    praiseBean.setPraise_num((String) call.argument("praise_num"));
                } catch (Exception e) {
                    e.printStackTrace();
                    result.success("{\"storePraiseResult\":\"0\"}");
                    break;
                }
                CommomLocalPraiseUtil.onPraiseAction(mContext, Util.getFinalDb(), praiseBean);
                result.success("{\"storePraiseResult\":\"1\"}");
                break;
            case "goToObtainPraise":
                // Replies with whatever checkPraise returns from the local database.
                result.success(CommomLocalPraiseUtil.checkPraise(Util.getFinalDb()));
                break;
            case "communitySubscribe":
                // Requires a non-empty sign and passes the negation of the converted isSubscribe
                // value.
                String sign_subscribe = (String) call.argument("sign");
                if (!TextUtils.isEmpty(sign_subscribe)) {
                    String id_subscribe = (String) call.argument("subscribeId");
                    String isSubscribed = (String) call.argument("isSubscribe");
                    MethodChannelPluginUtil.communitySubscribe(mContext, sign_subscribe, !ConvertUtils.toBoolean(isSubscribed), id_subscribe);
                }
                break;
            case "setViewPagerScroll":
                // Scrolling is enabled or disabled from the state string. After 20 ms the current
                // page is set again without animation, and the reply is true even when no pager is
                // set.
                String setViewPagerScrollable = (String) call.argument("state");
                if (viewPager != null) {
                    viewPager.setCanScroll(ConvertUtils.toBoolean(setViewPagerScrollable));
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
                        }
                    }, 20);
                }
                result.success(true);
                break;
            case "cancelPraiseData":
                // Removes the stored praise for the content and module pair and sends no reply.
                CommomLocalPraiseUtil.canclePraiseAction(Util.getFinalDb(), (String) call.argument("content_id"), (String) call.argument("module_id"));
                break;
            case "goImageViewer":
                // urls is a JSON array string. The position cast unboxes an Integer, so a missing
                // position throws before anything opens.
                String urls = (String) call.argument("urls");
                int position = (int) call.argument("position");
                List<String> list = JSON.parseArray(urls, String.class);
                String[] image_urls = list.toArray(new String[list.size()]);
                // The viewer opens only for a non-empty list, with position as the starting image
                // and pictures allowed off Wi-Fi.
                if (image_urls != null && image_urls.length != 0) {
                    Bundle bundleIMG = new Bundle();
                    bundleIMG.putStringArray("urls", image_urls);
                    bundleIMG.putInt("position", position);
                    bundleIMG.putBoolean("noWifiShowPic", true);
                    String IMGsign = Go2Util.join("image", "ImageViewer", null);
                    Go2Util.goTo(mContext, IMGsign, null, null, bundleIMG);
                }
                break;
            case "sendNewsReport":
                // platTags is a JSON array string, and an absent or empty list becomes an empty
                // array.
                String methodName = (String) call.argument("methodName");
                String pageName = (String) call.argument("page");
                HashMap<String, String> params = (HashMap<String, String>) call.argument("params");
                List<String> plat = JSON.parseArray((String) call.argument("platTags"), String.class);
                String[] platTags = new String[]{};
                if (!ListUtils.isEmpty(plat)) {
                    platTags = plat.toArray(new String[plat.size()]);
                }
                MethodChannelPluginUtil.sendNewsReport(mContext, methodName, pageName, params, platTags);
                break;
            case "storageUserActionData":
                // The count is stored per user: the key is Constants.ALL_MESSAGE_COUNT followed by
                // the current user id.
                String allNoticeCount = (String) call.argument("allNoticeCount");
                String key = Constants.ALL_MESSAGE_COUNT + Variable.SETTING_USER_ID;
                SharedPreferenceService.getInstance(BaseApplication.getInstance()).put(key, allNoticeCount);
                break;
            case "obtainUserActionData":
                JSONObject botainJson = new JSONObject();
                String allCount = "0";
                // With no user id, or nothing stored yet, the reply is {"allNoticeCount":"0"}.
                if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                    allCount = SharedPreferenceService.getInstance(BaseApplication.getInstance()).get(Constants.ALL_MESSAGE_COUNT + Variable.SETTING_USER_ID, "0");
                }
                try {
                    botainJson.put("allNoticeCount", allCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.success(botainJson.toString());
                break;
            case "addBrowsingHistory":
                // a broken image argument is logged and the entry is still saved without an image
                String a_contentUrl = "";
                try {
                    // Prefers the indexpic map (host + dir + filepath + filename) and falls back
                    // to the plain image argument when the map is absent.
                    HashMap<String, String> a_map = (HashMap<String, String>) call.argument("indexpic");
                    if (a_map != null) {
                        a_contentUrl = a_map.get("host") + a_map.get("dir") + a_map.get("filepath") + a_map.get("filename");
                    } else {
                        a_contentUrl = (String) call.argument("image");
                    }
                } catch (Exception e) {
                    LogUtil.e("hoge", e.toString());
                    e.printStackTrace();
                }
                try {
                    // The "" + argument form turns null into the string "null", which is why the
                    // content id is checked against "null" as well as empty.
                    String a_content_id = "" + call.argument("content_id");
                    String a_modle_id = "" + call.argument("module_id");
                    // A content id that is empty or "null" falls back to id, then to "". The link
                    // is outlink unless that is empty, in which case it is link. The other fields
                    // are stored as strings, so a null becomes "null".
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), TextUtils.isEmpty(a_content_id) || TextUtils.equals("null", a_content_id) ? call.hasArgument("id") ? ("" + call.argument("id")) : "" : a_content_id, call.hasArgument("id") ? ("" + call.argument("id")) : "", "" + call.argument("content_fromid"), a_contentUrl, TextUtils.isEmpty((String) call.argument("outlink")) ? (String) call.argument("link") : (String) call.argument("outlink"), a_modle_id, "" + call.argument("title"), "" + call.argument("publish_time"), "" + call.argument("content_url"), "" + call.argument("is_have_content_tuji"), "" + call.argument("is_have_content_video"), "" + call.argument("is_audio"));
                } catch (Exception e) {
                    LogUtil.e("hoge", e.toString());
                    e.printStackTrace();
                }
                break;
            case "readBrowsingHistory":
                // Replies with a JSON object mapping each stored content id to "1"; repeated ids
                // collapse into one key.
                List<BrowseHistoryBean> beans = BrowseHistoryDBUtil.getList(Util.getFinalDb());
                Map<String, String> map_history = new HashMap<String, String>();
                if (beans != null && beans.size() > 0) {
                    for (BrowseHistoryBean b_bean : beans) {
                        map_history.put(b_bean.getContent_id(), "1");
                    }
                }
                result.success(new Gson().toJson(map_history));
                break;
            case "backToLockScreen":
                // Opens the lock screen route in lock-screen status, with no reply.
                Go2Util.goTo(mContext, "sign/LockScreen?isLockScreenStatus=1", "", "", null);
                break;
            case "getRequestInfo":
                // Only the three listed types are answered; any other type gets no reply.
                String type = (String) call.argument("type");
                if (TextUtils.equals(type, "getHttpParams")) {
                    result.success(JsonUtil.map2json(DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpParams()));
                } else if (TextUtils.equals(type, "getHttpHeaders")) {
                    result.success(JsonUtil.map2json(Util.getRequestHeader(BaseApplication.getInstance())));
                } else if (TextUtils.equals(type, "getUserAgent")) {
                    result.success(JsonUtil.map2json(DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpHeaders()));
                }
                break;
            case "eventbus2Native":
                // Wraps the event into a map named "eventbus2flutter" and posts it under an empty
                // sign. data is included only when objects was sent.
                HashMap<String, Object> objects = (HashMap<String, Object>) call.argument("objects");
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("eventName", "eventbus2flutter");
                data.put("event", call.argument("event"));
                if (objects != null) {
                    data.put("data", objects.get("obj"));
                }
                EventUtil.getInstance().post("", Constants.ACTION_EVENT_BUS_TO_FLUTTER, data);
                break;
            //按链接跳转
            case "goLink":
                // Extra key/value pairs from the data argument are copied into the bundle, which
                // is tagged with event_from_type "2", before navigating to outlink.
                String outlink = (String) call.argument("outlink");
                Bundle goLinkBundle = new Bundle();
                parseExtraData(call, goLinkBundle);
                goLinkBundle.putString("event_from_type", "2");
                Go2Util.goTo(mContext, "", outlink, "", goLinkBundle);
                result.success(true);
                break;
            case "getAppResourcePath":
                // Replies with the absolute resource path, or with "" when the directory does not
                // exist.
                File appResourcePath = new File(FlutterUtil.APP_RESOURCE_PATH);
                String appPath = "";
                if (appResourcePath.exists()) {
                    appPath = appResourcePath.getAbsolutePath();
                }
                result.success(appPath);
                break;
            case "getXYToken":
                // Once the token callback fires, the reply is built from
                // Variable.SETTING_XY_USER_TOKEN, not from the callback's arguments.
                MemberManager.getXYToken(mContext, new ChannelDataCallback() {
                    @Override
                    public void dataCallback(boolean isBundleActive, Object tokenJson) {
                        Map<String, String> userXYTokenMap = new HashMap<>();
                        userXYTokenMap.put("userXYTokenKey", Variable.SETTING_XY_USER_TOKEN);
                        result.success(new Gson().toJson(userXYTokenMap));
                    }
                });
                break;
            case "getConfigInfo":
                // The sign "main" returns the whole configuration; any other sign returns that
                // module's configuration string.
                String getConfigInfoSign = (String) call.argument("sign");
                String configInfo;
                if (TextUtils.equals("main", getConfigInfoSign)) {
                    configInfo = ConfigureUtils.readConfig();
                } else {
                    configInfo = ConfigureUtils.getModuleDataString(getConfigInfoSign);
                }
                result.success(configInfo);
                break;
            case "mapNavigation":
                // CoordainateX is passed on as the longitude and CoordainateY as the latitude.
                String mapLongitude = (String) call.argument("CoordainateX");
                String mapAddress = (String) call.argument("address");
                String mapLatitude = (String) call.argument("CoordainateY");
                MethodChannelPluginUtil.showMapActionAlert(mContext, mapLongitude, mapLatitude, mapAddress);
                break;
            //原生代理网络请求
            case "getAppFactoryNetData":
                // The URL is resolved through ConfigureUtils.getUrl. Extra headers are merged over
                // the default request headers, so a header with the same name replaces the
                // default.
                String requestType = (String) call.argument("type");
                String requestUrl = ConfigureUtils.getUrl((String) call.argument("url"));
                HashMap<String, String> extraHeaders = (HashMap<String, String>) call.argument("headers");
                Map<String, String> requestHeader = Util.getRequestHeader(mContext);
                if (!MapUtils.isEmpty(extraHeaders)) {
                    requestHeader.putAll(extraHeaders);
                }
                HGLNet.SuccessResponseListener netSuccessListener = new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // A successful response body is passed through to Dart unchanged.
                        result.success(response);
                    }
                };
                HGLNet.ErrorResponseListener netErrorListener = new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        Map<String, String> errorMap = new HashMap<>();
                        // Errors are still sent with result.success, as {"Error": ...}. An empty
                        // error while offline is replaced by a network error message.
                        errorMap.put("Error", !Util.isConnected() && Util.isEmpty(error) ? "网络异常" : error);
                        result.success(new Gson().toJson(errorMap));
                    }
                };
                // Only "get", "post" and "put" send a request; any other type gets no reply. The
                // put call is not given the merged headers.
                if (TextUtils.equals("get", requestType)) {
                    DataRequestUtil.getInstance(mContext).request(requestUrl, 0, requestHeader, netSuccessListener, netErrorListener);
                } else if (TextUtils.equals("post", requestType)) {
                    HashMap<String, String> postParams = (HashMap<String, String>) call.argument("params");
                    DataRequestUtil.getInstance(mContext).post(requestUrl, 0, requestHeader, netSuccessListener, netErrorListener, postParams);
                } else if (TextUtils.equals("put", requestType)) {
                    HashMap<String, String> putParams = (HashMap<String, String>) call.argument("params");
                    DataRequestUtil.getInstance(mContext).put(requestUrl, 0, netSuccessListener, netErrorListener, putParams);
                }
                break;
            default:
                // Tells Dart that this method name has no native handler.
                result.notImplemented();
                break;
        }
    }

    /**
     * Copies each top-level key of the call's data argument into the bundle as a string. This
     * happens only when data is a non-empty string starting with "{"; e.g. {"a":"1"} adds a="1".
     * If the JSON cannot be parsed, the error is logged and no keys are added.
     */
    private void parseExtraData(MethodCall call, Bundle bundle) {
        if (call.hasArgument("data") && !TextUtils.isEmpty((String) call.argument("data"))) {
            String data = (String) call.argument("data");
            if (data.startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(data);
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        bundle.putString(key, JsonUtil.parseJsonBykey(json, key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
