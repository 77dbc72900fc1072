/*
 * Drives two of the factory module's form screens under Robolectric against the local backend and
 * checks what they show and what the backend stores. Each test opens a page through Go2Util and
 * builds the activity that was started. It fills the form by clicking views and setting texts,
 * then checks toasts, the next started activity, and the backend's stored data, fetched over
 * OkHttp. The authentication test sends each photo through the popup's pick button, a gallery
 * result and a UCrop run, while the notice tests turn the date picker's first wheel and confirm
 * it. start must run before each test so the backend answers and the user id is "9".
 */
package com.zenbefen.android.factory

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import backend.LocalBackend
import com.codbking.widget.DatePickDialog
import com.yalantis.ucrop.UCropActivity
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.xxlivebase.R
import com.zenbefen.android.hmas.idleUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

/** The anchor's forms: the authentication (two cropped photos, uploaded) and the notice release (the date picker). */
@RunWith(RobolectricTestRunner::class)
class XingXiuFormsTest {
    /**
     * Every started activity, popup and toast is read back through this application's shadow, so
     * all helpers share it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalBackend.start()
        // This id is the 9 that closes the backend paths the tests read back, so the two must stay
        // equal.
        Variable.MOD_XX_USER_ID = "9"
    }

    /**
     * T is built from the started intent whatever its component says, so the caller must name the
     * class the page resolves to; setup takes it through create, start and resume.
     */
    private inline fun <reified T : Activity> open(sign: String, page: String, bundle: Bundle?): T {
        Go2Util.startDetailActivity(app, sign, page, null, bundle)
        return Robolectric.buildActivity(T::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** the gallery answers the picture, the crop screen crops it; both answers go back as onActivityResult */
    private fun pickAndCrop(activity: Activity, picture: File) {
        // The caller's click must already have shown the picture selector popup as the latest
        // popup window.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.picture_selector_pick_picture_btn).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answering the pick with the picture's file uri makes the activity start the crop screen
        // for result, which the next line takes from the queue.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The cropper is only created, not resumed, and whatever result it has set by then is read
        // from its shadow and handed back unchanged.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).create().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    /**
     * Blocking GET whose body is returned as text; use closes the response, and a missing body
     * throws.
     */
    private fun get(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    @Test
    fun theFormWithTwoCroppedPhotosIsUploadedAndTheResultPageOpens() {
        val activity = open<ModXingXiuAuthenticationActivity>("xxlive", "ModXingXiuAuthentication", null)
        val picture = File(app.cacheDir, "id.jpg")
        // A real 500x500 blue JPEG is written so the gallery's uri points to a readable file the
        // cropper can decode.
        val bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Both photo slots go through the same click, pick and crop cycle, and each must show an
        // image afterwards.
        for (photo in listOf(R.id.xx_authority_photo1, R.id.xx_authority_photo2)) {
            activity.findViewById<View>(photo).performClick()
            pickAndCrop(activity, picture)
            assertNotNull(activity.findViewById<ImageView>(photo).drawable)
        }
        activity.findViewById<EditText>(R.id.xx_authority_name).setText("卓玛")
        activity.findViewById<EditText>(R.id.xx_authority_phone).setText("13897000000")
        activity.findViewById<EditText>(R.id.xx_authority_id).setText("630102199001011234")
        val submit = activity.findViewById<View>(R.id.xx_authority_submit)
        submit.performClick()   // no reason yet
        assertEquals(app.getString(R.string.xx_authority_information_complete), ShadowToast.getTextOfLatestToast())

        // Only once the reason is filled does the next click submit the form.
        activity.findViewById<EditText>(R.id.xx_authority_reason).setText("家乡风光直播")
        submit.performClick()
        // The activity finishes once both uploads and the application have gone through.
        idleUntil { activity.isFinishing }
        val result = shadowOf(app).nextStartedActivity
        assertEquals(ModXingXiuAuthenResultActivity::class.java.name, result.component!!.className)
        assertEquals(2, result.getIntExtra("authen_step", 0))   // under review
        // Each cropped photo is uploaded once, so exactly two upload posts reach the backend.
        assertEquals(2, LocalBackend.received.count { it == "POST live-service.example/qiniu/upload" })
        val applied = get("http://live-service.example/clientapi/qhnews/live/right_apply/9/")
        // The whole response is the assertion's message, so a failure prints what the backend
        // stored.
        assertTrue(applied, applied.contains("卓玛") && applied.contains("630102199001011234"))
        assertEquals(2, Regex("http://cdn\\.example/\\w*_avatar_").findAll(applied).count())   // the photos' urls
    }

    /**
     * Flattens the tree depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** picks the time, years from now, with the date picker */
    private fun pickTime(activity: Activity, years: Int): DatePickDialog {
        activity.findViewById<View>(R.id.edit_notice_time).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickDialog
        val wheels = views(dialog.window!!.decorView)
        // The first NumberPicker found is taken as the year wheel; years 1 gives next year and -1
        // last year.
        wheels.filterIsInstance<NumberPicker>().first().value = Calendar.getInstance().get(Calendar.YEAR) + years
        // The confirm button is found by its label 确定.
        wheels.filterIsInstance<Button>().first { it.text == "确定" }.performClick()
        // Idling lets the dialog's callback run, along with any toast or reopened picker it posts.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is returned so a caller can tell it apart from one shown afterwards.
        return dialog
    }

    @Test
    fun aNoticeWithItsPickedTimeIsReleasedAndOpensItsDetails() {
        val activity = open<ModXingXiuHostStyle1ReleaseNoticeActivity>("xingxiu", "ModXingXiuHostStyle1ReleaseNotice",
            Bundle().apply { putSerializable("notice_details", null) })
        val title = activity.findViewById<EditText>(R.id.edit_notice_title)
        title.setText("青海湖")
        // The append goes after the set text, so the expected title is 青海湖 followed by 日出, that is
        // 青海湖日出.
        title.append("日出")
        pickTime(activity, 1)
        val time = activity.findViewById<TextView>(R.id.edit_notice_time).text.toString()
        // The field shows the time as yyyy.MM.dd HH:mm, with every part zero-padded.
        assertTrue(time, time.matches(Regex("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}")))
        val release = activity.findViewById<View>(R.id.btn_release_notice)
        assertTrue(release.isEnabled)
        release.performClick()
        idleUntil { activity.isFinishing }   // the answer's id opens the notice's details in its place
        val details = Robolectric.buildActivity(ModXingXiuNoticeDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val name = details.findViewById<TextView>(R.id.tv_notice_details_name)
        // The details page fills its name asynchronously, so the check waits until it is
        // non-empty.
        idleUntil { name.text.isNotEmpty() }
        assertEquals("青海湖日出", name.text.toString())
        val notices = get("http://live-service.example/anchorapi/qhnews/live/9/notices/")
        // The backend keeps the date with dashes, so yyyy.MM.dd HH:mm is looked for as yyyy-MM-dd
        // HH:mm.
        assertTrue(notices, notices.contains(time.replace('.', '-')))
    }

    @Test
    fun aPastTimeIsRefusedAndThePickerOpensAgainAndNoTimeNoRelease() {
        val activity = open<ModXingXiuHostStyle1ReleaseNoticeActivity>("xingxiu", "ModXingXiuHostStyle1ReleaseNotice", null)
        // A year in the past must be refused with a toast.
        val past = pickTime(activity, -1)
        assertEquals(app.getString(R.string.old_time_unable), ShadowToast.getTextOfLatestToast())
        // The refusal opens a new picker instance instead of leaving the old one showing.
        assertNotSame(past, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The refused time is never written into the field.
        assertEquals("", activity.findViewById<TextView>(R.id.edit_notice_time).text.toString())

        // Releasing with no time picked is stopped by its own toast.
        activity.findViewById<View>(R.id.btn_release_notice).performClick()
        assertEquals(app.getString(R.string.notice_time_empty), ShadowToast.getTextOfLatestToast())
    }
}
