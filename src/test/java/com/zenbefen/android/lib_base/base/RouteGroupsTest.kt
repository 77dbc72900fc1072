package com.zenbefen.android.lib_base.base

import com.alibaba.android.arouter.launcher.ARouter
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
    }
}
