/*
 * Copies bundled Flutter fonts into app storage at startup and provides static helpers that open
 * Flutter screens, turn method-channel arguments into app data, and request runtime permissions.
 * init hands the resource copy to a cached-thread worker so startup does not wait on file I/O. The
 * launch helpers build an intent or fragment with the given initial route and pass the sign value
 * along. getAppointData and getAppointBean read the same six arguments, one into a map and one
 * into a FavorBean.
 */
package com.zenbefen.android.factory.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.lib_base.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.flutter.utils.FileStorageHelper;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.thirdlib.ThirdLibInitialize;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.rom.PermissionUtil;

import io.flutter.embedding.android.CareFlutterActivity;
import io.flutter.embedding.android.HogeFlutterActivity;
import io.flutter.embedding.android.HogeFlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.util.HashMap;

/**
 * Registered as a third-party library initializer; its only per-instance work is init, and
 * everything else is static.
 */
public class FlutterUtil implements ThirdLibInitialize {
    public static final String APP_RESOURCE_PATH = Variable.FILE_PATH + "/flutter/";//Flutter资源文件夹,fonts+images
    public static final String APP_FONT_PATH = APP_RESOURCE_PATH + "fonts/";//Flutter字体文件夹
    public static final String APP_IMAGE_PATH = APP_RESOURCE_PATH + "images/";//Flutter图片文件夹
    public static final String Tag = "flutter";

    @Override
    public void init(Context context) {
        LogUtil.i("ThirdLibInitialize-FlutterUtil init");
        // The Context argument is not used; initResource uses BaseApplication.getInstance()
        // instead.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                initResource();
            }
        });
    }

    /**
     * The folder is deleted before copying, so each start rebuilds the fonts from assets instead
     * of merging with files left from an earlier run. Any exception from either step is caught
     * here and nothing is reported.
     */
    private static void initResource() {
        try {
            FileHelper.deleteFile(new File(APP_RESOURCE_PATH));
            FileStorageHelper.copyFilesFromAssets(BaseApplication.getInstance(), "fonts", APP_FONT_PATH);
        } catch (Exception e) {
        }
    }

    /**
     * The sign is carried to the activity as the "sign" extra.
     */
    public static void goFlutterActivity(final Context mContext, String sign, String router) {
        Intent intent = HogeFlutterActivity.withNewEngine().initialRoute(router).build(mContext);
        intent.putExtra("sign", sign);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public static void goCareFlutterActivity(final Context mContext, String router) {
        // The clearing call runs before the new intent is built and started. Unlike
        // goFlutterActivity, no sign extra is attached.
        Go2Util.clearAllSecondActivity(mContext);
        Intent intent = CareFlutterActivity.withNewEngine().initialRoute(router).build(mContext);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public static Fragment getFlutterFragment(final Context mContext, String sign, String router) {
        LogUtil.d(Tag, "initialRoute>>>" + router);
        // RenderMode.texture draws through a TextureView. The route is given both to the builder
        // and, after build, to setRouter alongside the sign.
        HogeFlutterFragment mFlutterFragment = (HogeFlutterFragment) HogeFlutterFragment.withNewEngine().renderMode(RenderMode.texture).shouldAttachEngineToActivity(true).initialRoute(router).build();
        mFlutterFragment.setRouter(router);
        mFlutterFragment.setSign(sign);
        return mFlutterFragment;
    }

    /**
     * Keys match the argument names one to one, and an argument Dart did not send is stored as
     * null.
     */
    public static HashMap<String, Object> getAppointData(MethodCall call) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("id", call.argument("id"));
        data.put("title", call.argument("title"));
        data.put("module_id", call.argument("module_id"));
        data.put("brief", call.argument("brief"));
        data.put("share_url", call.argument("share_url"));
        data.put("start_time", call.argument("start_time"));
        return data;
    }

    public static FavorBean getAppointBean(MethodCall call) {
        FavorBean favorBean = new FavorBean();
        // id is stored as data_id and share_url as content_url.
        favorBean.setData_id((String) call.argument("id"));
        favorBean.setTitle((String) call.argument("title"));
        favorBean.setModule_id((String) call.argument("module_id"));
        favorBean.setBrief((String) call.argument("brief"));
        favorBean.setContent_url((String) call.argument("share_url"));

        // start_time may be formatted text or whole seconds. "2020-01-02 03:04" parses directly.
        // If stringToTimestamp returns 0, the text is read as seconds, so "120" becomes "120000"
        // milliseconds. Text that is neither makes Long.parseLong throw NumberFormatException to
        // the caller.
        String start_time = call.argument("start_time");
        long time = DataConvertUtil.stringToTimestamp(start_time, "yyyy-MM-dd HH:mm");
        if (0 == time) {
            favorBean.setUpdate_time(String.valueOf(Long.parseLong(start_time) * 1000L));
        } else {
            favorBean.setUpdate_time(String.valueOf(time));
        }
        return favorBean;
    }

    public static void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        // The request goes through the application's current activity. If that activity is not a
        // BaseFragmentActivity, or is finishing or destroyed, the method returns and callBack is
        // never called.
        Activity context = BaseApplication.getInstance().getActivity();
        if (context instanceof BaseFragmentActivity) {
            if (context.isFinishing() || context.isDestroyed()) return;
            ((BaseFragmentActivity) context).requestPermission(requestCode, permissions, callBack);
        }
    }
}
