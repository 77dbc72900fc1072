package com.zenbefen.android.mod_home

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import api.ApiRequest
import backend.LocalBackend
import com.zenbefen.android.lib_architecture.startup.ConfigCenterInitializer
import com.zenbefen.android.mod_home.databinding.ActivityHomeBinding
import home.HomeFragment
import maintab.MainTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.Storage
import viewmodel.HomeViewModel

@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    @Test
    fun homeShowsTheConfigTabsAndChoosingATabShowsItsPage() {
        val app = RuntimeEnvironment.getApplication()
        LocalBackend.start()
        Storage.init(app)
        Storage.store(ApiRequest("current_config_path", data = ""))
        ConfigCenterInitializer().create(app)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = DataBindingUtil.setContentView<ActivityHomeBinding>(activity, R.layout.activity_home)
        binding.lifecycleOwner = activity
        val viewModel = ViewModelProvider(activity)[HomeViewModel::class.java]
        viewModel.bindActivity(activity)
        binding.homeViewModel = viewModel
        shadowOf(Looper.getMainLooper()).idle()

        val home = activity.supportFragmentManager.fragments.single() as HomeFragment
        val tabs = home.requireView().findViewById<com.zenbefen.android.mod_home.view.BottomWithTextTabView>(R.id.home_tab_bar)
        assertEquals(2, tabs.childCount)
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val pages = home.childFragmentManager.fragments.map { it as MainTabFragment }
        assertEquals(listOf("home", "mine"), pages.map { it.pageName })
        assertFalse(pages[0].isCurrentOnTabBar())
        assertTrue(pages[1].isCurrentOnTabBar())
    }
}
