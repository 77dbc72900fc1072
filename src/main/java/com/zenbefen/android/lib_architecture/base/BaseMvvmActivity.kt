package com.zenbefen.android.lib_architecture.base

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Base of the data-binding pages: binds getLayoutId(), creates the page's view model, sets the
 * binding variables, then calls initView, initData and onInitFinished in that order.
 */
abstract class BaseMvvmActivity<T : ViewDataBinding, V : ViewModel> : AppCompatActivity() {

    lateinit var binding: T

    private lateinit var viewModel: V

    private var dialogListener: (() -> Unit)? = null

    abstract fun getLayoutId(): Int

    abstract fun getViewModelClass(): Class<V>

    abstract fun initView()

    fun getViewModel(): V = viewModel

    /**
     * Variables set on the binding, by BR id.
     */
    open fun getBindingVariables(): MutableMap<Int, Any> = mutableMapOf()

    open fun needTitleBar(): Boolean = true

    /**
     * True to have ARouter fill the page's @Autowired fields.
     */
    open fun useAutowired(): Boolean = false

    open fun readIntentExtras() {
    }

    open fun initViewModel() {
        viewModel = ViewModelProvider(this)[getViewModelClass()]
    }

    open fun initData() {
    }

    open fun onInitFinished() {
    }

    /**
     * Called when the page gets the focus back, as when a dialog over it closes.
     */
    fun setOnDialogListener(listener: () -> Unit) {
        dialogListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!needTitleBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
        if (useAutowired()) {
            ARouter.getInstance().inject(this)
        }
        readIntentExtras()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        initViewModel()
        getBindingVariables().forEach { (id, value) -> binding.setVariable(id, value) }
        initView()
        initData()
        onInitFinished()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            dialogListener?.invoke()
        }
    }
}
