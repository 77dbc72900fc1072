/*
 * Checks the privacy-policy step of the launch interceptor chain. run loads the local configs from
 * storage, puts one interceptor into the cleared chain, records the chain's result in navigate,
 * and executes the chain on a container. The policy screen is found as a data-binding view in that
 * container, and the tests click its confirm and close buttons. Agreeing must store the version,
 * run the initializers that were waiting, and let the chain go on. Closing must finish the pages
 * above the first and leave navigate unset.
 */
package app.launch.interceptor

import ac.InitializerRegistry
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import apk.install.CacheCleaner
import api.ApiRequest
import chain.InterceptorChain
import com.zenbefen.android.lib_architecture.databinding.HomePrivacypolicyBinding
import com.zenbefen.android.lib_architecture.framework.ConfigCenter
import com.zenbefen.android.lib_base.base.BaseInitializer
import interceptor.Interceptor
import interceptor.InterceptorRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.Storage

@RunWith(RobolectricTestRunner::class)
class PrivacyGuideInterceptorTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * Stays null until the chain reports; it becomes true once the interceptor lets the launch go
     * on.
     */
    private var navigate: Boolean? = null

    private fun run(step: Interceptor) {
        // Storage is set up first because ConfigCenter.loadLocalConfigs reads the config path
        // stored just before it.
        Storage.init(activity.application)
        Storage.store(ApiRequest("current_config_path", data = ""))   // the default configs of the assets
        ConfigCenter.loadLocalConfigs()
        // The chain is a shared object, so it is cleared before each run to hold only the step
        // under test.
        InterceptorChain.clear()
        InterceptorChain.add(step)
        InterceptorChain.observe(activity) { navigate = it }
        InterceptorChain.execute(InterceptorRequest(container))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The policy layout is expected as the container's first child; !! fails the test if no
     * binding is found there.
     */
    private fun policy() = DataBindingUtil.getBinding<HomePrivacypolicyBinding>(container.getChildAt(0))!!

    /** Not agreed yet, as at a fresh start (the registry is a singleton that outlives a test). */
    @Before
    @After
    fun notAgreed() {
        // Nulling the registry's private static context field by reflection puts it back in that
        // state. It runs both before and after each test so that no test inherits another's
        // agreement.
        InitializerRegistry::class.java.getDeclaredField("context").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun agreeStoresTheVersionReleasesTheWaitingInitializersAndGoesOn() {
        var ran = 0
        InitializerRegistry.register(object : BaseInitializer() {
            override fun initializeInternal(context: Context) { ran++ }
        })
        run(PrivacyPolicyInterceptor())
        Storage.store(ApiRequest("version_code", data = ""))   // a fresh install
        // The initializer registered before agreement is held back, not run.
        assertEquals(0, ran)

        policy().confirm.performClick()
        idle()
        assertEquals(CacheCleaner.getVersionCode(activity), ConfigCenter.loadStringValue("version_code"))
        assertFalse(ConfigCenter.needsLocalReset())   // the next start of this version skips policy and guide
        // The confirm click ran the held initializer exactly once.
        assertEquals(1, ran)
        assertEquals(true, navigate)
    }

    @Test
    fun disagreeClosesThePagesAboveTheFirstAndStays() {
        run(PrivacyPolicyInterceptor())
        // A second activity started after the policy screen stands for a page above the first.
        val above = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        policy().close.performClick()
        idle()
        assertTrue(above.isFinishing)
        assertFalse(activity.isFinishing)
        // Closing never reports to the chain, so the launch stays on the policy screen.
        assertNull(navigate)
    }
}
