package com.zenbefen.android.hmas

import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.lib_base.base.BaseApplication
import org.junit.Assert.assertSame
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun manifestApplicationStartsAndSetsItselfUp() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        assertSame(app, BaseApplication.getInstance())
        assertSame(app, BaseApplication.instance)
        // ARouter.getInstance() throws until the Application has initialised it
        assertNotNull(ARouter.getInstance())
    }
}
