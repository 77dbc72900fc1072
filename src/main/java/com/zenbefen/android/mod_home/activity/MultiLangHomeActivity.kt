/*
 * Serves as an alternate entry that at once launches HomeActivity in a new task with no transition
 * and finishes itself, holding a static reference to itself until destroyed.
 */
package com.zenbefen.android.mod_home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class MultiLangHomeActivity : HomeActivity() {

    companion object {
        /**
         * Set at the start of onCreate and cleared in onDestroy.
         */
        var instance: MultiLangHomeActivity? = null

        private fun launchHome(activity: Activity) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            val noAnim = com.zenbefen.android.lib_architecture.R.anim.no_anim
            activity.overridePendingTransition(noAnim, noAnim)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val activity = this
        kotlin.run {
            instance = activity
            Unit
        }
        // Runs before super.onCreate, so the relaunch and finish are requested before the base
        // setup.
        launchHome(activity)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        kotlin.run {
            instance = null
            Unit
        }
        super.onDestroy()
    }
}
