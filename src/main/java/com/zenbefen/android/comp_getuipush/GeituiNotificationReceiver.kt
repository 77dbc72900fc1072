/*
 * Builds and posts a system notification from the extras broadcast by GeituiIntentService.
 * onReceive reads the extras, creates a PendingIntent that opens GetuiJumpActivity with the same
 * values plus the notification id, prepares the channel and the builder in instance fields, then
 * calls showNotification. showNotification posts at once when there is no picture or no URL, and
 * otherwise posts from a Glide callback once the bitmap loads or fails. It depends on onReceive
 * having set builder, notificationManager and notificationId first.
 */
package com.zenbefen.android.comp_getuipush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import jc.AppLogger

class GeituiNotificationReceiver : BroadcastReceiver() {

    /**
     * These fields are set in onReceive and read by showNotification and the Glide callbacks, so
     * they hold the state of the latest broadcast handled by this receiver instance.
     */
    private var notificationManager: NotificationManager? = null
    private var builder: NotificationCompat.Builder? = null
    /**
     * 101 is only the initial value; onReceive replaces it before every use.
     */
    private var notificationId: Int = 101

    override fun onReceive(context: Context, intent: Intent) {
        val title = intent.getStringExtra("title")
        val content = intent.getStringExtra("content")
        val indexpic = intent.getStringExtra("indexpic")
        val module_id = intent.getStringExtra("module_id")
        val id = intent.getStringExtra("id")
        val outlink = intent.getStringExtra("outlink")
        val isEixstPic = intent.getBooleanExtra("isEixstPic", false)

        AppLogger.info(
                "push",
                " title = $title" +
                        "  module_id = $module_id" +
                        "  id = $id" +
                        "  outlink = $outlink" +
                        "  content = $content"
        )


        // The current time in milliseconds, truncated to Int, gives a per-broadcast id used both
        // as the notify id and as the PendingIntent request code. While the ids differ, a new
        // notification neither replaces an earlier one nor shares its PendingIntent extras.
        notificationId = System.currentTimeMillis().toInt()
        val intentResult = Intent(context, GetuiJumpActivity::class.java)
        // SINGLE_TOP lets a GetuiJumpActivity already at the top receive this intent instead of a
        // new instance being created.
        intentResult.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intentResult.putExtra("outlink", outlink)
        intentResult.putExtra("module_id", module_id)
        intentResult.putExtra("id", id)
        intentResult.putExtra("title", title)
        intentResult.putExtra("content", content)
        // Passes the id of this notification to the activity along with the message fields.
        intentResult.putExtra("notifyId", notificationId)

        val intents: Array<Intent?> = arrayOf(
                intentResult
        )

        var pendingIndent: PendingIntent? = null
        // Android 12 及以上创建 PendingIntent 时需要指定 FLAG_IMMUTABLE 或 FLAG_MUTABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with the same
            // request code; from Android 12 a mutability flag is required, and IMMUTABLE is
            // chosen.
            pendingIndent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            pendingIndent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // This channel id must match the channel created below on Android 8 and later.
        builder = NotificationCompat.Builder(context, "PUSH_CHANNEL_ID")
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, so this
            // can run on every broadcast.
            val notificationChannel = NotificationChannel("PUSH_CHANNEL_ID", "PUSH_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH)
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        //* 设置PendingIntent到builder中*/
        builder!!.setSmallIcon(R.drawable.appicon) .setContentTitle(title).setContentText(if (TextUtils.isEmpty(content)) title else content).setTicker(title)
        // The non-null assertion holds because both branches above assign the PendingIntent.
        builder!!.setContentIntent(pendingIndent!!)
        //* 当用户点击通知时自动清除*/
        builder!!.setAutoCancel(true)

        //* 发送通知的实现*/
        showNotification(context, indexpic, isEixstPic)
    }

    /**
     * When isEixstPic is false, the url is ignored and no large icon is set.
     */
    fun showNotification(context: Context, url: String?, isEixstPic: Boolean) {
        if (!isEixstPic) {
            notificationManager?.notify(notificationId, builder?.build())
        } else {
            // 没有图片地址时，直接使用应用图标，不需要下载
            if (TextUtils.isEmpty(url)) {
                // An empty URL skips the download and uses the app icon as the large icon.
                builder?.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.appicon))
                notificationManager?.notify(notificationId, builder?.build())
            } else {
                // 网络图片回调
                Glide.with(context).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        builder!!.setLargeIcon(resource)
                        notificationManager!!.notify(notificationId, builder!!.build())
                    }

                    // 图片加载失败时使用应用图标
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // On a load failure the notification is still posted, with the app icon in
                        // place of the picture.
                        builder?.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.appicon))
                        notificationManager?.notify(notificationId, builder?.build())
                    }
                })
            }
        }
    }

}
