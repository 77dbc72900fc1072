package home.prefecture

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import backend.LocalBackend
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.zenbefen.android.hmas.AppHost
import com.zenbefen.android.mod_home.R
import location.LocationService
import location.LocationServiceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permission.PermissionGroups
import prefs.AppPreferences

@RunWith(RobolectricTestRunner::class)
class UserPrefectureUtilTest {
    class WebPage : Activity()

    /** Where the device is: the host has no location service of its own. */
    private class Located(val json: String) : LocationService {
        override fun getLocation(callback: (String) -> Unit) = callback(json)
    }

    @After
    fun unlocated() = LocationServiceManager.setLocationService(Located("{}"))

    @Test
    fun locatedUserIsAskedIntoTheAreaPageTheBackendNames() {
        val app = RuntimeEnvironment.getApplication()
        LocalBackend.start()
        AppHost.createProviders(app)
        ARouter.getInstance().addRouteGroup(IRouteGroup {
            it["/web/Default"] = RouteMeta.build(RouteType.ACTIVITY, WebPage::class.java, "/web/Default", "web", null, -1, Int.MIN_VALUE)
        })
        AppPreferences.putString("hmas_selectPrefectureH5Url",
            """{"showAreaDialog": "1", "areaHarvestDialogApi": "http://backend.example/hmas/area/harvest?app=hmas_demo"}""")
        shadowOf(app).grantPermissions(*PermissionGroups.locationPermissions())
        LocationServiceManager.setLocationService(Located("""{"area": "西宁"}"""))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        UserPrefectureUtil.handleSelectPrefecture(activity, activity.lifecycleScope)
        val deadline = System.currentTimeMillis() + 5000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("检测到你在西宁，是否进入西宁专区", dialog.findViewById<TextView>(R.id.tv_location_msg).text.toString())
        dialog.findViewById<View>(R.id.tv_location_true).performClick()
        assertEquals("http://backend.example/hmas/area/page?sign=xining", shadowOf(app).nextStartedActivity.getStringExtra("url"))
    }
}
