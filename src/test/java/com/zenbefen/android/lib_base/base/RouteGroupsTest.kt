package com.zenbefen.android.lib_base.base

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.lib_architecture.splash.SplashActivity
import com.zenbefen.android.mod_home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouteGroupsTest {

    @Test
    fun theAppAddsTheRouteGroupsAtStart() {
        RuntimeEnvironment.getApplication()
        // ARouter's own group (autowiring, navigation interceptors): no dex scan finds it here
        assertNotNull(ARouter.getInstance().build("/arouter/service/autowired").navigation())
        // the app's groups resolve their paths to the activities
        for ((path, activity) in listOf("/launcher/splash" to SplashActivity::class.java, "/home/default" to HomeActivity::class.java)) {
            val postcard = ARouter.getInstance().build(path)
            LogisticsCenter.completion(postcard)
            assertEquals(activity, postcard.destination)
        }
    }
}
