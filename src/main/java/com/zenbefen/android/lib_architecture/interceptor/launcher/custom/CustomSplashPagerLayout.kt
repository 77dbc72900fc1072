/*
 * Plays a list of launch ads in a ViewPager2 that the user cannot swipe, moving to the next page
 * when each page's countdown ends and running a finish callback after the last page. Callers pass
 * the data to setLaunchData and then call setupPager, which builds the adapter and a page
 * listener. Each page selection starts that page's media after a delay, posts the skip text and
 * starts a Timer. The Timer's ticks run on a background thread and lower the shared skipTimeOut,
 * calling showNextPage when it reaches zero. The last page, or the adapter's callbacks, lead to
 * finishAd, which posts the callback back onto the view's thread.
 */
package com.zenbefen.android.lib_architecture.interceptor.launcher.custom

import app.advert.HomeAdvertisementAdapter
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.zenbefen.android.lib_architecture.R
import jc.AppLogger
import app.player.PlayerSettings
import apk.install.DelayedAction
import java.util.Timer
import java.util.TimerTask

class CustomSplashPagerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val container: ConstraintLayout
    /**
     * Holds the running countdown; showNextPage and the adapter's first callback cancel and clear
     * it so no more ticks fire after the page is left.
     */
    var timer: Timer? = null
    private val tag: String = "AdvertisementView"
    private lateinit var skipResText: String
    /**
     * Seconds left on the current page; it is reset from the page's data on each selection and
     * then lowered by the timer thread.
     */
    var skipTimeOut: Int = 5//倒计时时间
    private val viewPager: ViewPager2
    var index: Int = 0
    private var launches = java.util.ArrayList<com.zenbefen.android.lib_architecture.model.Launch>()
    /**
     * Wait applied only before the first page's media and countdown start; later pages start with
     * no delay.
     */
    private var delay: Long = 0
    private var onAdFinishCallback: () -> Unit = {}

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.home_advertisement, this, true)
        container = findViewById(R.id.container)
        viewPager = findViewById(R.id.viewPager)
    }

    fun setupPager(context: Context) {
        // Has to run before any countdown starts, since skipResText is lateinit and every
        // skip-text update formats it.
        skipResText = context.resources.getString(com.zenbefen.android.lib_base.R.string.hmas_skip_time_out)
        val adapterPager = HomeAdvertisementAdapter(context, {
            timer?.cancel()
            timer = null
            finishAd()
        }, {
            if (it) {
                finishAd()
            } else {
                showNextPage()
            }
        })
        // The adapter and the offscreen limit read launches at this point, so setLaunchData has to
        // be called before setupPager.
        adapterPager.setData(launches)
        viewPager.adapter = adapterPager
        viewPager.offscreenPageLimit = launches.size + 2
        viewPager.isUserInputEnabled = false
        // 设置页面切换监听
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                AppLogger.info(tag, "onPageSelected：$position")
                // 页面切换时启动倒计时
                PlayerSettings.getInstance().update(context)
                DelayedAction().schedule({
                    val isVideo = launches[position].mtype == "video"
                    if (isVideo) {
                        adapterPager.startVideo(launches[position].url)
                    } else if (!TextUtils.isEmpty(launches[position].url)) {
                        if (launches[position].url!!.endsWith(".gif")) {
                            adapterPager.loadImage(launches[position].url!!)
                        }
                    }
                    // A page with no param or time counts down 5 seconds; for example, time 3
                    // shows 3 at once, then 2 and 1 on the next ticks, and the third tick reaches
                    // 0 and moves on.
                    skipTimeOut = launches[position].param?.time?.toInt() ?: 5
                    adapterPager.skipText.postValue(String.format(skipResText, skipTimeOut))
                    startCountdown(adapterPager)
                }, if (position == 0) delay else 0L)
            }
        })
    }

    fun showNextPage() {
        // 获取当前页面索引
        val currentItem = viewPager.currentItem
        // 切换到下一页
        if (currentItem + 1 < launches.size) {
            AppLogger.info(tag, "切换下一页广告：$skipTimeOut")
            // Posted because this can be reached from the Timer thread, and the page change has to
            // happen on the view's thread.
            container.post {
                viewPager.setCurrentItem(currentItem + 1, true)
            }
        } else {
            finishAd()
        }
        timer?.cancel()
        timer = null
    }


    fun setLaunchData(
        launchData: java.util.ArrayList<com.zenbefen.android.lib_architecture.model.Launch>,
        delayPlay: Long = 0
    ) {
        launches = launchData
        delay = delayPlay
    }

    private fun startCountdown(adapterPager: HomeAdvertisementAdapter) {
        AppLogger.info(tag, "开始倒计时：$skipTimeOut")
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // Runs every 1000 ms on the Timer's own thread, and the first tick comes only
                // after a 1000 ms wait.
                skipTimeOut--
                if (skipTimeOut > 0) {
                    // 更新跳过按钮文本
                    AppLogger.info(tag, "倒计时：$skipTimeOut")
                    adapterPager.skipText
                        .postValue(String.format(skipResText, skipTimeOut))
                } else {
                    showNextPage()
                }
            }
        }, 1000, 1000)
    }

    fun setOnAdFinishCallback(callback: () -> Unit) {
        onAdFinishCallback = callback
    }

    private fun finishAd() {
        // Posted so the finish callback runs on the view's thread even when a timer tick reaches
        // this method.
        container.post {
            AppLogger.info(tag, "广告结束")
            PlayerSettings.getInstance().update(context)
            onAdFinishCallback.invoke()
        }
    }

    companion object
}
