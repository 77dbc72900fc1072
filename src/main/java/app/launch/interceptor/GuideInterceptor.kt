/*
 * Shows guide pages on first launch, then hands control to the next interceptor. process tracks a
 * firstInstallLaunchApp event on every call. It then reads the guide config from
 * ConfigCenter.mainJson and shows the guide only when the config has at least one item. showGuide
 * builds one GuidePage per item. Each page loads its background and content images from a cache
 * directory, falls back to bundled drawables, and reads four integers from a comma-separated
 * margin string. The skip and enter buttons both lead to proceed, so the chain resumes whichever
 * one is tapped.
 */
package app.launch.interceptor

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_architecture.model.GuideConfig
import com.zenbefen.android.lib_hogeview.view.guideview.GuideView
import model.GuidePage
import java.io.File
import jc.AppLogger
import statistics.Statistics
import event.EventDataBuilder
import interceptor.Interceptor
import interceptor.InterceptorRequest

class GuideInterceptor : Interceptor {
    private val TAG = "GuideInterceptor"
    override fun process(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int
    ) {
        AppLogger.debug(TAG, "GuideInterceptor --- process --- start")
        val guide = ConfigCenter.mainJson?.guide
        AppLogger.debug(TAG, "引导图配置为$guide")
        val context = request.container.context
        // The event is sent before the guide config is checked, so it is tracked even when no
        // guide is shown.
        Statistics.track(context, EventDataBuilder.build("firstInstallLaunchApp", emptyMap<String, Any>()))
        // A null guide, null items or an empty list skips straight to proceed.
        if (guide != null && !guide.items.isNullOrEmpty()) {
            // These lambdas become View.OnClickListener instances for the guide's two buttons.
            showGuide(request.container, guide,
                { view -> skipGuide(request, interceptors, index, view) },
                { view -> enterGuide(request, interceptors, index, view) })
        } else {
            proceed(request, interceptors, index)
        }
    }

    /**
     * The clicked view is not used; this only continues the chain.
     */
    private fun skipGuide(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int,
        view: View
    ) {
        proceed(request, interceptors, index)
    }

    /**
     * Identical in effect to skipGuide: the view is not used and the chain continues.
     */
    private fun enterGuide(
        request: InterceptorRequest,
        interceptors: List<Interceptor>,
        index: Int,
        view: View
    ) {
        proceed(request, interceptors, index)
    }

    private fun addGuideView(container: ViewGroup, view: GuideView) {
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun showGuide(
        container: ViewGroup,
        guide: GuideConfig,
        skipListener: View.OnClickListener,
        enterListener: View.OnClickListener
    ) {
        val context = container.context
        val guideView = GuideView(context)
        val resources = context.resources
        guideView.skipButtonText =
            resources.getString(com.zenbefen.android.lib_base.R.string.hmas_guide_default_skip)
        guideView.enterButtonText =
            resources.getString(com.zenbefen.android.lib_base.R.string.hmas_guide_default_enter)
        guideView.enterButtonBackground = ResourcesCompat.getDrawable(
            resources,
            com.zenbefen.android.lib_architecture.R.drawable.guide_enter,
            null
        )
        val dataList: MutableList<GuidePage> = ArrayList()
        guideView.skipListener = skipListener
        guideView.enterListener = enterListener

        //最终引导页素材存放路径
        val localDir = ConfigCenter.cacheTag.toString() + File.separator + "images" + File.separator + "\$global"
        for (item in guide.items.orEmpty()) {
            // Each item's margin needs at least four comma-separated integers, such as
            // "10,20,10,0". They are passed in that order to GuidePage. Fewer parts throw
            // IndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
            val margin = item.margin.split(",")
            // createFromPath returns null when the cached file is missing or cannot be decoded.
            // The fallback uses the bundled drawable named by the file name before its first dot,
            // so "bg_1.png" looks up "bg_1". If no such drawable exists, this throws instead of
            // building a page.
            val drawable = BitmapDrawable.createFromPath(localDir + File.separator + item.bgImage)
                ?: ResourcesCompat.getDrawable(
                    resources,
                    resources.getIdentifier(
                        item.bgImage.split(".")[0], "drawable", context.packageName
                    ), null
                )!!
            // The content image follows the same cache-then-resource lookup as the background.
            val contentDrawable = BitmapDrawable.createFromPath(localDir + File.separator + item.contentImage)
                ?: ResourcesCompat.getDrawable(
                    resources,
                    resources.getIdentifier(
                        item.contentImage.split(".")[0], "drawable", context.packageName
                    ), null
                )!!
            dataList.add(
                GuidePage(
                    drawable, contentDrawable, margin[0].toInt(), margin[1].toInt(),
                    margin[2].toInt(), margin[3].toInt()
                )
            )
        }
        guideView.dataList = dataList
        // Adding the view is posted, so it happens after the current work on the container's
        // queue.
        container.post { addGuideView(container, guideView) }
    }
}
