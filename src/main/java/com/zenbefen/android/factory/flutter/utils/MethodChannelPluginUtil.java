/*
 * Each static method serves one call from the Flutter side. Some answer through a
 * MethodChannel.Result; others fire an Intent, post an event, or change the FavorBean table held
 * by Util.getFinalDb(). Nothing is kept between calls: state lives in Variable's static fields and
 * in that database. getCommentCount answers asynchronously and always replies with success, using
 * "0" on failure, so Flutter never receives an error from it.
 */
package com.zenbefen.android.factory.flutter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The work behind MethodChannelPlugin's longer methods: reports, map navigation, comment count, the audio float
 * window, picture share, subscriptions, the app's info, native images and the collection (kept in FinalDb).
 */
public class MethodChannelPluginUtil {

    /**
     * params are merged into a fresh map before methodName and page are added, so those two keys
     * override same-named params. With no platTags the report goes out once; otherwise it goes out
     * once per platform tag.
     */
    public static void sendNewsReport(Context context, String methodName, String pageName, HashMap<String, String> params, String[] platTags) {
        HashMap<String, Object> data = new HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        data.put("methodName", methodName);
        data.put("page", pageName);
        if (platTags == null || platTags.length == 0) {
            HGLNewsReport.sendNewsReportWithDict(data);
        } else {
            for (String plat : platTags) {
                HGLNewsReport.sendNewsReportByPlat(data, plat);
            }
        }
    }

    /** Opens a map app at the place (geo: link), through the system's chooser. */
    public static void showMapActionAlert(Context context, String longitude, String latitude, String address) {
        // The geo URI puts latitude before longitude, the reverse of the parameter order. For
        // example, longitude "116.4", latitude "39.9" and address "A B" give
        // geo:39.9,116.4?q=A%20B. A null address gives an empty query.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(address == null ? "" : address));
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), address);
        // NEW_TASK lets a context that is not an Activity start the chooser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The comment count of a content from the module's comment api ("comment/comment_count"); "0" when it fails. */
    public static void getCommentCount(String id, String moduleId, final MethodChannel.Result result) {
        // The added parameters begin with "&", so the base url from api_map must already hold a
        // query.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_count") + "&cid=" + id + "&mod_uniqueid=" + moduleId;
        DataRequestUtil.getInstance(com.zenbefen.android.lib_base.base.BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                int count = 0;
                try {
                    String json = response.trim();
                    // Accepts either a JSON object or an array whose first element is the object.
                    // For example, [{"comment_num":"5"}] gives 5.
                    JSONObject obj = json.startsWith("[") ? new JSONArray(json).optJSONObject(0) : new JSONObject(json);
                    // Prefers comment_num, then count, then "0". A missing object or a parse error
                    // leaves count at 0.
                    count = obj == null ? 0 : ConvertUtils.toInt(obj.optString("comment_num", obj.optString("count", "0")));
                } catch (Exception ignored) {
                }
                result.success(String.valueOf(count));
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error also answers success with "0", so Flutter sees the same shape
                // either way.
                result.success("0");
            }
        });
    }

    /** Shows or hides the audio float window of the audio played (announced to the module's float window). */
    public static void setFloatViewView(Context context, boolean show, VodBean bean) {
        // Only posts on "audio_float_window", with "show" or "hide" and the bean as payload;
        // context is not used.
        EventUtil.getInstance().post("audio_float_window", show ? "show" : "hide", bean);
    }

    /** Shares a picture through the system's share. */
    public static void goSharePic(Context context, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        // url goes into EXTRA_STREAM unchanged, so the receiving app must be able to open that Uri
        // on its own.
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        // A null title leaves the chooser's heading to the system.
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void communitySubscribe(Context context, String sign, boolean subscribe, String id) {
        Bundle data = new Bundle();
        data.putString("sign", sign);
        data.putString("id", id);
        // isSubsbried carries the current state, the opposite of the requested action. subscribe
        // true sends false, meaning not yet subscribed.
        data.putBoolean("isSubsbried", !subscribe);
        data.putBoolean("subscribeNeedSendEvent", true);
        SubscribeActionUtil.goSubscribe(context, data, null);
    }

    /**
     * A snapshot of Variable's static fields at call time. isLogin is derived and is true only
     * when SETTING_USER_ID is non-empty.
     */
    public static Map<String, Object> getBaseAppinfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("packageName", Variable.PACKAGE_NAME);
        info.put("appVersion", Variable.APP_VERSION_NAME);
        info.put("screenWidth", Variable.WIDTH);
        info.put("screenHeight", Variable.HEIGHT);
        info.put("density", Variable.DESITY);
        info.put("userId", Variable.SETTING_USER_ID);
        info.put("isLogin", !TextUtils.isEmpty(Variable.SETTING_USER_ID));
        return info;
    }

    /** The path of the named image in the Flutter images folder, or "" when it is not there. */
    public static String getNativeImage(File imageDir, String name) {
        // new File(dir, "") would resolve to the folder itself, which exists, so an empty name is
        // refused first.
        if (imageDir == null || TextUtils.isEmpty(name)) {
            return "";
        }
        File image = new File(imageDir, name);
        return image.exists() ? image.getAbsolutePath() : "";
    }

    /** The collection kept on the device, as a JSON list (content_id, module_id, title, brief, content_url). */
    public static void readCollectionList(MethodCall call, MethodChannel.Result result) {
        List<Map<String, String>> list = new ArrayList<>();
        // Reads the whole table on each call. Rows without a content_id are skipped and never
        // reach Flutter.
        for (FavorBean bean : Util.getFinalDb().findAll(FavorBean.class)) {
            if (TextUtils.isEmpty(bean.getContent_id())) {
                continue;
            }
            Map<String, String> item = new HashMap<>();
            item.put("content_id", bean.getContent_id());
            item.put("module_id", bean.getModule_id());
            item.put("title", bean.getTitle());
            item.put("brief", bean.getBrief());
            item.put("content_url", bean.getContent_url());
            list.add(item);
        }
        // The list goes back as one JSON string, not a channel list, so Flutter must decode it. An
        // empty table gives "[]".
        result.success(new Gson().toJson(list));
    }

    /**
     * content_id is the key. A missing id, or one already stored, saves nothing, so repeated adds
     * keep a single row.
     */
    public static void addCollectionData(Context context, MethodCall call) {
        String contentId = call.argument("content_id");
        FinalDb fdb = Util.getFinalDb();
        if (TextUtils.isEmpty(contentId)
                || !fdb.findAllByWhere(FavorBean.class, new String[]{"content_id"}, new String[]{contentId}).isEmpty()) {
            return;
        }
        FavorBean bean = new FavorBean();
        bean.setContent_id(contentId);
        // These fields may be null when Flutter omits them; only content_id is required.
        bean.setModule_id((String) call.argument("module_id"));
        bean.setTitle((String) call.argument("title"));
        bean.setBrief((String) call.argument("brief"));
        bean.setContent_url((String) call.argument("content_url"));
        fdb.save(bean);
    }

    /**
     * Deletes every row with that content_id. An empty id deletes nothing, and an unknown id
     * matches no rows.
     */
    public static void cancelCollectionData(Context context, MethodCall call) {
        String contentId = call.argument("content_id");
        if (!TextUtils.isEmpty(contentId)) {
            Util.getFinalDb().deleteByWhere(FavorBean.class, new String[]{"content_id"}, new String[]{contentId});
        }
    }
}
