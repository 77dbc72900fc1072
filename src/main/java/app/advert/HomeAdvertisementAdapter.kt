/*
 * Binds launch-advertisement items. Each Launch maps from its url to a local file in the advert
 * directory. Video items get a PlayerControlsView and a first-frame poster, and every other type
 * loads the file as an image. The players and image views are kept in maps keyed by url, so
 * loadImage and startVideo can later reach the views that bind created for that url. startVideo
 * does nothing for a url that bind has not yet registered. Once video rendering starts,
 * ImageHideAction hides the poster. Skip and enter taps are reported through the two constructor
 * callbacks.
 */
package app.advert

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.ViewGroup
import com.bumptech.glide.request.RequestOptions
import com.zenbefen.android.lib_architecture.databinding.RecyclerItemHomeAdvertisementBinding
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.Launch
import com.zenbefen.android.lib_base.R
import com.zenbefen.android.lib_hogeview.view.HogeImageView
import com.zenbefen.android.lib_hogeview.view.player.BaseVideoPlayer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import apk.install.DelayedAction
import app.player.PlayBean
import app.player.PlayerControlsView
import app.player.PlayerListener
import app.player.PlayerSettings
import app.util.FileUtils
import app.util.ImageUtil
import hoo.ui.ViewUtils
import app.base.BaseAdapter

class HomeAdvertisementAdapter(
    context: Context,
    private val finishListener: () -> Unit,
    private val nextListener: (isOverAll: Boolean) -> Unit,
) : BaseAdapter<Launch, RecyclerItemHomeAdvertisementBinding>(context) {
    override fun getLayoutId() = com.zenbefen.android.lib_architecture.R.layout.recycler_item_home_advertisement
    /**
     * Default animation file for the enter button, handed to every bound item through data
     * binding.
     */
    val pagName = MutableLiveData<String>("pag/launcher_advertisement_enter.pag")
    /**
     * One LiveData is shared by all items, so each bind overwrites the countdown text that every
     * bound item observes.
     */
    val skipText = MutableLiveData<String>()
    private val videoPlayers = mutableMapOf<String, BaseVideoPlayer>()
    internal val imageViews = mutableMapOf<String, HogeImageView>()

    override fun bind(binding: RecyclerItemHomeAdvertisementBinding, bean: Launch) {
        val url = bean.url
        val path = FileUtils.getFilePath(
            ConfigCenter.getAdvertDir(),
            ConfigCenter.getFileName(bean.url)
        )

        // Only the exact value "video" takes the player path; any other mtype, including an empty
        // one, is treated as an image.
        if (bean.mtype == "video") {
            // The first frame stays in the image view as a poster until playback renders and
            // ImageHideAction hides it.
            val bitmap = extractFrame(path)
            if (bitmap != null) {
                binding.advertisement.setImageBitmap(bitmap)
            }

            ViewUtils.setGone(binding.videoContainer, false)
            val player = PlayerControlsView(context)
            val playBean = PlayBean(path).apply {
                shouldPlay = false
                isWorkMaintainLongPress = true
                singleTap = true
            }
            player.playBean = playBean
            binding.videoContainer.addView(
                player, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Keyed by url, so two items with the same url leave only the later player reachable
            // from startVideo.
            videoPlayers[bean.url] = player
        } else {
            ViewUtils.setGone(binding.videoContainer, true)
            ImageUtil.loadLocalFile(binding.advertisement.context, path, binding.advertisement, null)
        }
        imageViews[bean.url] = binding.advertisement

        ViewUtils.setGone(binding.clEnter, bean.link.isEmpty())
        binding.enterText.text = bean.link_text.takeIf { it.isNotEmpty() } ?: "点击跳转详情页"

        // Falls back to 5 when param or time is null; the number fills the format placeholder, so
        // a time of 3 shows a countdown of 3.
        var skipTime = bean.param?.time?.toInt() ?: 5
        skipText.setValue(
            String.format(context.resources.getString(R.string.hmas_skip_time_out), skipTime)
        )

        binding.skipText = skipText
        binding.pagName = pagName    // 动画文件名
        // The adapter's context must be a LifecycleOwner, otherwise this cast throws
        // ClassCastException.
        binding.lifecycleOwner = context as LifecycleOwner
        // The flag is true only when is_over is present and differs from "1"; a missing param or
        // is_over gives false.
        ViewUtils.setGone(binding.skip, bean.param?.is_over?.let { it != "1" } ?: false)
        binding.enter.setRepeatCount(0)
        binding.enter.play()

        // 跳过
        binding.skip.setOnClickListener {
            // Only the exact value "1" counts as skipping all remaining adverts; null or anything
            // else passes false.
            val isOverAll = bean.param?.is_over_all == "1"
            nextListener(isOverAll)
        }

        // 点击进入
        binding.enter.setOnClickListener {
            // Players are released first, then the link is posted, with null when it is empty, and
            // only then is the host told to finish.
            PlayerSettings.getInstance().releaseAll(context)
            ConfigCenter.configPathState.postValue(bean.link.takeIf { it.isNotEmpty() })
            finishListener()
        }
    }

    private fun extractFrame(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(path)

        // 获取第一帧
        return retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    }

    /**
     * Reloads a url's file into its registered image view with the Glide memory cache skipped, so
     * the file is decoded again rather than served from memory; an unregistered url does nothing.
     */
    fun loadImage(url: String) {
        val path = FileUtils.getFilePath(
            ConfigCenter.getAdvertDir(),
            ConfigCenter.getFileName(url)
        )
        imageViews[url]?.let {
            ImageUtil.loadLocalFile(it.context, path, it, RequestOptions().apply {
                skipMemoryCache(true)
            })
        }
    }

    fun startVideo(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            if (videoPlayers[url] != null) {
                val path = FileUtils.getFilePath(
                    ConfigCenter.getAdvertDir(),
                    ConfigCenter.getFileName(url!!)
                )
                val playBean = PlayBean(path).apply {
                    shouldPlay = false
                    isWorkMaintainLongPress = true
                    singleTap = true
                }
                // The listener is attached per call, and its only active hook, render start,
                // schedules the poster hide with a delay argument of 100.
                videoPlayers[url]!!.play()
                videoPlayers[url]!!.setPlayerListener(object : PlayerListener {
                    override fun onRenderStart() {
                        DelayedAction().schedule(ImageHideAction(this@HomeAdvertisementAdapter, url), 100)
                    }
                    override fun onPrepared() {
                    }
                    override fun onCompletion() {
                    }
                    override fun onError(what: Int, msg: String) {
                    }
                    override fun onPlayingChanged(isPlaying: Boolean) {
                    }
                })
            }
        }
    }
}
