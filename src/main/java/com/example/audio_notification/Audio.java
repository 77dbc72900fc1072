/*
 * Shows a custom ongoing media notification for a Weex page and relays its button taps back to
 * JavaScript. showView builds the notification, wires four buttons to broadcast actions, registers
 * one receiver for them and posts the notification under id 1. The receiver and the play and pause
 * methods go through setPlayStatus, which swaps the play icon, tracks status and re-posts under
 * the same id. setImage loads the cover image on a background thread and re-posts when it arrives.
 * showView must run before any other method, because they all use the builder, views and manager
 * it creates.
 */
package com.example.audio_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.zenbefen.hoosdk.R;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Audio extends WXSDKEngine.DestroyableModule {
    private Context mContext;
    /**
     * Created only on the first showView call and reused after that, so it keeps the JSCallback
     * from that first call.
     */
    private BroadcastReceiver mReceiver = null;
    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteViews;
    private Notification.Builder mBuilder;
    /**
     * 0 means paused (play icon shown) and 1 means playing (pause icon shown); ONPLAY taps flip
     * it.
     */
    private int status = 0;
    /**
     * Written from the background download thread; a call that fails or gets a non-200 response
     * leaves whatever an earlier call stored.
     */
    private Bitmap bitmap = null;

    @JSMethod(uiThread = true)
    public void hideView(){
        // Cancels every notification posted through this manager, not only id 1.
        mContext.unregisterReceiver(mReceiver);
        mNotificationManager.cancelAll();
    }

    //用AsyncTask获取图片
    public void setImage(String val){
        // doInBackground runs off the main thread, and onPostExecute runs back on the main thread,
        // where the views are changed.
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(String... urls) {
                try {
                    URL url = new URL(urls[0]);
                    HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                    // Connection timeout of 6000 ms; no read timeout is set.
                    urlConnection.setConnectTimeout(6000);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.connect();
                    //获得结果码
                    int responseCode = urlConnection.getResponseCode();
                    // Only a 200 response is decoded; otherwise the method returns the current
                    // field value.
                    if(responseCode == 200) {
                        //请求成功
                        InputStream inputStream = urlConnection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                } catch (IOException e) {
                    // Returning null makes onPostExecute skip the update, so the notification
                    // keeps no cover image.
                    return null;
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if(bitmap != null) {
                    mRemoteViews.setImageViewBitmap(R.id.image, bitmap);
                    // Re-posting with id 1 replaces the shown notification instead of adding a
                    // second one.
                    mNotificationManager.notify(1, mBuilder.build());
                }
            }
        };
        task.execute(val);
    }

    /**
     * Any other string leaves status and the icon unchanged but still re-posts the notification.
     */
    public void setPlayStatus(String val) {
        if (val == "PLAY") {
            status = 1;
            mRemoteViews.setImageViewResource(R.id.iv_play, R.mipmap.pause);
        } else if (val == "PAUSE") {
            status = 0;
            mRemoteViews.setImageViewResource(R.id.iv_play, R.mipmap.play);
        }
        mNotificationManager.notify(1, mBuilder.build());
    }



    @JSMethod(uiThread = true)
    public void showView(JSONObject options, final JSCallback callback){
        this.mContext = mWXSDKInstance.getContext();
        //获取通知栏管理器
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(mContext);
        // Notification channels exist only from API 26 (O), so older devices use the builder
        // without a channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "乱七八糟的其他信息", NotificationManager.IMPORTANCE_MIN);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId("1");
        }
        String title = options.getString("title");
        String desc = options.getString("singer");
        String image = options.getString("image");

        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.normal_notification);
        //设置通知属性
        setImage(image);
        mRemoteViews.setTextViewText(R.id.title, title);
        mRemoteViews.setTextViewText(R.id.desc, desc);
        //设置RemoteViews给Notification通知rui对象
        mBuilder.setContent(mRemoteViews);

        //设置状态栏显示图标
        mBuilder.setSmallIcon(R.mipmap.banner);
        //设置不可滑动状态栏
        mBuilder.setOngoing(true);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.banner));
        //设置点击后自动消失 前提是设置了跳转
        mBuilder.setAutoCancel(true);

        Intent iv_play = new Intent();
        iv_play.setAction("ONPLAY");
        iv_play.putExtra("name", "iv_play");
        // All four PendingIntents share request code 1, but their Intents differ by action.
        // Android treats them as separate intents, so FLAG_UPDATE_CURRENT does not let one button
        // overwrite another.
        PendingIntent vp_play = PendingIntent.getBroadcast(mContext, 1, iv_play, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_play, vp_play);

        Intent iv_next = new Intent();
        iv_next.setAction("ONNEXT");
        iv_next.putExtra("name", "iv_next");
        PendingIntent vp_next = PendingIntent.getBroadcast(mContext, 1, iv_next, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_next, vp_next);

        Intent iv_pre = new Intent();
        iv_pre.setAction("ONPRE");
        iv_pre.putExtra("name", "iv_pre");
        PendingIntent vp_pre = PendingIntent.getBroadcast(mContext, 1, iv_pre, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_pre, vp_pre);

        Intent iv_close = new Intent();
        iv_close.setAction("ONCLOSE");
        iv_close.putExtra("name", "iv_close");
        PendingIntent vp_close = PendingIntent.getBroadcast(mContext, 1, iv_close, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_close, vp_close);

        // Guards against building a second receiver on repeated showView calls; the same instance
        // is registered again below.
        if(mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Button codes sent to JS: ONPRE 0, pause 1, play 2, ONNEXT 3, ONCLOSE 4. For
                    // example, with status 0, a play tap calls setPlayStatus("PLAY"), which sets
                    // status to 1, and sends {"btn":2}.
                    int btn = 0;
                    if ("ONPLAY".equals(action)) {
                        if (status == 0) {
                            btn = 2; setPlayStatus("PLAY");
                        } else {
                            btn = 1; setPlayStatus("PAUSE");
                        }
                    } else if ("ONPRE".equals(action)) {
                        btn = 0;
                    } else if ("ONNEXT".equals(action)) {
                        btn = 3;
                    } else if ("ONCLOSE".equals(action)) {
                        btn = 4;
                    }

                    intent.getStringExtra("name");
                    JSONObject keepAliveObj = new JSONObject();
                    keepAliveObj.put("btn", btn);
                    // Keep-alive lets the same JS callback fire on every later tap.
                    callback.invokeAndKeepAlive(keepAliveObj);
                }
            };
        }
        // Each action gets its own filter, and the same receiver is registered once for each of
        // them.
        IntentFilter playView = new IntentFilter("ONPLAY");
        IntentFilter nextView = new IntentFilter("ONNEXT");
        IntentFilter preView = new IntentFilter("ONPRE");
        IntentFilter closeView = new IntentFilter("ONCLOSE");
        mContext.registerReceiver(mReceiver, playView);
        mContext.registerReceiver(mReceiver, nextView);
        mContext.registerReceiver(mReceiver, preView);
        mContext.registerReceiver(mReceiver, closeView);
        //发出通知
        mNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    public void destroy() {
        // Both are null if showView never ran, so nothing is unregistered then.
        if (mContext != null && mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // Already unregistered by hideView.
            }
        }
    }

    @JSMethod(uiThread = true)
    public void pause() {
        // Changes only the icon and status; no callback reaches JS for calls made from script.
        setPlayStatus("PAUSE");
    }

    @JSMethod(uiThread = true)
    public void play() {
        setPlayStatus("PLAY");
    }

}
