/*
 * Tests PermissionHelper's static methods: mapping a permission array to a PermissionType, picking
 * the denied-permission tip text, and showPermissionTip, which either confirms at once or shows a
 * dialog. The helper keeps the current dialog in static state, read through getDialog, so tearDown
 * clears it with setDialog(null) and no test sees a dialog left by another. The shared callback
 * appends "confirm" or "cancel" to calls, which lets each test assert both which callbacks ran and
 * their order.
 */
package permission

import android.Manifest
import android.app.Activity
import android.widget.TextView
import com.zenbefen.android.hoobase.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    private val callback = object : PermissionHelper.PermissionCallback {
        override fun onConfirm() {
            calls += "confirm"
        }

        override fun onCancel() {
            calls += "cancel"
        }
    }

    /**
     * Runs after each test to clear the stored dialog.
     */
    @After
    fun tearDown() {
        PermissionHelper.setDialog(null)
    }

    @Test
    fun groupsMapToTypesAndTips() {
        val calendar = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        assertEquals(PermissionType.calendar, PermissionHelper.getPermissionType(calendar))
        assertEquals(PermissionType.camera, PermissionHelper.getPermissionType(PermissionGroups.cameraPermissions()))
        // BODY_SENSORS matches no group, so the result is unknown.
        assertEquals(PermissionType.unknown, PermissionHelper.getPermissionType(arrayOf(Manifest.permission.BODY_SENSORS)))
        // phone has no denied tip; a group with no tip of its own gets the generic one
        assertEquals("", PermissionHelper.getNoPermissionTip(activity, PermissionGroups.phonePermissions()))
        assertEquals(activity.getString(R.string.hmas_no_permission_check_tip),
            PermissionHelper.getNoPermissionTip(activity, PermissionGroups.cameraAudioPermissions()))
    }

    @Test
    fun unknownGroupConfirmsAtOnceWithoutDialog() {
        // For an unknown group the callback is confirmed right away and no dialog is shown. The
        // next two asserts check both halves.
        PermissionHelper.showPermissionTip(activity, arrayOf(Manifest.permission.BODY_SENSORS), callback)
        assertEquals(listOf("confirm"), calls)
        assertNull(PermissionHelper.getDialog())
    }

    @Test
    fun knownGroupShowsTipAndAgreeConfirms() {
        // The location group gets a dialog whose content text is the location tip string.
        PermissionHelper.showPermissionTip(activity, PermissionGroups.locationPermissions(), callback)
        val dialog = PermissionHelper.getDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.hmas_apply_location_permissions_tip),
            dialog.findViewById<TextView>(R.id.privacy_content).text.toString())
        // Tapping the commit view calls onConfirm once and closes the dialog.
        dialog.findViewById<TextView>(R.id.privacy_txt_commit).performClick()
        assertEquals(listOf("confirm"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aTipShownWithoutACallbackClosesOnAgreeAndOnCancel() {
        // With no callback given, the buttons must still close the dialog.
        PermissionHelper.showPermissionTip(activity, PermissionGroups.cameraPermissions(), null)
        val agreed = PermissionHelper.getDialog()
        agreed.findViewById<TextView>(R.id.privacy_txt_commit).performClick()
        assertFalse(agreed.isShowing)

        // The dialog is fetched again after this second call, and this time it is closed through
        // the cancel view.
        PermissionHelper.showPermissionTip(activity, PermissionGroups.cameraPermissions(), null)
        val cancelled = PermissionHelper.getDialog()
        cancelled.findViewById<TextView>(R.id.privacy_txt_cancel).performClick()
        assertFalse(cancelled.isShowing)
    }
}
