/*
 * Shows a tab's page by attaching a FlutterView to the engine cached under ENGINE_ID, and detaches
 * it when the view is destroyed.
 */
package maintab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenbefen.android.lib_architecture.model.PageInfo
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * 底部导航的一个标签页：在 Flutter 视图中显示配置的页面（pageName）。
 */
class MainTabFragment : Fragment() {

    /**
     * Empty when the fragment was made without the arguments newInstance sets.
     */
    val pageName: String
        get() = arguments?.getString(PAGE_NAME).orEmpty()

    /**
     * 是否为底部导航当前选中的标签页
     */
    fun isCurrentOnTabBar(): Boolean = isAdded && !isHidden

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val flutterView = FlutterView(requireContext(), RenderMode.texture)
        // When no engine is cached under that id, the view is returned unattached.
        FlutterEngineCache.getInstance().get(ENGINE_ID)?.let { flutterView.attachToFlutterEngine(it) }
        return flutterView
    }

    override fun onDestroyView() {
        (view as? FlutterView)?.detachFromFlutterEngine()
        super.onDestroyView()
    }

    companion object {
        private const val PAGE_NAME = "pageName"
        private const val ENGINE_ID = "flutter_boost_default_engine"

        fun newInstance(page: PageInfo): MainTabFragment = MainTabFragment().apply {
            // sign is stored in the arguments but is not read in this class.
            arguments = bundleOf(PAGE_NAME to page.pageName, "sign" to page.sign)
        }
    }
}
