/*
 * Opens a form page in WebActivity before each test and checks the page's dialogs through the
 * fragment's shadow WebChromeClient and its JavaScript bridge. The file-input test picks the album
 * from the two-option dialog and feeds a chosen file back through the activity result. The
 * permission test grants the camera at system level, confirms the app's own prompt, and expects
 * the page's video request to be granted. The save-image test sends a PNG data URL to the bridge's
 * saveImage handler and checks the callback script it runs.
 */
package com.zenbefen.android.comp_webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$web`
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.hoowebsdk.R
import com.zenbefen.android.hoowebsdk.webactivity.HooWebFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.PermissionHelper
import router.FlutterRouter
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class WebPageDialogsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: WebActivity
    private lateinit var page: HooWebFragment

    @Before
    fun openPage() {
        AppHost.createProviders(app)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$web`())
        assertTrue(FlutterRouter.open("https://news.example/form.html", app))
        activity = Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as HooWebFragment
    }

    /**
     * A getter, so each use reads the chrome client of the current page's WebView.
     */
    private val chrome get() = shadowOf(page.innerWebView).webChromeClient

    @Test
    fun thePagesFileInputOffersCameraOrAlbumAndGetsThePickedFile() {
        var picked: Array<Uri>? = null
        // A stub for a single image file input with capture turned off.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        // true means the page handles the file input itself and will answer through the callback.
        assertTrue(chrome.onShowFileChooser(page.innerWebView, { picked = it }, params))
        shadowOf(Looper.getMainLooper()).idle()
        // The two-option dialog is shown as a DialogFragment tagged "TwoOptions". Item 1 is the
        // album, and that is the one clicked.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("TwoOptions") as DialogFragment).dialog as AlertDialog
        assertEquals("从相册选择", dialog.listView.adapter.getItem(1))
        dialog.listView.performItemClick(null, 1, 1)

        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The request goes out as a chooser, and the real GET_CONTENT pick is wrapped in its
        // EXTRA_INTENT.
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)
        val file = Uri.parse("content://media/external/images/1")
        // Returning the chooser's intent with RESULT_OK and a data URI must hand exactly that URI
        // to the page's callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)
    }

    @Test
    fun aCameraRequestOfThePageIsGrantedOnceTheUserAgrees() {
        // The system permission is already granted, yet the app still shows its own prompt, and
        // the page is only granted the resource once that prompt is confirmed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        var granted: Array<String>? = null
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://news.example/")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources }
            override fun deny() {}
        }
        chrome.onPermissionRequest(request)
        shadowOf(Looper.getMainLooper()).idle()
        PermissionHelper.dialog.findViewById<View>(com.zenbefen.android.hoobase.R.id.privacy_txt_commit).performClick()
        assertArrayEquals(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)
    }

    @Test
    fun saveImageFromThePageAnswersItsResult() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // A 4×4 blank bitmap is enough to give the handler a valid PNG.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The image goes in as a data URL whose base64 has no line breaks, inside the JSON that
        // the handler reads.
        val data = """{"url":"data:image/png;base64,${Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)}"}"""
        val bridge = shadowOf(page.innerWebView).getJavascriptInterface("hmasBridge")
        // Called by reflection, as the page's script would call it, with the handler name, its
        // JSON data and a callback id.
        bridge.javaClass.getMethod("send", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, "saveImage", data, "cb")
        shadowOf(Looper.getMainLooper()).idle()
        // The answer is a script that calls onCallback with the callback id and an escaped JSON
        // result whose success is "1".
        assertEquals("hmasBridge.onCallback(\"cb\",\"{\\\"success\\\":\\\"1\\\"}\")", shadowOf(page.innerWebView).lastEvaluatedJavascript)
    }
}
