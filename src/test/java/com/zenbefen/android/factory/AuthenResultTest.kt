/*
 * Checks the authentication result page's two states by opening it twice through Go2Util with
 * different bundles: step 3 with a refusal reason, then an empty bundle. open builds each activity
 * from the intent that its own navigation call just queued. No backend is started, so the page is
 * rendered from its extras alone.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.xxlivebase.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The anchor authentication's result page, opened as the authentication page opens it (Go2Util). */
@RunWith(RobolectricTestRunner::class)
class AuthenResultTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * let discards Go2Util's result. It only makes sure navigation happens before
     * nextStartedActivity is read, so each open reads the intent it just caused.
     */
    private fun open(bundle: Bundle) = Go2Util.startDetailActivity(app, "xingxiu", "ModXingXiuAuthenResult", null, bundle).let {
        Robolectric.buildActivity(ModXingXiuAuthenResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun aRefusalShowsItsReasonAndTheResubmitButtonWhileASubmissionWaits() {
        val refused = open(Bundle().apply { putInt("authen_step", 3); putString("authen_refuse_reason", "证件照片不清晰") })
        assertEquals("✗", refused.findViewById<TextView>(R.id.step_three_state).text.toString())
        assertEquals("证件照片不清晰", refused.findViewById<TextView>(R.id.authen_result_hint).text.toString())
        assertEquals(View.VISIBLE, refused.findViewById<View>(R.id.xx_authen_resubmit).visibility)

        val waiting = open(Bundle())   // no step: the submission is under review (step 2)
        assertEquals("✓", waiting.findViewById<TextView>(R.id.step_one_state).text.toString())
        assertEquals("资料已提交，请等待审核", waiting.findViewById<TextView>(R.id.authen_result_hint).text.toString())
        // GONE rather than INVISIBLE, so the resubmit button takes no layout space while the
        // submission waits.
        assertEquals(View.GONE, waiting.findViewById<View>(R.id.xx_authen_resubmit).visibility)
    }
}
