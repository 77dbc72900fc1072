/*
 * Hosts the bottom navigation and swaps tab pages inside a child container. The view model loads
 * the tabs. On each selection, showPage looks up the tab's page and shows a cached MainTabFragment
 * or creates one. The floating ad presenter is tied to the fragment, not its view: it is attached
 * on create and removed on destroy.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.fenmenix.FenmeNixPresenter
import com.zenbefen.android.lib_architecture.databinding.SnackBarBinding
import com.zenbefen.android.mod_home.R
import com.zenbefen.android.mod_home.databinding.FragmentBottomNavigationBarBinding
import maintab.MainTabFragment
import viewmodel.HomeFragmentViewModel

/**
 * 首页主页面：底部导航栏，选中的标签页显示在上方。
 */
class HomeFragment : Fragment() {

    /**
     * 首页悬浮广告，显示时设置、移除时清空
     */
    var snackBar: SnackBarBinding? = null

    private lateinit var viewModel: HomeFragmentViewModel

    /**
     * 悬浮广告随首页建立，首页销毁时移除
     */
    private val floatAd = FenmeNixPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        floatAd.attach(this)
    }

    override fun onDestroy() {
        floatAd.removeFloat()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBottomNavigationBarBinding.inflate(inflater, container, false)
        // Scoped to the fragment rather than its view, so the tab data outlives a recreated view.
        viewModel = ViewModelProvider(this)[HomeFragmentViewModel::class.java]
        // The binding observes LiveData with the view's lifecycle, so updates stop once the view
        // is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.bottomTab.setOnTabSelectedListener { showPage(it) }
        binding.homeFragmentViewModel = viewModel
        viewModel.loadTabs()
        return binding.root
    }

    /**
     * 显示标签页：已建立的页面隐藏或显示，第一次选中时建立
     */
    private fun showPage(position: Int) {
        val page = viewModel.pageOf(position) ?: return
        // The tag is built from the page sign. A page with sign "news" is found again as
        // "tab_news" on later selections, so its fragment and state are reused.
        val tag = "tab_${page.sign}"
        val transaction = childFragmentManager.beginTransaction()
        // Every child is hidden first, so only the selected page is visible after the commit.
        childFragmentManager.fragments.forEach { transaction.hide(it) }
        val shown = childFragmentManager.findFragmentByTag(tag)
        if (shown == null) {
            transaction.add(R.id.home_page_container, MainTabFragment.newInstance(page), tag)
        } else {
            transaction.show(shown)
        }
        // Allows state loss because a tab may be selected after the state was saved; that hide or
        // show is then not restored.
        transaction.commitAllowingStateLoss()
    }
}
