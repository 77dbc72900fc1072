/*
 * Builds the native views that a HogeWebView shows for render items of type audio, image and
 * video, and caches them on that web view by item name. Each item's data is read from hmasData
 * under the item's name. obtainRenderView is the entry point: it returns an already registered
 * view, or it picks a builder by type and registers the result. Image and video-preview views
 * start non-clickable. Their listeners send taps to an outlink or the photo browser, long presses
 * to a save/QR dialog, and preview taps to createPlayerView. createPlayerView lays a player over
 * the preview, makes its container clickable only while the player UI is visible, and removes the
 * container when playback exits.
 */
package render

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import apk.install.CacheCleaner
import apk.install.CommonMethods
import apk.install.Md5Helper
import app.dialog.DialogOption
import app.dialog.OptionsDialog
import app.player.PlayBean
import app.player.PlayerControlsView
import app.player.PlayerEventListener
import app.player.UiVisibleListener
import app.util.DensityUtils2
import app.util.ImageSaver
import app.util.ImageUtil
import app.util.JsonUtils
import com.zenbefen.android.comp_webview.view.HogeWebImageView
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView
import com.zenbefen.android.lib_architecture.R
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.util.NewsDetailViewWrapper
import com.zenbefen.android.lib_hogeview.model.RenderBeanItem
import com.zenbefen.android.lib_hogeview.view.HogeImageView
import com.zenbefen.android.lib_hogeview.view.audio.progressview.BaseAudioView
import com.google.gson.JsonObject
import jc.AppLogger
import org.json.JSONObject
import router.FlutterRouter

/**
 * 页面构件渲染的工具类
 * 1.获取不同类型的构建视图
 * 2.设置点击事件
 */
class RenderViewUtil {
    companion object {
        fun onPhotoClick(
            jsonObject: JSONObject,
            imageIndex: Int,
            context: Context,
            imagesJson: String,
            view: View
        ) {
            val outLink = getOutLink(jsonObject, imageIndex)
            var url = outLink
            // isBlank means an outlink made only of whitespace also falls back to the photo
            // browser route.
            if (outLink.isBlank()) {
                url = "hmas://tuji/f_photo_browser?index=" + imageIndex + "&images=" + imagesJson
            }
            FlutterRouter.open(url, context)
        }

        /**
         * Starts QR decoding of the image URL and returns true at once, so the long press counts
         * as consumed. The options dialog only appears later, when the decode callback runs.
         */
        fun onPhotoLongClick(
            hogeWebImageView: HogeWebImageView,
            context: Context,
            view: View
        ): Boolean {
            AppLogger.log(
                TAG,
                "\u957f\u6309\u56fe\u7247"
            )
            CommonMethods.decodeQR(
                DensityUtils2.getImageUrl(
                    hogeWebImageView
                )
            ) { qrCode ->
                AppLogger.log(TAG, "扫码结果为: $qrCode")
                val options = mutableListOf<DialogOption>()
                // The option lambdas capture this variable and read it when clicked. By then it
                // holds the dialog assigned below, so dismiss closes the same dialog that was
                // shown.
                var dialog: OptionsDialog? = null
                options.add(
                    DialogOption("保存到相册") {
                        AppLogger.log(
                            TAG,
                            "保存到相册"
                        )
                        ImageSaver.saveToAlbum(
                            context,
                            DensityUtils2.getImageUrl(hogeWebImageView)
                        )
                        dialog?.dismiss()
                    }
                )
                // Saving to the album is always offered. The QR option is added only when decoding
                // produced non-empty text, and choosing it opens that text as a route.
                if (!TextUtils.isEmpty(qrCode)) {
                    options.add(
                        DialogOption("识别二维码") {
                            AppLogger.log(
                                TAG,
                                "识别二维码: $qrCode"
                            )
                            FlutterRouter.open(qrCode, context)
                            dialog?.dismiss()
                        }
                    )
                }
                dialog = OptionsDialog(
                    context,
                    options,
                    "取消"
                )
                dialog.show()
                // Gravity is applied after show(), which places the shown dialog at the bottom of
                // its window.
                dialog.getWindow()?.setGravity(Gravity.BOTTOM)
            }
            return true
        }

        /**
         * The player is added to the same parent with the tapped view's layout params and
         * translation, so it covers the same spot. Because it is added later, it is drawn above.
         * The tapped view must already be attached, since its parent is cast to ViewGroup. The
         * preview stays underneath, and autoplay is requested.
         */
        fun onVideoPreviewClick(
            context: Context,
            renderBeanItem: RenderBeanItem,
            hmasData: JSONObject,
            it: View
        ) {
            val parentLayout = it.parent as ViewGroup
            val container = createPlayerView(context, renderBeanItem, hmasData, true)
            container.translationX = it.translationX
            container.translationY = it.translationY
            parentLayout.addView(container, it.layoutParams)
        }

        fun onPlayerContainerClick(
            player: PlayerControlsView,
            view: View
        ) {
            // 容器不可点击时转交给播放器处理
            if (!view.isClickable) {
                // Controls toggle only when the container reports not clickable. When the
                // container is clickable, this handler does nothing.
                player.toggleControls()
            }
        }

        /**
         * The view is always tagged "audio". When hmasData has no entry for the name, it is
         * returned without initView or a URL. getString throws JSONException if video_url or title
         * is missing from the entry.
         */
        fun createAudioView(
            context: Context,
            renderBeanItem: RenderBeanItem,
            hmasData: JSONObject
        ): BaseAudioView {
            val audioView = BaseAudioView(context)
            audioView.tag = "audio"
            if (hmasData.has(renderBeanItem.name)) {
                val audioDetail = hmasData.getJSONObject(renderBeanItem.name)
                val m3u8 = audioDetail.getString("video_url")
                // The id is the MD5 of the stream URL, so every view built for the same URL gets
                // the same id.
                val audioUrlMap = mapOf(
                    "m3u8" to m3u8,
                    "title" to audioDetail.getString("title"),
                    "id" to Md5Helper.md5(m3u8)
                ) // 生成唯一标识
                // The background colour comes from the news page config (see getAudioBgColor). It
                // is set before initView and setVideoUrl.
                audioView.setBgColor(
                    getAudioBgColor()
                )
                audioView.initView(context)
                audioView.setVideoUrl(audioUrlMap)
            }
            return audioView
        }

        /**
         * The image URL comes from buildImageUrl and is then passed through
         * CacheCleaner.buildImageUrl with the optional viewWidth and viewHeight before loading.
         * Each early return gives back a plain center-cropped view with no image and no listeners.
         */
        fun createImageView(
            context: Context,
            renderBeanItem: RenderBeanItem,
            hmasData: JSONObject,
            imageIndex: Int,
            imagesJson: String,
            viewWidth: Int?,
            viewHeight: Int?
        ): View {
            val imageView = HogeWebImageView(
                context
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // With no entry for this name, the bare image view is returned, as the audio and
            // video builders do.
            if (!hmasData.has(renderBeanItem.name)) {
                return imageView
            }
            val viewData = hmasData.getJSONObject(renderBeanItem.name)
            // Image loading is skipped for an Activity that is finishing.
            if (context is Activity && context.isFinishing()) {
                return imageView
            }

            val imageUrl = buildImageUrl(viewData)
            val newImageUrl = CacheCleaner.buildImageUrl(imageUrl, viewWidth, viewHeight, false)
            ImageUtil.loadUrl(context, newImageUrl, imageView)
            // Tap opens the outlink or photo browser with this image's index. Long press offers
            // save and QR options for the loaded URL.
            imageView.setOnClickListener { view ->
                onPhotoClick(viewData, imageIndex, context, imagesJson, view)
            }
            imageView.setOnLongClickListener2 { view ->
                onPhotoLongClick(imageView, context, view)
            }
            // 默认不可点击、不可长按
            imageView.setClickable(false)
            imageView.setLongClickable(false)
            return imageView
        }

        /**
         * An existing view registered under the item name is returned as is, whatever the type. In
         * that case hmasData, imageIndex and sizes are not read again. For a type other than
         * audio, image or video, view stays null, and that null is registered and returned.
         */
        fun obtainRenderView(
            hogeWebView: HogeWebView,
            renderBeanItem: RenderBeanItem,
            hmasData: JSONObject,
            imageIndex: Int,
            imagesJson: String,
            viewWidth: Int?,
            viewHeight: Int?
        ): View? {
            val context = hogeWebView.context
            //不重复创建视图
            var view: View? = null
            if (hogeWebView.getRenderView(renderBeanItem.name) != null) {
                view = hogeWebView.getRenderView(
                    renderBeanItem.name
                )
            } else {
                when (renderBeanItem.type) {
                    "audio" -> {
                        view =
                            createAudioView(
                                context,
                                renderBeanItem,
                                hmasData
                            )
                    }

                    "image" -> {
                        view =
                            createImageView(
                                context,
                                renderBeanItem,
                                hmasData,
                                imageIndex,
                                imagesJson,
                                viewWidth,
                                viewHeight
                            )
                    }

                    "video" -> {
                        view =
                            createVideoPreviewView(
                                context,
                                renderBeanItem,
                                hmasData,
                                viewWidth,
                                viewHeight
                            )
                    }
                }
                hogeWebView.addRenderView(
                    renderBeanItem.name,
                    view
                )
            }
            return view
        }

        /**
         * 创建视频预览视图
         *  1.创建预览图ImageView
         *  2.创建播放图标ImageView
         *  3.根据配置设置播放图标的位置
         */
        fun createVideoPreviewView(
            context: Context,
            renderBeanItem: RenderBeanItem,
            hmasData: JSONObject,
            viewWidth: Int?,
            viewHeight: Int?
        ): View {
            // The wrapper stacks the preview image, filling the wrapper, with a 150 by 150 play
            // icon whose position comes from the main config.
            val wrapper =
                RelativeLayout(
                    context
                )
            //1.创建ImageView
            val videoPreviewView =
                HogeImageView(
                    context
                )
            if (hmasData.has(renderBeanItem.name)) {
                val viewData = hmasData.getJSONObject(renderBeanItem.name)
                var imageSourceUrl: String? = null
                // Any exception while reading indexpic leaves imageSourceUrl null.
                // buildIndexPicUrl also returns null when host or filename is missing. Either way,
                // the placeholder drawable is loaded instead.
                try {
                    // 获取 "indexpic" 字段对象
                    val indexpicObject: JSONObject? = if (viewData.has("indexpic"))
                        viewData.getJSONObject("indexpic")
                    else
                        null

                    // 调用函数拼接完整 URL
                    imageSourceUrl = buildIndexPicUrl(indexpicObject)

                } catch (e: Exception) {
                }
                //2.设置预览图片
                videoPreviewView.setBackgroundColor(
                    Color.parseColor(
                        "#f5f6f8"
                    )
                )
                videoPreviewView.scaleType = ImageView.ScaleType.CENTER_CROP
                // For a finishing Activity, the bare preview image is returned, without the
                // wrapper, play icon or click listener.
                if (context is Activity && context.isFinishing()) {
                    return videoPreviewView
                }
                if (imageSourceUrl == null || imageSourceUrl.isEmpty()) {
                    ImageUtil.loadResource(
                        context,
                        R.drawable.hmas_image_placeholder,
                        videoPreviewView
                    )
                } else {
                    // The cover URL is resized through CacheCleaner with the optional view size,
                    // the same way createImageView does.
                    val newImageSourceUrl = CacheCleaner.buildImageUrl(
                        imageSourceUrl,
                        viewWidth,
                        viewHeight,
                        false
                    )
                    ImageUtil.loadUrl(
                        context,
                        newImageSourceUrl,
                        videoPreviewView
                    )
                }
            }

            val playImageView =
                HogeImageView(
                    context
                )
            //3.设置播放ImageView
            if (context is Activity && context.isFinishing()) {
                AppLogger.log(TAG, "终止构建视频预览图")
                return wrapper
            }
            ImageUtil.loadResource(
                context,
                R.drawable.hmas_video_play,
                playImageView
            )
            // -1 is MATCH_PARENT for both width and height. The preview is added first, so the
            // play icon added later is drawn above it.
            wrapper.addView(
                videoPreviewView,
                -1,
                -1
            )
            val layoutParams =
                RelativeLayout.LayoutParams(
                    150,
                    150
                )
            //4.设置播放ImageView的位置
            val basicProperty: JsonObject? = ConfigCenter.mainJson?.basicProperty
            val playIconPosition: String? = basicProperty?.let {
                val json = basicProperty.toString()
                JsonUtils.getValueByPath(
                    json,
                    "videoPlayer.newsPlayIconPosition"
                )
            }

            // also returns its non-null receiver, so the run block below executes only when no
            // position is set. An unrecognised value takes the else branch, and both cases centre
            // the icon. For example, "bottomRight" adds ALIGN_PARENT_RIGHT and
            // ALIGN_PARENT_BOTTOM.
            playIconPosition?.also {
                when (playIconPosition) {
                    "topCenter" -> {
                        layoutParams.addRule(
                            RelativeLayout.CENTER_HORIZONTAL
                        )
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_TOP
                        )
                    }

                    "topLeft" -> {
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_LEFT
                        )
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_TOP
                        )
                    }

                    "topRight" -> {
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_RIGHT
                        )
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_TOP
                        )
                    }

                    "bottomLeft" -> {
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_LEFT
                        )
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_BOTTOM
                        )
                    }

                    "bottomRight" -> {
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_RIGHT
                        )
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_BOTTOM
                        )
                    }

                    "centerLeft" -> {
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_LEFT
                        )
                        layoutParams.addRule(
                            RelativeLayout.CENTER_VERTICAL
                        )
                    }

                    "centerRight" -> {
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_RIGHT
                        )
                        layoutParams.addRule(
                            RelativeLayout.CENTER_VERTICAL
                        )
                    }

                    "bottomCenter" -> {
                        layoutParams.addRule(
                            RelativeLayout.CENTER_HORIZONTAL
                        )
                        layoutParams.addRule(
                            RelativeLayout.ALIGN_PARENT_BOTTOM
                        )
                    }

                    else -> {
                        layoutParams.addRule(
                            RelativeLayout.CENTER_IN_PARENT
                        )
                    }
                }
            } ?: run {//未设置
                layoutParams.addRule(
                    RelativeLayout.CENTER_IN_PARENT
                )
            }
            // FIT_XY stretches the play drawable to fill the 150 by 150 icon bounds.
            playImageView.scaleType =
                ImageView.ScaleType.FIT_XY
            wrapper.addView(
                playImageView,
                layoutParams
            )
            //5.设置视频预览点击事件
            wrapper.setOnClickListener { view ->
                onVideoPreviewClick(
                    context,
                    renderBeanItem,
                    hmasData,
                    view
                )
            }
            // 默认不可点击
            wrapper.setClickable(false)
            // Like the image view, the wrapper is returned non-clickable even though a click
            // listener is attached.
            return wrapper
        }

        /**
         * Ties the container's clickability to the player UI: the container is clickable exactly
         * while the player reports its UI visible.
         */
        class WrapperVisibilityListener(
            private val wrapper: NewsDetailViewWrapper
        ) : UiVisibleListener {
            override fun onUiVisibleChanged(
                visible: Boolean
            ) {
                wrapper.setClickable(visible)
            }
        }

        /**
         * Only exit has an effect. Start, pause, error and complete events are ignored.
         */
        class PlayerListener(
            private val wrapper: NewsDetailViewWrapper
        ) : PlayerEventListener {
            override fun onStart() {
            }

            override fun onPause() {
            }

            override fun onError(
                errorCode: Int,
                message: String
            ) {
            }

            override fun onComplete() {
            }

            override fun onExit(
                isPortrait: Boolean
            ) {
                // 退出播放时移除播放器容器
                wrapper.removeAllViews()
                if (wrapper.getParent() != null) {
                    val parent = wrapper.getParent() as ViewGroup
                    parent.removeView(wrapper)
                }
            }
        }

        /**
         * The player is tagged "video" and given a fresh generated id. When hmasData has an entry,
         * a PlayBean is built from its video_url and title and set on the player, and playback
         * starts if isAutoPlay is true. Without an entry, an empty player is added. The container
         * ends up non-clickable and disabled, and WrapperVisibilityListener later changes its
         * clickability.
         */
        fun createPlayerView(
            context: Context,
            renderBeanItem: RenderBeanItem,
            hmasData: JSONObject,
            isAutoPlay: Boolean
        ): View {
            val wrapper =
                NewsDetailViewWrapper(
                    context
                )
            val player =
                PlayerControlsView(
                    context
                )
            // 播放器控件显示状态决定外层容器是否可点击
            player.setOnUiVisibleListener(
                WrapperVisibilityListener(
                    wrapper
                )
            )
            wrapper.setClickable(false)
            wrapper.setOnClickListener { view ->
                onPlayerContainerClick(
                    player,
                    view
                )
            }

            player.setTag("video")
            player.setId(View.generateViewId())
            player.setPlayerListener(PlayerListener(wrapper))
            if (hmasData.has(renderBeanItem.name)) {
                val videoDetail = hmasData.getJSONObject(renderBeanItem.name)
                // getString throws JSONException when video_url or title is absent from the entry.
                val m3u8 = videoDetail.getString("video_url")
                val hlsUriBean = PlayBean(m3u8)
                hlsUriBean.setCoverUrl("")
                hlsUriBean.setTitle(videoDetail.getString("title"))
                player.setPlayBean(hlsUriBean)
                if (isAutoPlay) {
                    player.play()
                }
            }
            // The player fills the container (-1 is MATCH_PARENT).
            wrapper.addView(
                player,
                -1,
                -1
            )
            wrapper.setClickable(false)
            wrapper.setEnabled(false)
            return wrapper
        }

        /**
         * Returns the outlink string when the key exists, otherwise an empty string, which
         * onPhotoClick treats as blank.
         */
        fun getOutLink(
            viewData: JSONObject,
            index: Int
        ): String {
            var outLink = ""
            if (viewData.has("outlink")) {
                outLink = viewData.getString("outlink")
            }
            return outLink
        }

        /**
         * Concatenates host, filepath and filename in that order with no separators added; absent
         * keys contribute nothing. For example, host "h/", filepath "p/" and filename "a.jpg" give
         * "h/p/a.jpg". Unlike buildIndexPicUrl, this never returns null.
         */
        fun buildImageUrl(
            viewData: JSONObject
        ): String {
            var host = ""
            var filename: String? = ""
            var filepath = ""
            if (viewData.has("host")) {
                host = viewData.getString("host")
            }
            if (viewData.has("filepath")) {
                filepath = viewData.getString("filepath")
            }
            if (viewData.has("filename")) {
                filename = viewData.getString("filename")
            }
            return "" + host + filepath + filename
        }

        fun buildIndexPicUrl(
            indexPicData: JSONObject?
        ): String? {
            // Returns null for a missing indexpic object.
            if (indexPicData == null) return null
            // 1. 获取所有可选字段，如果字段不存在则返回空字符串以便安全拼接
            val host: String = if (indexPicData.has("host")) {
                indexPicData.getString("host")
            } else {
                ""
            }

            val dir: String? = if (indexPicData.has("dir")) {
                indexPicData.getString("dir")
            } else {
                ""
            }

            val path: String? = if (indexPicData.has("path")) {
                indexPicData.getString("path")
            } else {
                ""
            }

            val filepath: String? = if (indexPicData.has("filepath")) {
                indexPicData.getString("filepath")
            } else {
                "" // 结果为空字符串
            }

            val filename =
                if (indexPicData.has("filename")) indexPicData.getString("filename") else ""

            // 2. 核心拼接逻辑：确保 host 和 filename 存在
            if (host.length <= 0 || filename.length <= 0) {
                return null; // 缺少核心地址或文件名，无法拼接
            }

            // 3. 执行拼接: host + dir + path + filepath + filename
            return "$host$dir$path$filepath$filename"
        }

        // 获取音频播放器控件背景色（取'news'页配置值）
        fun getAudioBgColor(): String {
            // Reads pageConfig.audioBgColor from the "news" page config text. "#002FA7" is
            // returned when the key is absent, when its text is null, or when the path lookup
            // yields null.
            if (ConfigCenter.pageConfigs.containsKey("news")) {
                val configText =
                    ConfigCenter.pageConfigs.get("news")
                if (configText != null) {
                    return JsonUtils.getValueByPath(
                        configText,
                        "pageConfig.audioBgColor"
                    ) ?: "#002FA7"
                }
                return "#002FA7"
            }
            return "#002FA7"
        }
        /**
         * Log tag used by the long-press and video-preview logging in this class.
         */
        private const val TAG: String = "RenderViewUtil"
    }
}
