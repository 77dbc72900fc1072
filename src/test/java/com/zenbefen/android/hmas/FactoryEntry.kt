/*
 * Turns a factory link and string extras into the intent Go2Util.goTo starts, taken back from the
 * application's started queue.
 */
package com.zenbefen.android.hmas

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.zenbefen.android.factory.util.Go2Util
import org.robolectric.Shadows.shadowOf

/**
 * The caller's part for AppRunner's -Dapp.factory: nothing in this version's app opens the factory module, so the
 * runner asks the module's own navigation (Go2Util.goTo) for the page and hands back the intent it started.
 */
object FactoryEntry {
    fun intent(app: Application, link: String, extras: Map<String, String>): Intent? {
        // Every extra becomes a string in the bundle.
        val bundle = Bundle().apply { extras.forEach { (k, v) -> putString(k, v) } }
        Go2Util.goTo(app, link, "", "", bundle)
        // Null when goTo started nothing; the runner then gets no first intent and falls back to
        // the started queue.
        return shadowOf(app).nextStartedActivity.also { if (it == null) println("Go2Util opened no page for $link") }
    }
}
