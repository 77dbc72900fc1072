/*
 * Exposes a native video player as a uni-app component, which DravoNorInitializer registers with
 * HooSDK under "videoPlayer". initComponentHostView builds a PlayerControlsView inside a
 * RelativeLayout sized to the parent; until then videoPlayer is null, and the property setters
 * only store their values. The url and autoPlay setters call startPlay. startPlay packs the url,
 * live and vertical flags into a PlayBean and plays it when autoPlay is set. Activity pause,
 * resume and destroy events are forwarded to the player.
 */
package com.zenbefen.android.comp_dravonor

import android.content.Context
import android.text.TextUtils
import android.widget.RelativeLayout
import app.player.HeaderStatus
import app.player.PlayBean
import app.player.PlayerControlsView
import com.zenbefen.android.lib_hogeview.view.player.BaseVideoPlayer
import com.zenbefen.hoosdk.framework.HooComponent
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.ui.action.BasicComponentData
import com.taobao.weex.ui.component.WXVContainer
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.ui.component.UniComponentProp
import jc.AppLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * <p>
 * <b>描述：</b> 有我平台插件播放器<br/>
 */
class HooVideoPlayer(
    instance: WXSDKInstance?, parent: WXVContainer<*>?, lazy: Boolean,
    data: BasicComponentData<*>?
) : HooComponent<RelativeLayout>(
    instance,
    parent,
    lazy,
    data
) {
    /**
     * Assigned once in the init block and used as the log tag in every call.
     */
    private val TAG: String

    private var sourceUrl //视频地址
            : String? = null
    private var isLive //是否是直播类型
            = false
    private var isVertical: Boolean = false // 是否是竖版视频
    private lateinit var videoContainer: RelativeLayout //视频容器
    private var autoPlay //自动播放
            = false
    /**
     * Null until initComponentHostView runs, so each method checks it or calls it with a safe call
     * first.
     */
    private var videoPlayer: BaseVideoPlayer? = null

    private var context: Context? = null

    init {
        TAG = "HooVideoPlayer"
    }

    /**
     * 将字符串表示转换成boolean类型
     * @param data
     * @return
     */
    private fun parseBoolean(data: String): Boolean {
        // Only "1" or "true" in any letter case give true. For example, "TRUE" gives true, while
        // "0", "yes" and "" give false.
        return !TextUtils.isEmpty(data) && (data == "1" || data.equals(
            "true",
            ignoreCase = true
        ))
    }

    /**
     * 开始播放
     */
    private fun startPlay() {
        // Nothing happens without a url. Each call builds a new PlayBean from the current fields,
        // so setting url and then autoPlay hands the player a fresh bean twice. play() is called
        // only while autoPlay is true.
        if (TextUtils.isEmpty(sourceUrl)) {
            return
        }
        if (videoPlayer != null) {
            val playBean =
                PlayBean(sourceUrl!!)
            playBean.setLive(isLive)
            playBean.setVertical(isVertical)
            videoPlayer!!.setPlayBean(playBean)
            if (autoPlay) {
                videoPlayer!!.play()
            }
        }
    }

    /**
     * 自动播放
     * @param auto
     */
    @UniComponentProp(name = "autoPlay")
    fun autoPlay(auto: String) {
        AppLogger.debug(TAG, "[autoPlay] ：$auto")
        this.autoPlay = parseBoolean(auto)
        startPlay()
    }

    /**
     * 当前播放时间
     * @param callback
     */
    @UniJSMethod
    fun getCurrentPosition(callback: JSCallback?) {
        try {
            val resultJson = JSONObject()
            // The "duration" key carries the current position. If the player is null, org.json's
            // put with a null value removes the key, and the callback gets "{}".
            // invokeAndKeepAlive lets the same callback be invoked again.
            resultJson.put("duration", videoPlayer?.getCurrentPosition())
            callback!!.invokeAndKeepAlive(resultJson.toString())
        } catch (e: JSONException) {
        }
    }

    /**
     * 是否是直播类型
     * @param live
     */
    @UniComponentProp(name = "isLive")
    fun isLive(live: String) {
        AppLogger.debug(TAG, "[isLive] ：$live")
        this.isLive = parseBoolean(live)
        // Applied to an existing player at once; the stored flag also goes into the next PlayBean
        // built by startPlay.
        videoPlayer?.setIsLive(this.isLive)
    }

    @UniComponentProp(name = "isVerticalVideo")
    fun isVerticalVideo(isVerticalVideo: String) {
        AppLogger.debug(TAG, "[isVerticalVideo] ：$isVerticalVideo")
        this.isVertical = parseBoolean(isVerticalVideo)
        videoPlayer?.setIsVertical(this.isVertical)
    }

    /**
     * Destroy, pause and resume from the activity map onto videoDestory, pause and resume, so JS
     * callers and the lifecycle share one path.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        videoDestory()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        pause()
    }

    override fun onActivityResume() {
        super.onActivityResume()
        resume()
    }

    /**
     * 暂停播放
     */
    @UniJSMethod
    fun pause() {
        AppLogger.debug(TAG, "[pause]")
        if (videoPlayer != null) {
            videoPlayer!!.pause()
        }
    }

    /**
     * 继续播放
     */
    @UniJSMethod
    fun resume() {
        AppLogger.debug(TAG, "[resume]")
        if (videoPlayer != null) {
            videoPlayer!!.resume()
        }
    }

    /**
     * 拖动到指定位置播放（点播视频用）
     * @param time
     */
    @UniJSMethod
    fun seekTo(time: Long) {
        AppLogger.debug(TAG, "[seekTo] ：$time")
        if (videoPlayer != null) {
            videoPlayer!!.seekTo(time)
        }
    }


    /**
     * 视频地址
     * @param url
     */
    @UniComponentProp(name = "url")
    fun setSourceUrl(url: String) {
        AppLogger.debug(TAG, "[setSourceUrl] ：$url")
        this.sourceUrl = url
        startPlay()
    }

    /**
     * 视频销毁
     */
    @UniJSMethod
    fun videoDestory() {
        AppLogger.debug(TAG, "[videoDestroy]")
        if (videoPlayer != null) {
            videoPlayer!!.release()
        }
    }

    override fun initComponentHostView(context: Context): RelativeLayout {
        this.context = context
        videoContainer = RelativeLayout(context)
        videoPlayer = PlayerControlsView(context)
        videoPlayer!!.setBackStatus(HeaderStatus.HIDDEN)
        // The parent's layout size is truncated to Int for the layout params; for example, 360.9
        // becomes 360.
        val width = parent.getLayoutWidth().toInt()
        val height = parent.getLayoutHeight().toInt()

        AppLogger.warn(TAG, "width:$width  height:$height")

        val layoutParams = RelativeLayout.LayoutParams(
            width,
            height
        )

        videoContainer.addView(videoPlayer, layoutParams)

        return videoContainer
    }

    /**
     * 全屏
     * @param force
     */
    @UniComponentProp(name = "forceFullScreen")
    fun forceFullScreen(force: String) {
        AppLogger.debug(TAG, "[forceFullScreen] ：$force")
    }

    /**
     * 圆角弧度
     * @param radius
     */
    @UniComponentProp(name = "radius")
    fun setRadius(radius: String) {
        AppLogger.debug(TAG, "[setRadius] ：$radius")
    }

    /**
     * 小窗模式
     * @param isSmall
     */
    @UniComponentProp(name = "smallPlayer")
    fun setTinyMode(isSmall: String) {
        AppLogger.debug(TAG, "[smallPlayer] ：$isSmall")
    }
}
