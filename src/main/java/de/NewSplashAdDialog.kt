/*
 * A full-screen dialog that hands the launches to the splash view and pages them. When the view
 * reports that it is finished, the dialog dismisses itself and then runs onFinish.
 */
package de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zenbefen.android.lib_architecture.model.Launch
import com.zenbefen.android.mod_home.databinding.DialogLatestSplashAdBinding

/**
 * 启动后新下载完成的启动广告：从顶部弹落的全屏广告页，播完或跳过后关闭并回调。
 */
class NewSplashAdDialog(
    private val launches: List<Launch>,
    private val onFinish: () -> Unit
) : DialogFragment() {

    /** 系统重建的弹窗：广告和回调都不在了，直接关闭 */
    constructor() : this(emptyList(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        if (launches.isEmpty()) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogLatestSplashAdBinding.inflate(inflater, container, false)
        // A fresh ArrayList is passed, so the view never holds the dialog's own list.
        binding.customSplashView.setLaunchData(ArrayList(launches))
        binding.customSplashView.setupPager(requireContext())
        binding.customSplashView.setOnAdFinishCallback {
            // Allowing state loss lets this run even after the activity has saved its state, where
            // a plain dismiss would throw.
            dismissAllowingStateLoss()
            onFinish()
        }
        binding.pull.startBounce()
        return binding.root
    }
}
