/*
 * Checks the user centre module and the two pages it opens, simulating the signed-in state by
 * setting Variable.SETTING_USER_TOKEN. openUserCentre starts the module through Go2Util.goTo in
 * ModuleFragmentActivity and returns the fragment's root. When signed in, the member's profile is
 * fetched from the local backend and fills the header, Variable.SETTING_USER_MOBILE and the invite
 * code. The settings and update info pages are built from the intents the app records, so their
 * extras come from real navigation. signOut resets the token and destroys only activities not
 * already destroyed.
 */
package com.zenbefen.android.factory

import android.os.Environment
import android.widget.EditText
import android.widget.PopupWindow
import android.view.View
import android.widget.TextView
import backend.LocalBackend
import com.zenbefen.android.factory.base.ModuleFragmentActivity
import com.zenbefen.android.factory.bean.UserBean
import com.zenbefen.android.factory.usercenter1.R
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.hmas.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The user centre, opened as the module's own navigation (Go2Util) opens it. */
@RunWith(RobolectricTestRunner::class)
class UserCentreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = LocalBackend.start()

    /**
     * Every controller built. signOut tears down those still alive.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun signOut() {
        Variable.SETTING_USER_TOKEN = ""
        opened.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    private fun openUserCentre(): View {
        Thread.sleep(600)   // the entries ignore a click within 500 ms of the last one (of any entry, any test)
        Go2Util.goTo(app, "usercenter", "", "", null)
        val activity = Robolectric.buildActivity(ModuleFragmentActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }.get()
        // activity.fragment is the module's page; the !! fails the test if the module loaded none.
        return activity.fragment!!.requireView()
    }

    @Test
    fun signedOutShowsTheSignInEntryAndSignedInTheMemberFromTheBackend() {
        val signedOut = openUserCentre()
        // Signed out, the header shows the sign-in label and hides the edit icon.
        assertEquals("登录/注册", signedOut.findViewById<TextView>(R.id.info_login_account_tv).text.toString())
        assertEquals(View.GONE, signedOut.findViewById<View>(R.id.info_edit_iv).visibility)

        Variable.SETTING_USER_TOKEN = "token-1024"   // what the sign-in leaves
        val root = openUserCentre()
        val account = root.findViewById<TextView>(R.id.info_login_account_tv)
        // The nickname arrives asynchronously from the member request, so the wait comes before
        // the assertion.
        idleUntil { account.text.toString() == "青海读者" }
        assertEquals("青海读者", account.text.toString())
        // The same profile response also stores the mobile number in the global Variable.
        assertEquals("13800001024", Variable.SETTING_USER_MOBILE)
        idleUntil { root.findViewById<TextView>(R.id.info_invite_code_tv).text.isNotEmpty() }
        assertEquals("QH2026", root.findViewById<TextView>(R.id.info_invite_code_tv).text.toString())
        // entries follow the module's solidify list
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.info_mine_favor_btn).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.info_donation_btn).visibility)

        // the settings entry opens the settings page with the member
        root.findViewById<View>(R.id.info_setting_btn).performClick()
        // The settings entry must start the settings activity and pass the loaded UserBean as the
        // serializable extra named bean.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ModUserCenterStyle1SettingActivity::class.java.name, intent.component!!.className)
        assertEquals("青海读者", (intent.getSerializableExtra("bean") as UserBean).nick_name)
    }

    @Test
    fun settingsClearTheCacheAndSignOut() {
        Variable.SETTING_USER_TOKEN = "token-1024"
        // A 300 KiB file gives 300 * 1024 / (1024 * 1024) ≈ 0.293, shown with two decimals as
        // 0.29M.
        File(app.cacheDir, "img.cache").writeBytes(ByteArray(300 * 1024))
        // The settings page is opened directly through its joined module path, not through the
        // user centre.
        Go2Util.goTo(app, Go2Util.join("usercenter", "ModUserCenterStyle1Setting", null), "", "", null)
        val controller = Robolectric.buildActivity(ModUserCenterStyle1SettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }
        val activity = controller.get()
        val size = activity.findViewById<TextView>(R.id.setting_clear_cache_size)
        assertEquals("0.29M", size.text.toString())
        Thread.sleep(600)   // the entries ignore a second click within 500 ms (of any entry)
        activity.findViewById<View>(R.id.setting_clear_btn).performClick()
        // After clearing, the size label is recomputed to 0.00M and the file is gone.
        assertEquals("0.00M", size.text.toString())
        assertFalse(File(app.cacheDir, "img.cache").exists())
        // the account cancellation entry shows for a signed-in member when the module lists it
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.setting_logout_ll).visibility)

        // A second wait keeps the logout click outside the 500 ms window started by the clear
        // click.
        Thread.sleep(600)
        activity.findViewById<View>(R.id.setting_logout_btn).performClick()
        // Signing out empties the token and finishes the settings page.
        assertEquals("", Variable.SETTING_USER_TOKEN)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDetailsPageSavesTheNicknameAndUploadsThePickedAvatar() {
        Variable.SETTING_USER_TOKEN = "token-1024"
        val root = openUserCentre()
        idleUntil { root.findViewById<TextView>(R.id.info_login_account_tv).text.toString() == "青海读者" }
        // Tapping the avatar opens the update info page, whose nickname label starts with the
        // loaded name.
        root.findViewById<View>(R.id.info_avatar_civ).performClick()
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ModUserCenterStyle1UpdateInfoActivity::class.java, intent).setup().also { opened += it }.get()
        val nick = activity.findViewById<TextView>(R.id.update_nick_tv)
        assertEquals("青海读者", nick.text.toString())

        activity.findViewById<View>(R.id.update_nickname_layout).performClick()
        // The nickname row opens an alert dialog whose custom view is an EditText.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("湖畔读者")
        // Confirming sends the new nickname in a POST, and the label updates once the answer
        // arrives.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { nick.text.toString() == "湖畔读者" }
        assertEquals("湖畔读者", nick.text.toString())
        assertTrue(LocalBackend.received.contains("POST backend.example/factory/member/xy_info"))

        // the avatar: the popup's "pick" goes to the picture picker, whose file is uploaded
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        File(pictures, "me.png").writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47))
        activity.findViewById<View>(R.id.update_head_layout).performClick()
        // picturePopupWindow is read from the activity after the head row has been tapped.
        val popup: PopupWindow = activity.picturePopupWindow
        popup.contentView.findViewById<View>(com.zenbefen.android.factory.xxlivebase.R.id.picture_selector_pick_picture_btn).performClick()
        // The pick must lead to an upload POST, after which the popup has been dismissed.
        idleUntil { LocalBackend.received.contains("POST backend.example/factory/member/xy_file") }
        assertTrue(LocalBackend.received.contains("POST backend.example/factory/member/xy_file"))
        assertFalse(popup.isShowing)
    }
}
