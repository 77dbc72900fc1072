/*
 * Acts as a screen with no layout that receives a push notification's intent. It reads the
 * intent's extras, reports them to Statistics as JSON, logs them, clears the notification and then
 * opens the target module or link. Everything runs synchronously from onCreate, and the method
 * ends by calling finish, so the activity closes itself right after routing.
 */
package com.zenbefen.android.comp_getuipush

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import android.text.TextUtils
import be.Jumper
import jc.AppLogger as Logger
import statistics.Statistics
import app.util.JsonUtils as JsonUtil
import xe.MapConverter

/**
 * 推送跳转页面
 */
class GetuiJumpActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePushIntent()

    }

    /**
     * 处理推送传递过来的参数，解析后并跳转.
     */
    fun handlePushIntent() {
        val moduleId = intent.getStringExtra("module_id")
        val id = intent.getStringExtra("id")
        val outLink = intent.getStringExtra("outlink")
        // -1 is the value used when the intent carries no notifyId, and it selects the cancelAll
        // branch below.
        val notifyId = intent.getIntExtra("notifyId", -1)
        val hgMessageType = intent.getStringExtra("hg_message_type")

        val bgImgUrl = intent.getStringExtra("bg_image_url")
        val iconImageUrl = intent.getStringExtra("icon_image_url")
        val brief = intent.getStringExtra("brief")
        val title = intent.getStringExtra("title")
        val pushExtraMap: Map<String, Any>?

        pushExtraMap = MapConverter.convert(mapOf<String, Any?>(
                "module_id" to moduleId,
                "id" to id,
                "outlink" to outLink,
                "notifyId" to notifyId,
                "hg_message_type" to hgMessageType,

                "bg_image_url" to bgImgUrl,
                "icon_image_url" to iconImageUrl,
                "brief" to brief,
                "title" to title
        ))

        // Statistics gets all fields as JSON before the jump below, so both of them see the same
        // intent.
        Statistics.dispatch(this, JsonUtil.toJson(pushExtraMap))

        Logger.logWithTag("hoge",
                "推送消息内容：" +
                        "module_id:" + moduleId +
                        "  id:" + id +
                        "  outLink:" + outLink +
                        "  notifyId;" + notifyId +
                        "  hg_message_tye:" + hgMessageType +
                        "  bg_image_url:" + bgImgUrl +
                        "  icon_image+url:" + iconImageUrl +
                        "  brief:" + brief)

        // 取消通知栏通知
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A known id cancels only that notification, while a missing id clears all of this app's
        // notifications. For example, notifyId 7 cancels only 7, and no notifyId cancels
        // everything.
        if (notifyId != -1) {
            notificationManager.cancel(notifyId)
        } else {
            notificationManager.cancelAll()
        }

        // A module jump happens only when there is no outlink and a module id is present. In every
        // other case the outlink is used when it is non-null.
        if (TextUtils.isEmpty(outLink) && !TextUtils.isEmpty(moduleId)) {
            // The module jump carries only the id, with a null id turned into an empty string, so
            // a null id gives {id=""}.
            val map = HashMap<String, String>()
            map["id"] = id ?: ""
            Jumper.jumpToModule(moduleId.toString(), application, map)
        } else if (outLink != null) {
            Jumper.jumpToLink(outLink, application)
        }
        // finish runs whether or not a jump was made. For example, when both outlink and module_id
        // are missing, the activity ends without any navigation.
        finish()

    }
}
