/*
 * Takes a broadcast carrying a push message's fields and shows it either as a system notification
 * or as an in-app local broadcast, and may also open a dialog activity. A system notification is
 * posted when the app is in the background, the Variable class's initSuccess flag is false, or (on
 * M and later) FloatPermissionUtil.checkPermission fails; tapping it opens the main tab and then
 * the jump activity. Otherwise a "push_in_app" local broadcast is sent. The fields mBuilder,
 * mNotificationManager and notifyId are set in onReceive and then read by loadImg and its image
 * callbacks, so onReceive must set them before loadImg runs.
 */
package com.zenbefen.android.factory;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.comppushgetui.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.lang.reflect.Field;
import java.util.List;

public class GeituiNotificationReceiver extends BroadcastReceiver {

    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;

    /**
     * Replaced on every onReceive with a time-based value; the starting value is only what loadImg
     * would see if it ran before onReceive.
     */
    private int notifyId = 101;


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Activity classes are looked up by name at runtime; if the jump activity cannot be found,
        // the broadcast is dropped and nothing is shown.
        Class mActivity = null;
        Class mMainActivity = null;
        Class mDialogActivity = null;
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String indexpic = intent.getStringExtra("indexpic");
        String module_id = intent.getStringExtra("module_id");
        String id = intent.getStringExtra("id");
        String outlink = intent.getStringExtra("outlink");
        String hg_message_type = intent.getStringExtra("hg_message_type");
        String brief = intent.getStringExtra("brief");
        String icon_image_url = intent.getStringExtra("icon_image_url");
        String bg_image_url = intent.getStringExtra("bg_image_url");
        // Decides whether loadImg attaches a large icon at all, separately from whether indexpic
        // is empty.
        boolean isEixstPic = intent.getBooleanExtra("isEixstPic", false);
        try {
            mActivity = Class.forName("com.zenbefen.android.factory.notification.GetuiJumpActivity");
            mMainActivity = Class.forName("com.zenbefen.android.factory.main.MainTabActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (mActivity == null) {
            return;
        }
        LogUtil.e("push", " title = " + title + "  module_id = " + module_id + "  id = " + id + "  outlink = " + outlink + "  content = " + content);

        // Casting the long millisecond time to int keeps only its low 32 bits, so the id may be
        // negative. The same value is the notification id and the PendingIntent request code, so
        // each push gets its own PendingIntent instead of FLAG_UPDATE_CURRENT replacing the extras
        // of an earlier one.
        notifyId = (int) System.currentTimeMillis();
        Intent resultIntent = new Intent(context, mActivity);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("outlink", outlink);
        resultIntent.putExtra("module_id", module_id);
        resultIntent.putExtra("id", id);
        resultIntent.putExtra("title", title);
        resultIntent.putExtra("content", content);
        resultIntent.putExtra("notifyId", notifyId);
        resultIntent.putExtra("hg_message_type", hg_message_type);
        resultIntent.putExtra("brief", brief);
        resultIntent.putExtra("bg_image_url", bg_image_url);
        resultIntent.putExtra("icon_image_url", icon_image_url);
        Intent mainIntent = new Intent(context, mMainActivity);

        // getActivities starts both intents with the last one on top, so leaving the jump activity
        // returns to the main tab.
        Intent[] intents = new Intent[]{mainIntent, resultIntent};
        PendingIntent resultPendingIntent = PendingIntent.getActivities(context, notifyId, intents,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(context, "PUSH_CHANNEL_ID");
        this.mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from O on; creating the same channel id on later pushes leaves any
        // settings the user changed as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("PUSH_CHANNEL_ID", "PUSH_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            if (null != mNotificationManager) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        // Reads a static field by reflection; it is false if the class or field is missing.
        boolean initSuccess = getBoolean("com.zenbefen.android.factory.variable.Variable", "initSuccess");

        // Any one of the three conditions sends the message to the system tray; only a foreground,
        // initialised app with the permission gets the in-app broadcast.
        if(isBackground(context) || !initSuccess || (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&!FloatPermissionUtil.checkPermission(context))){
            // When content is empty the title is shown as the body text.
            mBuilder.setSmallIcon(R.drawable.app_logo).setContentTitle(title)
                    .setContentText((!TextUtils.isEmpty(content)) ? content : title)
                    .setTicker(title);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setAutoCancel(true);
            // loadImg posts the notification, either at once or later from an image-load callback.
            loadImg(context, indexpic, isEixstPic);
        }else{//在前台
            // The in-app path posts no notification; its broadcast leaves out brief, the image
            // URLs and hg_message_type, which only the tap intent and the dialog carry.
            Intent front = new Intent();
            front.setAction("push_in_app");
            front.putExtra("outlink", outlink);
            front.putExtra("module_id", module_id);
            front.putExtra("title", title);
            front.putExtra("indexpic", indexpic);
            front.putExtra("isEixstPic",isEixstPic);
            front.putExtra("content", (!TextUtils.isEmpty(content)) ? content : title);
            front.putExtra("id", id);
            front.putExtra("notifyId", notifyId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(front);
        }

        // Runs after either branch above, so a message with a type can both notify and open the
        // dialog.
        if (!TextUtils.isEmpty(hg_message_type)) {
            try {
                mDialogActivity = Class.forName("com.zenbefen.android.factory.notification.dialog.PushMsgDialogActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (mDialogActivity != null) {
                Intent jump_intent = new Intent(context, mDialogActivity);
                // NEW_TASK is needed because the activity is started from a receiver context, not
                // an activity.
                jump_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("outlink", outlink);
                bundle.putString("module_id", module_id);
                bundle.putString("id", id);
                bundle.putString("title", title);
                bundle.putString("content", content);
                // Here notifyId travels as a String, while the tap intent carries it as an int.
                bundle.putString("notifyId", String.valueOf(notifyId));
                bundle.putString("hg_message_type", hg_message_type);
                bundle.putString("brief", brief);
                bundle.putString("bg_image_url", bg_image_url);
                bundle.putString("icon_image_url", icon_image_url);
                jump_intent.putExtra("extra", bundle);
                context.startActivity(jump_intent);
            }
        }
    }

    /**
     * Three outcomes: no picture posts without a large icon; an empty URL uses the app logo;
     * otherwise the image is fetched and posted from a callback, falling back to the logo on
     * failure.
     */
    private void loadImg(final Context context, String url, boolean isEixstPic) {
        if (!isEixstPic) {
            mNotificationManager.notify(notifyId, mBuilder.build());
            return;
        }
        if (TextUtils.isEmpty(url)) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.app_logo));
            mNotificationManager.notify(notifyId, mBuilder.build());
            return;
        }
        // Asks for a 50dp square image, converted to pixels for the current screen density.
        HGLImageLoader.loadingImg(context, getUrl(url, SizeUtils.dp2px(50), SizeUtils.dp2px(50)), new LoadingImageListener() {
            @Override
            public <T> void onResourceReady(T resource) {
                mBuilder.setLargeIcon((Bitmap) resource);
                mNotificationManager.notify(notifyId, mBuilder.build());
            }

            @Override
            public void onLoadFailed() {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.app_logo));
                mNotificationManager.notify(notifyId, mBuilder.build());
            }
        });
    }

    /**
     * With "/img/" in the path and LOADIMG_BY_M2OPLUS false or unreadable, the size is put into
     * the path, e.g. "a/img/b.jpg" at 150x150 becomes "a/img/150x150/b.jpg"; otherwise a query
     * suffix is added, giving "b.jpg?imageView/0/w/150/h/150". An empty path is returned
     * unchanged.
     */
    public String getUrl(String path, int width, int height) {
        String pic_url = path;
        if (!TextUtils.isEmpty(path)) {
            if (path != null && path.contains("/img/") && !getBoolean("com.zenbefen.android.factory.variable.Variable", "LOADIMG_BY_M2OPLUS")) {
                pic_url = path.replace("/img/", "/img/" + width + "x" + height + "/");
            } else {
                pic_url = path + "?imageView/0/w/" + width + "/h/" + height;
            }
        }
        return pic_url;
    }

    /**
     * Finds the process whose name equals the package name and counts any importance other than
     * FOREGROUND as background; if no process matches, it returns false, which callers treat as
     * foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtil.d("Background App:" + appProcess.processName);
                    return true;
                } else {
                    LogUtil.d("Foreground App:" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Reads a static boolean field by class and field name; any failure (missing class or field,
     * or a null or non-boolean value) is logged and gives false.
     */
    public static boolean getBoolean(String paths, String keys) {

        boolean result = false;
        try {
            Class<?> mCacultor = null;
            mCacultor = Class.forName(paths);
            Field fieldStaticMethod = mCacultor.getDeclaredField(keys);
            result = (boolean) fieldStaticMethod.get(null);
        } catch (Exception e) {
            LogUtil.e("push", e.getMessage());
        }
        return result;
    }

}
