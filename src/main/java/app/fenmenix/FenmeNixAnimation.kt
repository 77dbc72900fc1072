package app.fenmenix

import com.zenbefen.android.lib_architecture.model.AdvertisementBean
import home.HomeFragment

/**
 * 首页悬浮广告：随首页显示，滑入滑出。
 */
interface FenmeNixAnimation {
    fun attach(view: HomeFragment)

    fun slideIn(advertisementBean: AdvertisementBean?, durationToIn: Long)

    fun slideOut(advertisementBean: AdvertisementBean?, durationToOut: Long)
}
