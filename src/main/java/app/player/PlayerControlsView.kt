/*
 * Builds the player's control overlay: two ActionMenuView rows, one for the small screen and one
 * for full screen, both send clicks to onControlClick, which opens a volume or brightness seek
 * popup or a speed or scale list menu. Entering or leaving full screen swaps which row is visible
 * and which layout params progressLayout uses. The two seek popups are created on first use and
 * share one lazily created Timer. Each popup has its own HidePopupTask that dismisses it 2.5 s
 * after the last interaction, unless the user is still dragging that popup's bar. Header padding
 * and the more and TV buttons follow moreLink and the PlayBean passed to setScreenPlay.
 */
package app.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.zenbefen.android.lib_hogeview.R
import com.zenbefen.android.lib_hogeview.view.player.ActionMenuView
import com.zenbefen.android.lib_hogeview.view.player.BaseVideoPlayer
import com.zenbefen.android.lib_hogeview.view.player.VerticalSeekbar
import com.zenbefen.android.hoobase.util.DensityUtils
import app.util.DensityUtils2
import app.util.StatusBarUtil
import airplay.AirPlaySupport
import popup.PopupPlugin
import app.util.ResourceUtil
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

/**
 * 播放器控制视图：底部操作、音量/亮度、倍速/画面比例弹层等。
 */
@SuppressLint("ClickableViewAccessibility")
class PlayerControlsView(context: Context) : BaseVideoPlayer(context) {

    /**
     * Menu types for the small-screen row, added in array order; setupViews assigns the defaults
     * right before building the row.
     */
    private lateinit var smallScreenMenus: Array<ActionMenuView.MenuType>
    private lateinit var fullScreenMenus: Array<ActionMenuView.MenuType>
    /**
     * True while a finger is on the volume bar; HidePopupTask reads it so a countdown already
     * queued does not close the popup mid-drag.
     */
    private var volumeTracking = false
    private var brightnessTracking = false
    /**
     * Shared by both popups' hide tasks; created in scheduleHide, and cancelled and nulled on
     * detach so the next scheduleHide makes a new one.
     */
    private var hideTimer: Timer? = null

    /**
     * Latest pending hide task per popup, kept so cancelHideTask can cancel it before a new
     * countdown starts.
     */
    private var volumeHideTask: HidePopupTask? = null
    private var brightnessHideTask: HidePopupTask? = null

    /**
     * Created on first show and compared by identity (===) in cancelHideTask, scheduleHide and
     * HidePopupTask to choose which task and tracking flag apply.
     */
    private var volumePopup: SeekPopupWindow? = null
    private var brightnessPopup: SeekPopupWindow? = null
    /**
     * Assigned only inside initVolumePopup / initBrightnessPopup, so they are touched only after
     * the matching popup exists.
     */
    private lateinit var mDialogVolumeProgressBar: VerticalSeekbar
    private lateinit var mDialogBrightProgress: VerticalSeekbar

    /**
     * Built by initLayoutParams and swapped onto progressLayout by the full-screen enter and exit
     * handlers.
     */
    private lateinit var smallScreenParams: RelativeLayout.LayoutParams
    private lateinit var fullScreenParams: RelativeLayout.LayoutParams
    /**
     * List menus built on first show and reused afterwards.
     */
    private var speedMenu: PopupListMenu? = null
    private var scaleMenu: PopupListMenu? = null

    private lateinit var headerMenuMore: ImageView
    private lateinit var playerHeaderMenuTv: ImageView
    /**
     * Key/value config that bindMoreMenu and setScreenPlay replace; while empty the more button
     * stays hidden and header padding depends only on isNotched().
     */
    var moreLink: Map<String, Any?> = LinkedHashMap()
        private set

    private var smallScreenActions: ActionMenuView? = null
    var fullScreenActions: ActionMenuView? = null

    /**
     * Both rows are built and added to actionsLayout here, with only the small-screen row visible;
     * the menu arrays must be assigned before addMenus reads them.
     */
    override fun setupViews(rootView: View) {
        headerMenuMore = findViewById(R.id.player_header_menu_more)
        playerHeaderMenuTv = findViewById(R.id.player_header_menu_tv)

        // Initialize menus
        smallScreenMenus =
            arrayOf(ActionMenuView.MenuType.MENU_VOLUME, ActionMenuView.MenuType.MENU_FULLSCREEN)
        fullScreenMenus = arrayOf(
            ActionMenuView.MenuType.MENU_VOLUME,
            ActionMenuView.MenuType.MENU_BRIGHT,
            ActionMenuView.MenuType.MENU_SCREEN,
            ActionMenuView.MenuType.MENU_SPEED
        )

        // Add small screen actions
        smallScreenActions = ActionMenuView(context).also {
            // isFullScreen defaults to false, so this row gets empty labels and the 10/8 margins.
            addMenus(it, smallScreenMenus)
        }

        // Add full screen actions
        fullScreenActions = ActionMenuView(context).also {
            addMenus(it, fullScreenMenus, true)
        }

        // 初始显示小屏按钮，隐藏全屏按钮
        smallScreenActions?.apply {
            this.visibility = View.VISIBLE
            // Both rows stay in actionsLayout for the view's lifetime; mode changes only flip
            // their visibility.
            actionsLayout.addView(this)
        }
        fullScreenActions?.apply {
            this.visibility = View.GONE
            actionsLayout.addView(this)
        }

        // Must run before any full-screen transition, because those handlers read the lateinit
        // params built here.
        initLayoutParams()
        bindMenuClicks()
    }


    /**
     * super handles the click first; a null view returns after that, and ids not listed below are
     * left to super alone.
     */
    override fun onControlClick(v: View?) {
        super.onControlClick(v)
        v ?: return
        when (v.id) {
            R.id.player_action_volume -> {
                showVolumePopup(v)
            }

            R.id.player_action_bright -> {
                showBrightnessPopup(v)
            }

            R.id.player_action_speed -> {
                showSpeedMenu()
            }

            R.id.player_action_screen -> {
                showScaleMenu()
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.video_player_layout

    /**
     * Only stores the array; no row is rebuilt here, and addMenus reads these arrays only inside
     * setupViews.
     */
    fun setSmallScreenMenus(menus: Array<ActionMenuView.MenuType>) {
        smallScreenMenus = menus
    }

    fun setFullScreenMenus(menus: Array<ActionMenuView.MenuType>) {
        fullScreenMenus = menus
    }

    /**
     * 取消弹窗的自动隐藏任务
     */
    private fun cancelHideTask(popWindow: SeekPopupWindow?) {
        // Matches by identity, so a popup's task is cancelled only when the argument is that exact
        // window; cancelling a TimerTask leaves the shared Timer running.
        if (popWindow === volumePopup) {
            if (volumeHideTask != null) {
                volumeHideTask!!.cancel()
            }
        }
        if (popWindow === brightnessPopup) {
            if (brightnessHideTask != null) {
                brightnessHideTask!!.cancel()
            }
        }
    }


    /**
     * Cancelling the Timer drops every pending hide task at once; a cancelled Timer cannot
     * schedule again, hence the null reset.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (this.hideTimer != null) {
            hideTimer!!.cancel()
            hideTimer = null
        }
    }

    /**
     * Full screen uses the 10 dp header padding; a compact layout hides both rows and keeps
     * progressLayout's current params.
     */
    override fun onEnterFullScreen() {
        super.onEnterFullScreen()
        setLeaveStatusBarHeight(true)
        smallScreenActions?.visibility = View.GONE
        if (isCompactLayout) {
            fullScreenActions?.visibility = View.GONE
        } else {
            fullScreenActions?.visibility = View.VISIBLE
            progressLayout.layoutParams = fullScreenParams
        }
    }

    /**
     * Restores the small-screen row, status-bar header padding and the inline progress params.
     */
    override fun onExitFullScreen() {
        super.onExitFullScreen()
        setLeaveStatusBarHeight(false)
        smallScreenActions?.visibility = View.VISIBLE
        fullScreenActions?.visibility = View.GONE
        progressLayout.layoutParams = smallScreenParams
    }


    /**
     * Returns how far left of the anchor's x the popup is placed. ROTATION_270 gives minus half
     * the anchor width, which shifts it right. Otherwise, with a 100 px anchor and a 95 px popup
     * (38 dp at density 2.5), the result is 50 + (95 / 2.5 = 38) = 88 px.
     */
    private fun calcPopupXOffset(v: View, popWindow: SeekPopupWindow?): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val orientation = wm.defaultDisplay.rotation
        return if (Surface.ROTATION_270 == orientation) {
            -v.width / 2
        } else {
            v.width / 2 + (if (popWindow == null) 0 else (popWindow.width / 2.5).toInt())
        }
    }


    /**
     * Same inflated layout and 38×126 dp size as the volume popup; only the max, listener and
     * settings calls differ.
     */
    private fun initBrightnessPopup() {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.player_dialog_seekbar, null)
        mDialogBrightProgress = layout.findViewById(R.id.dialog_seekbar)
        mDialogBrightProgress.setThumb(
            ResourceUtil.getDrawable(
                mContext,
                R.drawable.player_seek_thumb
            )
        )
        brightnessPopup = SeekPopupWindow(
            mContext,
            layout,
            DensityUtils.dp(38),
            DensityUtils.dp(126)
        )
        // Progress 0..255 is passed to setBrightness unchanged.
        mDialogBrightProgress.max = 255
        mDialogBrightProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so the programmatic setProgress in showBrightnessPopup also
            // writes the value back to settings.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                PlayerSettings.instance.setBrightness(mContext, progress)
            }

            // Cancels any queued hide and raises the flag, so a task already running on the timer
            // thread skips the dismissal.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                cancelHideTask(brightnessPopup)
                brightnessTracking = true
            }

            // Starts a fresh 2.5 s countdown from the moment the finger lifts.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                scheduleHide(brightnessPopup)
                brightnessTracking = false
            }
        })
    }

    /**
     * Appends one item per menu type in array order. The full-screen row gets text labels and
     * 14/15 margins, the small row gets empty text and 10/8 margins. MENU_FULLSCREEN never gets a
     * label, unknown types are skipped and an empty array adds nothing.
     */
    private fun addMenus(
        menuActions: ActionMenuView,
        menus: Array<ActionMenuView.MenuType>,
        isFullScreen: Boolean = false
    ) {
        if (menus.isNotEmpty()) {
            val leftMargin = if (isFullScreen) 14 else 10
            val rightMargin = if (isFullScreen) 15 else 8
            for (menuType in menus) {
                when (menuType) {
                    ActionMenuView.MenuType.MENU_VOLUME -> {
                        menuActions.addItem(
                            menuType,
                            R.drawable.player_icon_volume,
                            if (isFullScreen) "音量" else "",
                            leftMargin = leftMargin,
                            rightMargin = rightMargin,
                        )
                    }

                    ActionMenuView.MenuType.MENU_FULLSCREEN -> {
                        menuActions.addItem(
                            menuType,
                            R.drawable.player_icon_full_screen,
                            leftMargin = leftMargin,
                            rightMargin = rightMargin,
                        )
                    }

                    ActionMenuView.MenuType.MENU_BRIGHT -> {
                        menuActions.addItem(
                            menuType,
                            R.drawable.player_icon_light,
                            if (isFullScreen) "亮度" else "",
                            leftMargin = leftMargin,
                            rightMargin = rightMargin,
                        )
                    }

                    ActionMenuView.MenuType.MENU_SCREEN -> {
                        menuActions.addItem(
                            menuType,
                            R.drawable.player_icon_screen,
                            if (isFullScreen) "画面尺寸" else "",
                            leftMargin = leftMargin,
                            rightMargin = rightMargin,
                        )
                    }

                    ActionMenuView.MenuType.MENU_SPEED -> {
                        menuActions.addItem(
                            menuType,
                            R.drawable.player_icon_speed,
                            if (isFullScreen) "倍速" else "",
                            leftMargin = leftMargin,
                            rightMargin = rightMargin,
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Both rows send the clicked view to onControlClick, which dispatches by view id, so an item
     * opens a popup only if its view has one of the ids checked there.
     */
    private fun bindMenuClicks() {
        smallScreenActions?.setOnMenuClick { view ->
            // Reuse existing click handling logic
            onControlClick(view)
        }
        fullScreenActions?.setOnMenuClick { view ->
            // Reuse existing click handling logic
            onControlClick(view)
        }
    }

    /**
     * 绑定更多按钮
     */
    fun bindMoreMenu(link: Map<String, Any?>, action: () -> Unit) {
        // Replaces moreLink and the click action, then reapplies header padding for the
        // non-full-screen case.
        moreLink = link
        headerMenuMore.setOnClickListener {
            action.invoke()
        }
        setLeaveStatusBarHeight(false)
    }

    /**
     * Acts only when the isLeaveStatusBarHeight entry equals true, "yes", "1" or Int 1, or
     * isNotched() is true; a string "true" or a Long 1 does not match. When nothing matches, the
     * header padding is left as it was.
     */
    private fun setLeaveStatusBarHeight(isFullScreen: Boolean) {
        if (moreLink["isLeaveStatusBarHeight"] == true || moreLink["isLeaveStatusBarHeight"] == "yes" || moreLink["isLeaveStatusBarHeight"] == "1" || moreLink["isLeaveStatusBarHeight"] == 1 || this.isNotched()) {
            // 如果不是全屏页面，顶部预留状态栏高度
            if (!isFullScreen) {
                val statusHeight = StatusBarUtil.statusBarHeight
                headerLayout.setPadding(
                    headerLayout.getPaddingLeft(),
                    statusHeight,
                    headerLayout.getPaddingRight(),
                    headerLayout.getPaddingBottom()
                )
            } else {
                // 10 dp converted to pixels for full screen, e.g. 30 px at density 3.
                var statusHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    this.getResources().getDisplayMetrics()
                ).toInt()
                headerLayout.setPadding(
                    headerLayout.getPaddingLeft(),
                    statusHeight,
                    headerLayout.getPaddingRight(),
                    headerLayout.getPaddingBottom()
                )
            }
        }
    }

    /**
     * Full screen puts the progress bar full width above the play button with a 15 dp bottom
     * margin; small screen puts it on the play button's row, between that button and the actions
     * view.
     */
    private fun initLayoutParams() {
        val anchorId = R.id.player_controller_play
        fullScreenParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            this.addRule(RelativeLayout.ALIGN_PARENT_START)
            this.addRule(RelativeLayout.ALIGN_PARENT_END)
            this.addRule(RelativeLayout.ABOVE, anchorId)
            this.bottomMargin = DensityUtils.dp(15)
        }

        smallScreenParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            this.addRule(RelativeLayout.ALIGN_TOP, anchorId)
            this.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId)
            val actionsId = R.id.player_controller_actions
            this.addRule(RelativeLayout.START_OF, actionsId)
            this.addRule(RelativeLayout.END_OF, anchorId)
            this.bottomMargin = 0
        }
    }

    /**
     * airPlayUtil is stopped before super releases the player.
     */
    override fun onRelease() {
        airPlayUtil?.stop()
        super.onRelease()
    }

    /**
     * 显示亮度调节条
     */
    fun showBrightnessPopup(v: View) {
        // The value is read before the lazy init and applied on every call. Position is computed
        // only when the popup is not already showing, and scheduleHide restarts the countdown each
        // time, so repeated taps keep the popup open.
        val brightness = PlayerSettings.instance.getBrightness(mContext)
        if (this.brightnessPopup == null) {
            initBrightnessPopup()
        }
        val brightnessPopup = this.brightnessPopup
        if (!brightnessPopup!!.isShowing) {
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            // Small screen centres the popup over the anchor: a 95 px popup on a 60 px anchor
            // gives (95 − 60) / 2 = 17 px. Subtracting the popup height from the anchor's top
            // places it above the anchor.
            var xOffset = if (isFullScreen) {
                calcPopupXOffset(v, brightnessPopup)
            } else {
                (brightnessPopup.width - v.width) / 2
            }
            brightnessPopup.showAtLocation(
                v,
                Gravity.NO_GRAVITY,
                location[0] - xOffset,
                location[1] - brightnessPopup.height
            )
            brightnessPopup.showAtLocation(v, Gravity.TOP, 0, 0)
        }
        // Posted so the value is set on a later main-thread turn, after the popup has been shown.
        mDialogBrightProgress.post(Runnable { mDialogBrightProgress.setProgress(brightness) })
        scheduleHide(this.brightnessPopup)
    }


    /**
     * Positions 0..3 map to the 50/75/100/full ScaleSize values. The selected row is read from
     * PlayerSettings on every show, so it reflects changes made elsewhere.
     */
    fun showScaleMenu() {
        if (this.scaleMenu == null) {
            this.scaleMenu = PopupListMenu().apply {
                this.setItems(listOf("50%", "75%", "100%", "满屏"))
                this.setItemClickListener(object : PopupListMenu.ItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        when (position) {
                            0 -> setPlayerScale(ScaleSize.SCALE_SIZE_50)
                            1 -> setPlayerScale(ScaleSize.SCALE_SIZE_75)
                            2 -> setPlayerScale(ScaleSize.SCALE_SIZE_100)
                            3 -> setPlayerScale(ScaleSize.SCALE_SIZE_FULL)
                        }
                        scaleMenu!!.setSelected(position)
                        scaleMenu!!.dismiss()
                    }
                })
            }
        }
        this.scaleMenu!!.setSelected(getScreenScalePos())
        this.scaleMenu!!.show(mContext)
    }


    /**
     * Items run from fastest to slowest, so index 3 is 1.0x; getSpeedSelectPos maps a speed back
     * to its index.
     */
    fun showSpeedMenu() {
        if (this.speedMenu == null) {
            this.speedMenu = PopupListMenu().apply {
                this.setItems(listOf("2.0x", "1.5x", "1.25x", "1.0x", "0.75x"))
                this.setItemClickListener(object : PopupListMenu.ItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        when (position) {
                            // With no videoPlayer the speed is unchanged, yet the item below is
                            // still marked selected.
                            0 -> videoPlayer?.setPlaybackSpeed(2.0f)
                            1 -> videoPlayer?.setPlaybackSpeed(1.5f)
                            2 -> videoPlayer?.setPlaybackSpeed(1.25f)
                            3 -> videoPlayer?.setPlaybackSpeed(1.0f)
                            4 -> videoPlayer?.setPlaybackSpeed(0.75f)
                        }
                        speedMenu!!.setSelected(position)
                        speedMenu!!.dismiss()
                    }
                })
            }
        }
        this.speedMenu!!.setSelected(getSpeedSelectPos())
        this.speedMenu!!.show(mContext)
    }

    /**
     * 显示音量调节条
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showVolumePopup(v: View) {
        // Same flow as showBrightnessPopup, with the bar range taken from getMaxVolume when the
        // popup is first created.
        val volume = PlayerSettings.instance.getVolume(mContext)
        if (this.volumePopup == null) {
            initVolumePopup()
        }
        val volumePopup = this.volumePopup
        if (!volumePopup!!.isShowing) {
            val location = IntArray(2)
            v.getLocationOnScreen(location)
            var xOffset = if (isFullScreen) {
                calcPopupXOffset(v, volumePopup)
            } else {
                (volumePopup.width - v.width) / 2
            }
            volumePopup.showAtLocation(
                v,
                Gravity.NO_GRAVITY,
                location[0] - xOffset,
                location[1] - volumePopup.height
            )
            volumePopup.showAtLocation(v, Gravity.TOP, 0, 0)
        }
        mDialogVolumeProgressBar.post(Runnable { mDialogVolumeProgressBar.setProgress(volume) })
        scheduleHide(this.volumePopup)
    }


    /**
     * Runs after super; when locked, super's result is kept. In the small screen, back shows only
     * with hasBackButton and a backStatus other than HIDDEN, and more needs both hasMoreLink and a
     * non-empty moreLink. In full screen, back always shows and more shows when moreLink is
     * non-empty.
     */
    override fun updateHeaderVisibility(left: Int, center: Int, right: Int) {
        super.updateHeaderVisibility(left, center, right)

        if (isLocked()) {
            return
        }

        if (!isFullScreen) {
            if (hasBackButton() && backStatus != HeaderStatus.HIDDEN) {
                DensityUtils2.show(headerLayout)
                DensityUtils2.show(headerActionBack)
                hideHeader()
            }
            if (hasMoreLink() && moreLink.isNotEmpty()) {
                DensityUtils2.show(headerLayout)
                DensityUtils2.show(headerMenuMore)
            }
            if (this.mTvMenuVisible) {
                // In the small screen the TV button takes the left group's visibility value, but
                // only while it is enabled.
                playerHeaderMenuTv.visibility = left
            }
        } else {
            DensityUtils2.show(headerActionBack)
            if (moreLink.isNotEmpty()) {
                DensityUtils2.show(headerMenuMore)
            }
            if (hasBackButton()) {
                setFixedBackStyle(false)
            }
            if (mTvMenuVisible) {
                DensityUtils2.show(playerHeaderMenuTv)
            }
        }
    }


    /**
     * Zero or negative progress switches to the mute icon; both rows are updated so the hidden one
     * matches when it reappears.
     */
    private fun updateVolumeIcon(progress: Int) {
        val resId = if (progress <= 0) R.drawable.player_icon_mute else R.drawable.player_icon_volume
        smallScreenActions?.setIcon(ActionMenuView.MenuType.MENU_VOLUME, resId)
        fullScreenActions?.setIcon(ActionMenuView.MenuType.MENU_VOLUME, resId)
    }

    /**
     * Runs on the Timer thread; it checks identity and the tracking flag there, then posts the
     * dismissal to the view's thread. isShowing is checked again there because an outside touch
     * may already have closed the popup.
     */
    private inner class HidePopupTask(private val popupWindow: SeekPopupWindow?) : TimerTask() {
        override fun run() {
            if (popupWindow != null) {
                if ((popupWindow === volumePopup && !volumeTracking) || (popupWindow === brightnessPopup && !brightnessTracking)) {
                    this@PlayerControlsView.post {
                        if (popupWindow.isShowing) {
                            popupWindow.dismiss()
                        }
                    }
                }
            }
        }
    }


    /**
     * Each drag step updates the mute icon and then writes the volume.
     */
    private fun initVolumePopup() {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.player_dialog_seekbar, null)
        mDialogVolumeProgressBar = layout.findViewById(R.id.dialog_seekbar)
        mDialogVolumeProgressBar.setThumb(
            ResourceUtil.getDrawable(
                mContext,
                R.drawable.player_seek_thumb
            )
        )
        volumePopup = SeekPopupWindow(
            mContext,
            layout,
            DensityUtils.dp(38),
            DensityUtils.dp(126)
        )
        // The bar range follows the settings' maximum, e.g. 0..15 if getMaxVolume returns 15.
        mDialogVolumeProgressBar.max = PlayerSettings.instance.getMaxVolume(mContext)
        mDialogVolumeProgressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 更新滑动时的图标
                updateVolumeIcon(progress)
                PlayerSettings.instance.setVolume(mContext, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                cancelHideTask(volumePopup)
                volumeTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                scheduleHide(volumePopup)
                volumeTracking = false
            }
        })
    }

    /**
     * 重置弹窗的隐藏任务，2.5秒后自动隐藏
     */
    private fun scheduleHide(popWindow: SeekPopupWindow?) {
        // A TimerTask cannot be scheduled twice, so the old one is cancelled and a new instance is
        // queued for 2500 ms. If neither identity matches, nothing is scheduled.
        cancelHideTask(popWindow)
        if (this.hideTimer == null) {
            this.hideTimer = Timer()
        }
        if (popWindow === volumePopup) {
            val task = HidePopupTask(volumePopup)
            volumeHideTask = task
            hideTimer?.schedule(task, 2500L)
        }
        if (popWindow === brightnessPopup) {
            val task = HidePopupTask(brightnessPopup)
            brightnessHideTask = task
            hideTimer?.schedule(task, 2500L)
        }
    }

    /**
     * Exact float matches only; any other speed, or a null player, selects index 3 (1.0x).
     */
    private fun getSpeedSelectPos(): Int {
        return when (this.videoPlayer?.playbackSpeed) {
            0.75f -> 4
            1.00f -> 3
            1.25f -> 2
            1.50f -> 1
            2.00f -> 0
            else -> 3
        }
    }

    /**
     * Any unlisted value selects index 2 (100%).
     */
    private fun getScreenScalePos(): Int {
        val scaleSize = PlayerSettings.instance.getScaleSize()
        return when (scaleSize) {
            ScaleSize.SCALE_SIZE_50 -> 0
            ScaleSize.SCALE_SIZE_75 -> 1
            ScaleSize.SCALE_SIZE_100 -> 2
            ScaleSize.SCALE_SIZE_FULL -> 3
            else -> 2
        }
    }


    /**
     * Starts true, so until setScreenPlay runs, updateHeaderVisibility still manages the TV
     * button.
     */
    private var mTvMenuVisible = true

    /**
     * Runs after super. It overwrites any moreLink set by bindMoreMenu and toggles the more
     * button. The TV button needs both the bean's flag and AirPlaySupport.isSupported(); its
     * listener captures this playBean, so a later call replaces the URL it plays.
     */
    override fun setScreenPlay(playBean: PlayBean) {
        super.setScreenPlay(playBean)
        moreLink = playBean.moreLink
        if (moreLink.isNotEmpty()) {
            headerMenuMore.visibility = View.VISIBLE
        } else {
            headerMenuMore.visibility = View.GONE
        }
        mTvMenuVisible = playBean.isTvEnabled && AirPlaySupport.isSupported()
        if (mTvMenuVisible) {
            DensityUtils2.show(playerHeaderMenuTv)
            playerHeaderMenuTv.setOnClickListener {
                airPlayUtil?.play(playBean.airPlayUrl)
            }
        } else {
            DensityUtils2.hide(playerHeaderMenuTv)
        }
    }


    /**
     * Outside-touchable and focusable, so a touch outside closes it; the transparent background
     * drawable goes with those flags, and PopupPlugin is bound once per window.
     */
    private inner class SeekPopupWindow constructor(
        context: Context,
        contentView: View,
        width: Int,
        height: Int
    ) :
        PopupWindow(context) {

        init {
            var height = height
            var width = width
            // Negative sizes become WRAP_CONTENT, so passing MATCH_PARENT (−1) also ends up as
            // WRAP_CONTENT (−2).
            if (height < 0) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            if (width < 0) {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            this.setHeight(height)
            this.setWidth(width)

            this.isOutsideTouchable = true
            this.isFocusable = true
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setContentView(contentView)
            PopupPlugin().bind(popupWindow = this)
        }
    }
}
