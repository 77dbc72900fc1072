/*
 * Subclasses supply the layout, the view model class and initView, while onCreate fixes the order,
 * so each hook can rely on what ran before it; for example, getBindingVariables may use
 * getViewModel. Between onResume and onPause a media-store observer reports screenshots.
 * startStatistic and stopStatistic time the page for Statistics, and a focus listener runs
 * whenever the window regains focus.
 */
package com.zenbefen.android.lib_architecture.base

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import statistics.Statistics

/**
 * Base of the data-binding pages: binds getLayoutId(), creates the page's view model, sets the
 * binding variables, then calls initView, initData and onInitFinished in that order.
 */
abstract class BaseMvvmActivity<T : ViewDataBinding, V : ViewModel> : AppCompatActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    /**
     * Assigned by initViewModel; an override that skips the assignment leaves getViewModel
     * throwing.
     */
    private lateinit var viewModel: V

    private var dialogListener: (() -> Unit)? = null

    /**
     * Holds elapsedRealtime in milliseconds from startStatistic, and 0 while no timing runs.
     */
    private var statisticStartedAt = 0L

    /**
     * Watches the media store for new images while the page is in front; a new one whose path
     * names a screenshot is passed to onGlobalShootCompleted.
     */
    private val screenshotObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // The main-looper Handler makes onChange run on the main thread.
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            val path = latestImagePath() ?: return
            // Every media change reruns the query. A newest path ending in
            // Screenshots/Screenshot_1.png matches; one ending in Camera/IMG_1.jpg does not.
            if (path.contains("screenshot", ignoreCase = true)) onGlobalShootCompleted(path)
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<V>

    abstract fun initView()

    fun getViewModel(): V = viewModel

    /**
     * Variables set on the binding, by BR id.
     */
    open fun getBindingVariables(): MutableMap<Int, Any> = mutableMapOf()

    open fun needTitleBar(): Boolean = true

    /**
     * True to have ARouter fill the page's @Autowired fields.
     */
    open fun useAutowired(): Boolean = false

    open fun readIntentExtras() {
    }

    open fun initViewModel() {
        // ViewModelProvider(this) scopes the model to this activity, so a recreated page gets the
        // same instance back.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
    }

    open fun initData() {
    }

    open fun onInitFinished() {
    }

    /**
     * Called when the page gets the focus back, as when a dialog over it closes.
     */
    fun setOnDialogListener(listener: () -> Unit) {
        // Only one listener is kept; a new call replaces the old one.
        dialogListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!needTitleBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
        if (useAutowired()) {
            // Injection runs before readIntentExtras, so overrides can read the @Autowired fields.
            ARouter.getInstance().inject(this)
        }
        readIntentExtras()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        // This comes after the binding, so binding is set, and before getBindingVariables, so the
        // variables may include the view model.
        initViewModel()
        // Each map key is a BR id; setVariable's result, false for an id the layout lacks, is not
        // checked.
        getBindingVariables().forEach { (id, value) -> binding.setVariable(id, value) }
        initView()
        initData()
        onInitFinished()
    }

    /**
     * A screenshot was taken while this page was in front.
     */
    open fun onGlobalShootCompleted(imgUrl: String?) {
    }

    /**
     * True for pages that must not be counted in the page statistics.
     */
    open fun isStatisticDisabled(): Boolean = false

    fun startStatistic() {
        statisticStartedAt = SystemClock.elapsedRealtime()
    }

    /**
     * Reports the page and how long it was shown since startStatistic.
     */
    fun stopStatistic() {
        // Returns early when no timing runs, and the reset below makes a second stop report
        // nothing. A start at 10000 ms and a stop at 13500 ms report a duration of 3500.
        if (statisticStartedAt == 0L) return
        val duration = SystemClock.elapsedRealtime() - statisticStartedAt
        statisticStartedAt = 0L
        Statistics.track(this, mapOf("event" to "pageView", "page" to javaClass.simpleName, "duration" to duration))
    }

    override fun onResume() {
        super.onResume()
        // The observer is registered on each resume and removed in onPause, so screenshots are
        // seen only while the page is in front. Passing true also covers the child URIs of single
        // images.
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver)
    }

    override fun onPause() {
        contentResolver.unregisterContentObserver(screenshotObserver)
        super.onPause()
    }

    private fun latestImagePath(): String? = try {
        // Sorts by DATE_ADDED descending and takes the first row's DATA column; no rows or a null
        // cursor give null.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { if (it.moveToFirst()) it.getString(0) else null }
    } catch (e: SecurityException) {
        null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Runs on every focus gain, not only after a dialog, including on return from another
            // app.
            dialogListener?.invoke()
        }
    }
}
