/*
 * Receives callbacks from the Getui push SDK through GTIntentService. It stores the client id, and
 * it forwards that id and the device token to PushRegistry.holder. For a pass-through message it
 * first sends a feedback receipt, then decodes the payload as JSON, reads fields from its "aps"
 * object with getJsonString and broadcasts them as extras to GeituiNotificationReceiver. Command
 * results are dispatched by action to handlers that map result codes to log text, and the
 * remaining callbacks only log.
 */
package com.zenbefen.android.comp_getuipush

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.zenbefen.android.lib_base.R
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushConsts
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.FeedbackCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.igexin.sdk.message.UnBindAliasCmdMessage
import pushid.PushIdStore
import hc.PushRegistry
import textutil.Encodings
import textutil.Strings
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import prefs.AppPreferences
import jc.AppLogger

class GeituiIntentService : GTIntentService() {

    companion object {
        /**
         * Returns the string value of key, or "" when the object is null, lacks the key or reading
         * throws. optString turns a non-string value, such as a nested object, into its JSON text,
         * which is what lets the indexPic branch re-parse it.
         */
        fun getJsonString(jsonObject: JSONObject?, key: String): String {
            var value = ""
            if (jsonObject != null && jsonObject.has(key)) {
                try {
                    value = jsonObject.optString(key)
                } catch (e: Exception) {
                    value = ""
                }
            }
            return value
        }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun  onReceiveServicePid(context: Context, pid: Int) {
        // Only logs the process id reported by the SDK.
        AppLogger.info("GetuiSdkInfo", "onReceiveServicePid -> $pid")
    }

    // 接收 cid
    override fun onReceiveClientId(context: Context, clientid: String) {
        // 保存clientId
       saveClientId(clientid)
    }

    /**
     * 保存个推的ID
     */
    fun saveClientId(clientid: String) {
        // An empty client id is ignored, so the store, the callback and the preference write are
        // all skipped.
        if (clientid.isNotEmpty()) {
            // The id is stored before the callback and the preference write, and the preference
            // value is read back from PushIdStore rather than taken from the parameter.
            PushIdStore.clientId = clientid

            // 回调sdk的接口给出clientId
            PushRegistry.holder.onClientId(clientid)

            // flutter保存push相关的id
            val clientId = PushIdStore.clientId
            // The preference is written only when the store yields a non-null value, under the
            // "flutter."-prefixed key.
            clientId?.let {
                AppPreferences.putString("flutter.hmas_geTuiClientId", clientId)
                AppLogger.debug("GetuiInitUtil", "个推id保存成功")
            }
        }
    }

    // 透传消息
    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        AppLogger.info(
                "GetuiSdkInfo", Strings.format("onReceiveMessageData -> " + "appid = " + msg.appid + " taskid = " + msg.taskId
                + " messageid = " + msg.messageId + "\n                pkg = "
                + msg.pkgName + " cid = " + msg.clientId + " playload = " + String(msg.payload, Encodings.defaultCharset))
        )

        // 第三方回执调用接口
        val appid = msg.appid
        val taskid = msg.taskId
        val messageid = msg.messageId
        val payload = msg.payload
        val pkg = msg.pkgName
        val cid = msg.clientId

        // Reports the message back to the SDK with this message's taskId and messageId and the
        // fixed action id 90001. The Boolean result is only logged and does not affect the
        // broadcast below.
        val result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001)
        AppLogger.info("GetuiSdkInfo", "call sendFeedbackMessage = " + if (result) "success" else "failed")

        AppLogger.info("GetuiSdkInfo", "第三方回执接口调用" + if (result) "成功" else "失败")

        // A null payload produces no broadcast.
        if (payload != null) {
                AppLogger.info("GetuiSdkInfo","获取消息")
                val message = String(payload, Encodings.defaultCharset)
                AppLogger.info("GetuiSdkInfo","获取消息数据"+message)
                // Every field defaults to empty and isEixstPic to false, so a JSONException below
                // still leads to a broadcast carrying these defaults.
                var outlink = ""
                var module_id = ""
                var id = ""
                var title = ""
                var content = ""
                var indexPic = ""
                var isEixstPic = false

                try {
                    // The expected shape is a top-level object whose "aps" value holds title,
                    // module_id, id, outlink, alert and an optional indexPic. If "aps" is missing,
                    // getJsonString returns "" and JSONObject("") throws JSONException, which is
                    // caught, and all fields stay empty.
                    val jsonObject = JSONObject(message)
                    val apsObject = JSONObject(getJsonString(jsonObject, "aps"))

                    // The has() and isEmpty checks only turn missing or empty values into "",
                    // which getJsonString already returns for a missing key.
                    title = if (apsObject.has("title") && !TextUtils.isEmpty(getJsonString(apsObject, "title")))
                        getJsonString(apsObject, "title")
                    else
                        ""
                    module_id = if (!TextUtils.isEmpty(getJsonString(apsObject, "module_id")))
                        getJsonString(apsObject, "module_id")
                    else
                        ""
                    id = if (!TextUtils.isEmpty(getJsonString(apsObject, "id")))
                        getJsonString(apsObject, "id")
                    else
                        ""
                    outlink = if (!TextUtils.isEmpty(getJsonString(apsObject, "outlink"))) getJsonString(apsObject, "outlink") else ""
                    // The "alert" field becomes the notification content; when it is empty, the
                    // broadcast substitutes the title.
                    content = if (!TextUtils.isEmpty(getJsonString(apsObject, "alert"))) getJsonString(apsObject, "alert") else ""
                    // This is set from key presence alone, so an "indexPic" key with an empty
                    // value still marks a picture, and the receiver then falls back to the app
                    // icon.
                    isEixstPic = apsObject.has("indexPic")//设置是否有图片的key
                    if (!TextUtils.isEmpty(getJsonString(apsObject, "indexPic"))) {
                        // Any exception while reading indexPic leaves it empty without affecting
                        // the fields already read.
                        try {
                            // The indexPic text is parsed to decide its shape: a JSON object is
                            // assembled into a URL from its parts, and anything else is used as
                            // the URL text directly.
                            val tokener = JSONTokener(getJsonString(apsObject, "indexPic"))
                            val value = tokener.nextValue()
                            if (value is JSONObject) {
                                val indexPicObject = apsObject.getJSONObject("indexPic")
                                if(indexPicObject!=null){
                                    // The four parts are concatenated without separators; for
                                    // example, host "h/", dir "d/", filepath "p/" and filename
                                    // "f.jpg" give "h/d/p/f.jpg", and a missing part contributes
                                    // "".
                                    indexPic=getJsonString(indexPicObject,"host")+getJsonString(indexPicObject,"dir")+getJsonString(indexPicObject,"filepath")+getJsonString(indexPicObject,"filename")
                                }

                            } else {
                                indexPic = getJsonString(apsObject, "indexPic")
                            }
                        } catch (e: Exception) {
                        }
                    }
                } catch (excep: JSONException) {
                }
                // Explicit broadcast to GeituiNotificationReceiver; the extra names are the keys
                // that receiver reads, so renaming one here needs the same change there.
                val intent = Intent(context, GeituiNotificationReceiver::class.java)
                intent.putExtra("outlink",outlink)
                intent.putExtra("module_id",module_id)
                intent.putExtra("title",title)
                intent.putExtra("indexpic",indexPic)
                // Content falls back to the title, so the receiver gets non-empty text whenever
                // the title is non-empty.
                intent.putExtra("content",if(TextUtils.isEmpty(content)) title else content)
                intent.putExtra("id",id)
                intent.putExtra("isEixstPic",isEixstPic)
                context.sendBroadcast(intent)

        }
    }

    // cid 离线上线通知
    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        AppLogger.info("GetuiSdkInfo", "onReceiveOnlineState -> " + if (online) "online" else "offline")
    }

    // 各种事件处理回执
    override fun onReceiveCommandResult(context: Context, cmdMessage: GTCmdMessage) {
        // Every command result is logged, and actions other than the four handled below are only
        // logged.
        AppLogger.info("GetuiSdkInfo", "onReceiveCommandResult -> $cmdMessage")

        val action = cmdMessage.action

        // Each cast assumes the SDK delivers the message subclass that matches the action; the
        // handlers only produce log output.
        if (action == PushConsts.SET_TAG_RESULT) {
            // 设置标签结果
            this.handleSetTagResult(cmdMessage as SetTagCmdMessage)
        } else if (action == PushConsts.THIRDPART_FEEDBACK) {
            // 第三方回执结果
            this.handleFeedbackResult(cmdMessage as FeedbackCmdMessage)
        } else if (action == PushConsts.BIND_ALIAS_RESULT) {
            // 绑定别名结果
            this.handleBindAliasResult(cmdMessage as BindAliasCmdMessage)
        } else if (action == PushConsts.UNBIND_ALIAS_RESULT) {
            // 解绑别名结果
            this.handleUnbindAliasResult(cmdMessage as UnBindAliasCmdMessage)
        }
    }

    //处理结果回执
    fun handleFeedbackResult(feedbackCmdMessage: FeedbackCmdMessage) {
        // Only logs each field of the feedback receipt.
        val appid = feedbackCmdMessage.appid
        val taskid = feedbackCmdMessage.taskId
        val actionid = feedbackCmdMessage.actionId
        val result = feedbackCmdMessage.result
        val timestamp = feedbackCmdMessage.timeStamp
        val cid = feedbackCmdMessage.clientId
        AppLogger.info("GetuiSdkInfo", Strings.format(
                "\n     onReceiveCommandResult -> " +
                        "appid = " +
                        appid +
                        "\n     taskid = " +
                        taskid +
                        "\n     actionid = " +
                        actionid +
                        "\n     result = " +
                        result +
                        "\n     cid = " +
                        cid +
                        "\n     timestamp = " +
                        timestamp +
                        "\n     "))
    }

    // 处理设置标签回调
    fun handleSetTagResult(setTagCmdMessage: SetTagCmdMessage) {
        val sn = setTagCmdMessage.sn
        val code = setTagCmdMessage.code

        val text: String
        // Maps the tag-setting result code to a fixed message for the log. 0 is success, and any
        // code not listed, such as 20005 or 20007, falls to the unknown-error text.
        when (Integer.valueOf(code)) {
            0 -> text = "设置标签成功"
            20001 -> text = "设置标签失败, tag数量过大, 最大不能超过200个"
            20002 -> text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次"
            20003 -> text = "设置标签失败, 标签重复"
            20004 -> text = "设置标签失败, 服务未初始化成功"
            20006 -> text = "设置标签失败, tag 为空"
            20008 -> text = "还未登陆成功"
            20009-> text = "该应用已经在黑名单中,请联系售后支持!"
            20010-> text = "已存 tag 超过限制"
            else -> text = "设置标签失败, 未知异常"
        }

        AppLogger.info("GetuiSdkInfo", "settag result sn = $sn, code = $code, text = $text")
    }

    // 处理 bindAlias 回调
    fun handleBindAliasResult(bindAliasCmdMessage: BindAliasCmdMessage) {
        val sn = bindAliasCmdMessage.sn
        val code = bindAliasCmdMessage.code

        // Starts at the unknown-exception string, so the empty else branch keeps it for codes
        // outside 0 and 30001 to 30008; 30004 maps explicitly to the same string.
        var text = R.string.hmas_bind_alias_unknown_exception

        when (Integer.valueOf(code)) {
            0 -> text = R.string.hmas_bind_alias_success
            30001 -> text = R.string.hmas_bind_alias_error_frequency
            30002 -> text = R.string.hmas_bind_alias_error_param_error
            30003 -> text = R.string.hmas_bind_alias_error_request_filter
            30004 -> text = R.string.hmas_bind_alias_unknown_exception
            30005 -> text = R.string.hmas_bind_alias_error_cid_lost
            30006 -> text = R.string.hmas_bind_alias_error_connect_lost
            30007 -> text = R.string.hmas_bind_alias_error_alias_invalid
            30008 -> text = R.string.hmas_bind_alias_error_sn_invalid
            else -> {
            }
        }

        // The string resource id is resolved through the service's own resources only when the log
        // line is built.
        AppLogger.info("GetuiSdkInfo",
                "bindAlias result sn = " + sn + ", code = " + code + ", text = " + resources.getString(text))
    }

    // 处理 unBindAlias 回调
    fun handleUnbindAliasResult(unbindAliasCmdMessage: UnBindAliasCmdMessage) {
        val sn = unbindAliasCmdMessage.sn
        val code = unbindAliasCmdMessage.code

        // Same scheme as bind alias, using the unbind strings and the same default for unlisted
        // codes.
        var text = R.string.hmas_unbind_alias_unknown_exception

        when (Integer.valueOf(code)) {
            0 -> text = R.string.hmas_unbind_alias_success
            30001 -> text = R.string.hmas_unbind_alias_error_frequency
            30002 -> text = R.string.hmas_unbind_alias_error_param_error
            30003 -> text = R.string.hmas_unbind_alias_error_request_filter
            30004 -> text = R.string.hmas_unbind_alias_unknown_exception
            30005 -> text = R.string.hmas_unbind_alias_error_cid_lost
            30006 -> text = R.string.hmas_unbind_alias_error_connect_lost
            30007 -> text = R.string.hmas_unbind_alias_error_alias_invalid
            30008 ->  text = R.string.hmas_unbind_alias_error_sn_invalid
            else -> {
            }
        }

        AppLogger.info("GetuiSdkInfo",
                "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + resources.getString(text))
    }

    // 通知点击
    @Suppress("UNUSED_PARAMETER")
    override fun onNotificationMessageClicked(context: Context, gtNotificationMessage: GTNotificationMessage) {
        // Only logs the clicked notification's fields; nothing is opened here.
        AppLogger.info(
                "GetuiSdkInfo", Strings.format("\n     onNotificationMessageClicked -> " +
                "appid = " +
                gtNotificationMessage.appid +
                "\n     taskid = " +
                gtNotificationMessage.taskId +
                "\n     messageid = " +
                gtNotificationMessage.messageId +
                "\n     pkg = " +
                gtNotificationMessage.pkgName +
                "\n     cid = " +
                gtNotificationMessage.clientId +
                "\n     title = " +
                gtNotificationMessage.title +
                "\n     content = " +
                gtNotificationMessage.content +
                "\n     "))

    }

    // 通知到达
    @Suppress("UNUSED_PARAMETER")
    override fun onNotificationMessageArrived(context: Context, gtNotificationMessage: GTNotificationMessage) {
        // Only logs the arrived notification's fields.
        AppLogger.info(
                "GetuiSdkInfo", Strings.format("\n     onNotificationMessageArrived -> " +
                "appid = " +
                gtNotificationMessage.appid +
                "\n     taskid = " +
                gtNotificationMessage.taskId +
                "\n     messageid = " +
                gtNotificationMessage.messageId +
                "\n     pkg = " +
                gtNotificationMessage.pkgName +
                "\n     cid = " +
                gtNotificationMessage.clientId +
                "\n     title = " +
                gtNotificationMessage.title +
                "\n     content = " +
                gtNotificationMessage.content +
                "\n     "))
    }

    @Suppress("UNUSED_PARAMETER")
    override  fun onReceiveDeviceToken(context: Context, token: String) {
        // The superclass call runs first, then the token is logged and passed to
        // PushRegistry.holder.onDeviceToken, in parallel with how saveClientId forwards the client
        // id.
        super.onReceiveDeviceToken(context, token)

        AppLogger.info("GetuiSdkInfo", "onReceiveDeviceToken: $token")

        PushRegistry.holder.onDeviceToken(token)
    }
}
