/*
 * Drives Robolectric's paused main looper until something that background threads set becomes
 * true.
 */
package com.zenbefen.android.hmas

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper, its clock moved on by [step] a turn, until [done] holds (the app's answers come on other
 * threads); fails the test when it does not within 20 s.
 */
fun idleUntil(step: Duration = Duration.ZERO, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done()) {
        assertTrue("still waiting after 20 s", System.currentTimeMillis() < deadline)
        // With the default zero step this runs only tasks already due; the sleep gives worker
        // threads time to post between turns.
        shadowOf(Looper.getMainLooper()).idleFor(step)
        Thread.sleep(10)
    }
}
