/*
 * Drives a video screen. It feeds a PlayBean into a MediaEngine, draws the picture through the
 * layout's TextureView, and keeps the play button, seek bar, time labels, poster and header in
 * step with the engine's callbacks. setScreenPlay (also reached through setPlayBean or playBean)
 * loads a source and may start it. play, pause, resume and seekTo then act on that same engine
 * until release drops it. A once-a-second ticker moves the seek bar while playing. Full screen
 * lifts this view out of its parent into the activity's content view and later puts it back, and
 * the two listeners hear of playing, completion, errors and exit.
 */
package com.zenbefen.android.lib_hogeview.view.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import airplay.AirPlaySupport
import app.player.HeaderStatus
import app.player.PlayBean
import app.player.PlayerEventListener
import app.player.PlayerListener
import app.player.PlayerSettings
import app.player.ScaleSize
import app.player.UiVisibleListener
import com.bumptech.glide.Glide
import com.zenbefen.android.lib_hogeview.R

/**
 * 视频播放器：头部（返回、标题、菜单）、底部控制栏（播放/暂停、进度、操作按钮）、全屏切换。
 * 子类提供布局（layoutRes）并在 setupViews 中补充自己的控件；播放由 [MediaEngine] 完成，画面画在布局的 TextureView 上。
 */
abstract class BaseVideoPlayer(context: Context) : RelativeLayout(context) {

    protected val mContext: Context = context

    abstract val layoutRes: Int

    /**
     * 当前播放的引擎，release 后为空
     */
    var videoPlayer: MediaEngine? = null
        private set

    /**
     * Reading returns the loaded bean. Assigning a non-null bean loads it through setPlayBean;
     * assigning null is ignored, so this never clears the bean.
     */
    var playBean: PlayBean?
        get() = currentBean
        @JvmName("assignPlayBean") set(value) {
            value?.let { setPlayBean(it) }
        }
    private var currentBean: PlayBean? = null

    protected lateinit var headerLayout: View
    protected lateinit var headerActionBack: View
    protected lateinit var actionsLayout: ViewGroup
    protected lateinit var progressLayout: View
    private lateinit var headerTitle: TextView
    private lateinit var headerMenuLayout: View
    private lateinit var controllerLayout: View
    private lateinit var playButton: ImageView
    private lateinit var seekBar: SeekBar
    private lateinit var progressCurrent: TextView
    private lateinit var progressTotal: TextView
    private lateinit var videoView: View
    private lateinit var poster: ImageView
    private lateinit var errorView: View
    /**
     * Made from the TextureView's SurfaceTexture once it is available. It is kept so that an
     * engine created later can still be given it in bindEngine.
     */
    private var surface: Surface? = null

    // 播放中每秒按播放器的位置更新进度条
    private val progressTicker = object : Runnable {
        override fun run() {
            // The ticker ends its own chain when there is no engine or it is not playing;
            // onPlaying posts it again.
            val engine = videoPlayer ?: return
            if (!engine.isPlaying) return
            // Setting the progress here also fires onProgressChanged, which updates the
            // current-time label.
            seekBar.progress = engine.currentPosition.toInt()
            postDelayed(this, 1000L)
        }
    }

    protected var airPlayUtil: AirPlaySupport? = null

    var isFullScreen = false
        private set

    /**
     * 竖版视频全屏时使用精简布局
     */
    val isCompactLayout: Boolean
        get() = currentBean?.isVertical == true

    /**
     * Decides whether the back button may show at all; updateHeaderVisibility hides the button
     * whenever this is HIDDEN.
     */
    private var headerBackStatus = HeaderStatus.SHOW
    val backStatus: HeaderStatus
        get() = headerBackStatus

    /**
     * Starts true. toggleControls flips it, and headerVisibility derives the header parts'
     * visibility from it.
     */
    private var controlsVisible = true
    private var locked = false
    private var playerListener: PlayerListener? = null
    private var eventListener: PlayerEventListener? = null
    private var uiVisibleListener: UiVisibleListener? = null

    // 进入全屏前的位置，退出时放回
    private var smallParent: ViewGroup? = null
    /**
     * The index among the old parent's children, so exitFullScreen puts the view back in the same
     * slot among its siblings.
     */
    private var smallIndex = 0
    private var smallParams: ViewGroup.LayoutParams? = null

    init {
        // findViewById returns null for an id the subclass layout lacks, and assigning that to the
        // non-null fields below throws during construction.
        LayoutInflater.from(context).inflate(layoutRes, this, true)
        headerLayout = findViewById(R.id.player_header_layout)
        headerActionBack = findViewById(R.id.player_header_back)
        headerTitle = findViewById(R.id.player_header_title)
        headerMenuLayout = findViewById(R.id.player_header_menu_layout)
        controllerLayout = findViewById(R.id.player_controller_layout)
        actionsLayout = findViewById(R.id.player_controller_actions)
        progressLayout = findViewById(R.id.player_progress_layout)
        playButton = findViewById(R.id.player_controller_play)
        seekBar = findViewById(R.id.player_controller_seekbar)
        progressCurrent = findViewById(R.id.player_progress_current)
        progressTotal = findViewById(R.id.player_progress_total)
        videoView = findViewById(R.id.video_view_layout)
        poster = findViewById(R.id.video_player_poster)
        errorView = findViewById(R.id.player_error_text)
        findViewById<TextureView>(R.id.video_texture_view).surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // Wraps the texture in a Surface and hands it to the engine if one exists;
                // bindEngine passes it to an engine created afterwards.
                surface = Surface(texture).also { videoPlayer?.setSurface(it) }
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                // The engine is detached before the Surface is released. Returning true lets the
                // TextureView release the SurfaceTexture itself.
                videoPlayer?.setSurface(null)
                surface?.release()
                surface = null
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }

        playButton.setOnClickListener { onControlClick(it) }
        headerActionBack.setOnClickListener { onControlClick(it) }
        // A tap anywhere on the player toggles playback when the bean sets singleTap; otherwise it
        // shows or hides the controls.
        setOnClickListener {
            if (currentBean?.singleTap == true) togglePlay() else toggleControls()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for programmatic progress changes from the ticker and seekTo as well as for
                // user drags.
                progressCurrent.text = formatTime(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks only when the finger lifts, so dragging moves the label but not the video.
                seekTo(seekBar.progress.toLong())
            }
        })
        // Runs last, after every shared view is found, so subclasses can use the protected fields
        // in setupViews.
        setupViews(this)
    }

    protected abstract fun setupViews(rootView: View)

    /**
     * 控件点击：播放/暂停、全屏、返回
     */
    open fun onControlClick(v: View?) {
        // A null view or any other id does nothing here, which leaves a subclass free to handle
        // its own ids in an override.
        when (v?.id) {
            R.id.player_controller_play -> togglePlay()
            R.id.player_action_full_screen -> if (isFullScreen) exitFullScreen() else enterFullScreen()
            // In full screen, back only leaves full screen. Otherwise it releases the engine and
            // then tells the event listener to exit.
            R.id.player_header_back -> if (isFullScreen) {
                exitFullScreen()
            } else {
                release()
                eventListener?.onExit(true)
            }
        }
    }

    fun setPlayBean(playBean: PlayBean) {
        setScreenPlay(playBean)
    }

    /**
     * 装载新的播放数据；shouldPlay 为 true 时立即播放
     */
    open fun setScreenPlay(playBean: PlayBean) {
        currentBean = playBean
        // Reuses the current engine. After release, videoPlayer is null, so a fresh engine is made
        // and wired up by bindEngine.
        val engine = videoPlayer ?: MediaEngine().also { bindEngine(it) }
        // setDataSource drops any earlier MediaPlayer and returns the engine to IDLE, so the old
        // video stops here.
        engine.setDataSource(playBean.url)
        errorView.visibility = View.GONE
        headerTitle.text = playBean.title
        if (playBean.coverUrl.isNotEmpty()) {
            Glide.with(poster).load(playBean.coverUrl).into(poster)
        }
        // The poster is shown again for every bean; onPlaying hides it on the first frame of
        // playback.
        poster.visibility = View.VISIBLE
        setIsLive(playBean.isLive)
        // The engine is IDLE at this point, so this shows the play icon.
        updatePlayState()
        if (playBean.shouldPlay) {
            // From IDLE, start only asks the engine to prepare; the UI switches to playing in
            // onEnginePrepared.
            play()
        }
    }

    fun setIsLive(isLive: Boolean) {
        // Writes the flag back into the bean; with no bean, only the progress row changes.
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        currentBean?.isLive = isLive
        progressLayout.visibility = if (isLive) View.INVISIBLE else View.VISIBLE
    }

    fun setIsVertical(isVertical: Boolean) {
        // With a bean, this changes what isCompactLayout reports, which enterFullScreen reads to
        // choose portrait or landscape.
        currentBean?.isVertical = isVertical
    }

    /**
     * 开始播放；未准备好时先准备，准备好后开始（[onEnginePrepared]）
     */
    fun play() {
        val engine = videoPlayer ?: return
        errorView.visibility = View.GONE
        engine.start()
        // Only an engine that was already PREPARED, PAUSED or COMPLETED is PLAYING right after
        // start. Otherwise it is still preparing, and onEnginePrepared calls onPlaying later.
        if (engine.isPlaying) onPlaying()
    }

    private fun bindEngine(engine: MediaEngine) {
        videoPlayer = engine
        // Passes the surface that may already exist, since the TextureView can become available
        // before this engine is created.
        engine.setSurface(surface)
        engine.onPrepared = { onEnginePrepared(engine) }
        // On completion the bar is set to its max so a finished video shows a full bar, and the
        // icon returns to play because the state is COMPLETED.
        engine.onCompletion = {
            removeCallbacks(progressTicker)
            seekBar.progress = seekBar.max
            updatePlayState()
            playerListener?.onPlayingChanged(false)
            playerListener?.onCompletion()
            eventListener?.onComplete()
        }
        // MediaEngine has already released its MediaPlayer and moved to ERROR before this runs, so
        // a later play prepares again from scratch.
        engine.onError = { what, extra ->
            removeCallbacks(progressTicker)
            errorView.visibility = View.VISIBLE
            updatePlayState()
            val message = "can't play ${engine.dataSource} ($extra)"
            playerListener?.onError(what, message)
            eventListener?.onError(what, message)
        }
    }

    private fun onEnginePrepared(engine: MediaEngine) {
        // Duration is 0 when unknown, which gives a bar with max 0. The bar counts milliseconds: a
        // 90-minute video gives 5400000.
        seekBar.max = engine.duration.toInt()
        progressTotal.text = formatTime(engine.duration)
        playerListener?.onPrepared()
        // When play was asked for during preparation, MediaEngine calls start before onPrepared,
        // so isPlaying is already true here.
        if (engine.isPlaying) onPlaying()
    }

    private fun onPlaying() {
        // Removing first keeps a single ticker chain even if onPlaying runs twice in a row.
        removeCallbacks(progressTicker)
        post(progressTicker)
        // The check on visibility makes onRenderStart fire once per loaded bean.
        if (poster.visibility == View.VISIBLE) {
            poster.visibility = View.GONE
            playerListener?.onRenderStart()
        }
        PlayerSettings.getInstance().onPlay(this)
        updatePlayState()
        playerListener?.onPlayingChanged(true)
        eventListener?.onStart()
    }

    fun pause() {
        val engine = videoPlayer ?: return
        // Does nothing unless playing, so listeners hear onPause only for a real pause.
        if (!engine.isPlaying) return
        engine.pause()
        removeCallbacks(progressTicker)
        updatePlayState()
        playerListener?.onPlayingChanged(false)
        eventListener?.onPause()
    }

    /**
     * 继续之前暂停的播放
     */
    fun resume() {
        // Only a PAUSED engine resumes; one that is completed, failed or not yet loaded stays as
        // it is.
        if (videoPlayer?.state == MediaEngine.State.PAUSED) play()
    }

    fun seekTo(position: Long) {
        val engine = videoPlayer ?: return
        // MediaEngine reports the seek target as the position until the seek completes, so the bar
        // and label show the target at once. Without prepared media the seek is ignored and the
        // position reads 0.
        engine.seekTo(position)
        seekBar.progress = engine.currentPosition.toInt()
        progressCurrent.text = formatTime(engine.currentPosition)
    }

    /**
     * Returns 0 when there is no engine or no prepared media.
     */
    fun getCurrentPosition(): Long = videoPlayer?.currentPosition ?: 0L

    fun release() {
        onRelease()
    }

    /**
     * 释放引擎；子类先停掉自己的资源再调用
     */
    protected open fun onRelease() {
        // Full screen is left first so the view is back in its original parent before the engine
        // goes.
        if (isFullScreen) exitFullScreen()
        removeCallbacks(progressTicker)
        videoPlayer?.release()
        // Cleared so that the next setScreenPlay creates a new engine; until then play, pause and
        // seekTo do nothing.
        videoPlayer = null
        PlayerSettings.getInstance().onRelease(this)
        updatePlayState()
    }

    fun setPlayerListener(listener: PlayerListener) {
        playerListener = listener
    }

    /**
     * This has the same name as the PlayerListener setter but fills the other slot. Both listeners
     * can be set, and they are called side by side.
     */
    fun setPlayerListener(listener: PlayerEventListener) {
        eventListener = listener
    }

    fun setOnUiVisibleListener(listener: UiVisibleListener) {
        uiVisibleListener = listener
    }

    fun setBackStatus(status: HeaderStatus) {
        headerBackStatus = status
        // All three header parts follow the controls' visibility; only the back button is also
        // held back by HIDDEN.
        updateHeaderVisibility(headerVisibility(), headerVisibility(), headerVisibility())
    }

    fun hasBackButton(): Boolean = headerBackStatus != HeaderStatus.HIDDEN

    /**
     * False when there is no bean, or when its moreLink is null or empty.
     */
    fun hasMoreLink(): Boolean = currentBean?.moreLink?.isNotEmpty() == true

    fun isLocked(): Boolean = locked

    /**
     * 屏幕有刘海（挖孔）时头部需要避开状态栏
     */
    fun isNotched(): Boolean = rootWindowInsets?.displayCutout != null

    /**
     * 小屏时头部只留返回按钮，不显示标题和阴影
     */
    fun hideHeader() {
        headerTitle.visibility = View.GONE
        // Any later updateHeaderVisibility call puts the header shadow back and resets the title's
        // visibility.
        headerLayout.background = null
    }

    /**
     * 返回按钮带圆形阴影底（画面上没有头部阴影时使用）
     */
    fun setFixedBackStyle(fixed: Boolean) {
        headerActionBack.setBackgroundResource(if (fixed) R.drawable.player_back_circle_shadow else 0)
    }

    fun setPlayerScale(scaleSize: ScaleSize) {
        PlayerSettings.getInstance().setScaleSize(scaleSize)
        // Scales the video layout view about its centre; for example, 1.5 draws it half again as
        // large.
        videoView.scaleX = scaleSize.scale
        videoView.scaleY = scaleSize.scale
    }

    /**
     * 显示或隐藏控制栏
     */
    fun toggleControls() {
        controlsVisible = !controlsVisible
        controllerLayout.visibility = if (controlsVisible) View.VISIBLE else View.GONE
        updateHeaderVisibility(headerVisibility(), headerVisibility(), headerVisibility())
        uiVisibleListener?.onUiVisibleChanged(controlsVisible)
    }

    /**
     * 头部三部分（返回、标题、菜单）的显示状态
     */
    open fun updateHeaderVisibility(left: Int, center: Int, right: Int) {
        headerLayout.visibility = View.VISIBLE
        headerLayout.setBackgroundResource(R.drawable.player_header_shadow)
        // The left argument applies only while a back button is allowed; with HIDDEN, the button
        // stays gone.
        headerActionBack.visibility = if (hasBackButton()) left else View.GONE
        headerTitle.visibility = center
        headerMenuLayout.visibility = right
    }

    /**
     * 返回键：全屏时先退出全屏
     */
    fun handleBackPress(): Boolean {
        // Returns true when it consumed the back press.
        if (!isFullScreen) return false
        exitFullScreen()
        return true
    }

    fun enterFullScreen() {
        // Needs an Activity context and a parent. Without either, or when already in full screen,
        // nothing changes.
        val activity = context as? Activity ?: return
        val parent = parent as? ViewGroup ?: return
        if (isFullScreen) return
        smallParent = parent
        smallIndex = parent.indexOfChild(this)
        smallParams = layoutParams
        // The view must leave its old parent before it can be added to the content view, since a
        // view has only one parent.
        parent.removeView(this)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // A vertical bean stays in portrait; any other bean follows the sensor between the two
        // landscape orientations.
        activity.requestedOrientation = if (isCompactLayout) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        isFullScreen = true
        onEnterFullScreen()
        updateHeaderVisibility(headerVisibility(), headerVisibility(), headerVisibility())
    }

    fun exitFullScreen() {
        val activity = context as? Activity ?: return
        if (!isFullScreen) return
        (parent as? ViewGroup)?.removeView(this)
        smallParent?.addView(this, smallIndex, smallParams)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Always returns to portrait, whatever the orientation was before full screen.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        isFullScreen = false
        onExitFullScreen()
        updateHeaderVisibility(headerVisibility(), headerVisibility(), headerVisibility())
    }

    protected open fun onEnterFullScreen() {}

    protected open fun onExitFullScreen() {}

    private fun togglePlay() {
        if (videoPlayer?.isPlaying == true) pause() else play()
    }

    private fun updatePlayState() {
        val playing = videoPlayer?.isPlaying == true
        playButton.setImageResource(if (playing) R.drawable.player_icon_pause else R.drawable.player_icon_play)
    }

    private fun headerVisibility() = if (controlsVisible) View.VISIBLE else View.GONE

    private fun formatTime(ms: Long): String {
        // Converts to whole seconds as mm:ss, dropping the leftover milliseconds. Minutes are not
        // folded into hours: 125000 gives "02:05", and 3725000 gives "62:05".
        val seconds = ms / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
