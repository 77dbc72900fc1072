/*
 * Tests the scan component on Robolectric with native graphics, so QR codes drawn into real
 * bitmaps can be decoded. Helpers draw a QR code for a given text, or a blank white bitmap, into a
 * PNG in the shared Pictures folder, then open the scan screen through its route with only the
 * chosen permissions granted. Results from the scan screen arrive through the StringCallbackHolder
 * callback into a list. Before each test the records database is cleared, and after each test
 * every activity that was opened is torn down and the permission dialog and callback are reset.
 * The tests cover the camera prompt, the decoder, handling links and plain text, and the records
 * list.
 */
package com.zenbefen.android.comp_scan

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import apk.install.QrUtil
import apk.install.StringCallbackHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.lib_base.R as BaseR
import com.zenbefen.android.hoobase.R as HooR
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import manager.ScanRecordsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import permission.PermissionGroups
import permission.PermissionHelper
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every string handed to StringCallbackHolder during a test, in order. An empty string is how
     * a denied camera shows up.
     */
    private val results = mutableListOf<String>()
    /**
     * Numbers the album files and pushes each one's modified time further ahead, so the picture
     * written last is always the newest.
     */
    private var pictures = 0

    /** Closed after each test: the app counts its open pages. */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun start() {
        AppHost.createProviders(app)
        // Records from an earlier test would change the lists that the record tests compare.
        ScanRecordsManager.getRecordsDao().clearAll()
        StringCallbackHolder.setCallback { results += it }
    }

    @After
    fun end() {
        // A controller may already be destroyed after its activity finished. Only live ones are
        // taken through pause, stop and destroy, in the order the lifecycle requires.
        opened.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        PermissionHelper.setDialog(null)
        StringCallbackHolder.setCallback(null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns a 240×240 white bitmap. When text is given, its QR code is encoded in UTF-8, so
     * Chinese text survives, and every set module is painted black. With null, it returns the
     * blank bitmap, which holds no code.
     */
    private fun bitmap(text: String?): Bitmap {
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val bits = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 240, 240, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")) } ?: return bitmap
        for (x in 0 until 240) for (y in 0 until 240) if (bits[x, y]) bitmap.setPixel(x, y, Color.BLACK)
        return bitmap
    }

    /** The newest picture of the shared Pictures folder: what the album (PictureSelector) answers. */
    private fun albumPicture(text: String?) {
        // mkdirs() is needed because the shared Pictures folder may not exist yet in a fresh test
        // environment.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val file = File(dir, "qr${pictures++}.png")
        file.writeBytes(ByteArrayOutputStream().also { bitmap(text).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        // pictures has already been incremented by this point. The first file (qr0) is stamped 1 s
        // ahead of now, the second (qr1) 2 s ahead, and so on.
        file.setLastModified(System.currentTimeMillis() + pictures * 1000L)
    }

    private fun openScan(vararg granted: String): ActivityController<HogeCaptureActivity> {
        // Only the permissions given here are granted, so calling openScan() with no arguments
        // opens the screen with the camera denied.
        shadowOf(app).grantPermissions(*granted)
        ARouter.getInstance().build("/scan/ScanStyle1").navigation(app)
        // The route starts an activity on the application. Its intent is taken from the started
        // queue, built into a real activity, and recorded so end() can close it.
        return Robolectric.buildActivity(HogeCaptureActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }
    }

    /** Picks the album's newest picture; the gallery covers the scan screen and returns to it. */
    private fun scanAlbumPicture(text: String?): ActivityController<HogeCaptureActivity> {
        albumPicture(text)
        // Both the camera and the storage permissions are granted, so the screen neither stops at
        // the camera prompt nor at the album.
        val scan = openScan(Manifest.permission.CAMERA, *PermissionGroups.storagePermissions())
        scan.get().binding.scanPhoto.performClick()
        // Acts out the gallery covering the scan screen and then returning from it. The resume is
        // where the picked picture gets handled.
        scan.pause().stop().restart().start().resume()
        idle()
        return scan
    }

    /**
     * Reads a text view from the most recently shown dialog. It fails when no dialog has been
     * shown.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun scanScreenAsksForTheCameraAndShowsTheTip() {
        val denied = openScan().get()
        // With the camera denied, the scanner view stays hidden behind the permission prompt.
        assertEquals(View.GONE, denied.binding.zxingview.visibility)
        assertEquals(app.getString(BaseR.string.hmas_apply_camera_permissions_tip), dialogText(HooR.id.privacy_content))
        PermissionHelper.getDialog().findViewById<TextView>(HooR.id.privacy_txt_cancel).performClick()
        // Cancelling the prompt hands back exactly one empty result and closes the screen.
        assertEquals(listOf(""), results)
        assertTrue(denied.isFinishing)

        // Registers a camera with the shadow camera service before the second open, so the granted
        // scanner has a camera to use.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val zxing = openScan(Manifest.permission.CAMERA).get().binding.zxingview
        assertEquals(View.VISIBLE, zxing.visibility)
        assertEquals(app.getString(R.string.comp_scan_tip), zxing.scanBoxView.tipText)
    }

    @Test
    fun decoderIsInstalledAndAPictureWithNoCodeIsNotRecognized() {
        // Runs IO-scheduler work right away on the calling thread, so both decodes have finished,
        // in call order, before the idle that follows.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        QrUtil.decodeAsync(bitmap("二维码 QR")) { results += it }
        QrUtil.decodeAsync(bitmap(null)) { results += it }
        idle()
        // The encoded text comes back unchanged, and the bitmap with no code yields an empty
        // string.
        assertEquals(listOf("二维码 QR", ""), results)
        // Restores the default schedulers, so the album scan below and any later tests do not run
        // on the trampoline.
        RxJavaPlugins.reset()

        // A picture with no code must raise the "not recognized" toast instead of returning a
        // result.
        scanAlbumPicture(null)
        assertEquals(app.getString(BaseR.string.hmas_the_picture_is_not_recognized_please_re_select), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLinkIsSavedAndOpenedAndPlainTextIsShown() {
        val link = scanAlbumPicture("https://cdn.example/hmas/qr.html").get()
        // A scanned link is passed to the callback, saved as a record, and the screen closes.
        assertEquals(listOf("https://cdn.example/hmas/qr.html"), results)
        assertEquals(listOf("https://cdn.example/hmas/qr.html"), ScanRecordsManager.getAllRecords().map { it.content })
        assertTrue(link.isFinishing)

        // The second picture is newer than the first, so it is the one the album scan picks. Plain
        // text goes into a dialog and the screen stays open.
        val text = scanAlbumPicture("HMAS 扫码").get()
        assertEquals("HMAS 扫码", dialogText(BaseR.id.contentTextView))
        assertTrue(!text.isFinishing)
    }

    @Test
    fun recordsAreListedNewestFirstOpenedDeletedAndCleared() {
        val now = System.currentTimeMillis()
        // An interval of 0 lets the cleanup run now, so the record older than the seven days kept
        // below is removed, while the three new ones stay.
        ScanRecordsManager.setCleanupIntervalMillis(0)
        // one past the 7 days the records are kept
        ScanRecordsManager.insertScanRecordInfo(com.zenbefen.android.lib_room.entity.ScanRecordInfo(now - 8 * 24 * 3600_000L, "old"))
        // Each record is stamped i ms after now, which makes "third" the newest, and the list is
        // expected to show it first.
        listOf("first", "second", "third").forEachIndexed { i, text ->
            ScanRecordsManager.insertScanRecordInfo(com.zenbefen.android.lib_room.entity.ScanRecordInfo(now + i, text))
        }
        idle()
        ARouter.getInstance().build("/scan/records").navigation(app)
        // As with the scan screen, the route's intent is taken from the started queue and the
        // activity is built from it.
        val records = Robolectric.buildActivity(HogeScanRecordsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            .also { opened += it }.get()
        val list = records.binding.rvScanRecordsList
        fun row(i: Int) = list.getChildAt(i)
        assertEquals(View.GONE, records.binding.clEmptyView.visibility)
        // Only the three fresh records are listed, newest first, because the eight-day-old one has
        // already been cleaned up.
        assertEquals(listOf("third", "second", "first"), (0 until list.childCount).map {
            row(it).findViewById<TextView>(R.id.scan_history_title).text.toString()
        })
        row(0).performClick()
        assertEquals("third", dialogText(BaseR.id.contentTextView))
        // Row 1 is "second", so deleting it leaves the newest and the oldest records.
        row(1).findViewById<View>(R.id.scan_history_delete).performClick()
        assertEquals(listOf("third", "first"), ScanRecordsManager.getAllRecords().map { it.content })

        records.binding.scanRecordsClear.performClick()
        // Clearing asks first, and nothing is deleted until the dialog's positive button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(BaseR.id.positiveButton).performClick()
        idle()
        assertEquals(0, ScanRecordsManager.getAllRecords().size)
        // After clearing, the list is empty, its empty view shows, and a toast confirms the
        // deletion.
        assertEquals(0, list.childCount)
        assertEquals(View.VISIBLE, records.binding.clEmptyView.visibility)
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }
}
