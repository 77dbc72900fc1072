package com.idlefish.flutterboost.containers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlutterBoostFragmentActivityTest {

    private fun open(url: String) = Robolectric.buildActivity(FlutterBoostFragmentActivity::class.java,
        FlutterBoostFragmentActivity.Builder(FlutterBoostFragmentActivity::class.java).setUrl(url)
            .buildIntent(RuntimeEnvironment.getApplication())).setup()

    @Test
    fun resumedContainerTakesTheEngineFromThePreviousOne() {
        val first = open("page1").get()
        assertTrue(first.attached)
        assertEquals("page1", first.url)
        val second = open("page2").get()
        assertFalse(first.attached)
        assertTrue(second.attached)
    }
}
