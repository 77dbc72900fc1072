/*
 * Builds a full-screen onboarding pager in code. The constructor creates a ViewPager2, then a skip
 * button, an enter button and an IndicatorContainer, adding them in that order so the later
 * children are drawn over the pages. Assigning dataList builds a fresh adapter from the list and
 * resizes the indicator to the list's length. A page-change callback passes each selected position
 * to the indicator and, depending on showEnterBtn and showEnterBtnLast, shows or hides the enter
 * button. Button clicks go to skipListener and enterListener, which callers set after
 * construction.
 */
package com.zenbefen.android.lib_hogeview.view.guideview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import model.GuidePage
import com.zenbefen.android.lib_hogeview.LibraryConstants
import com.zenbefen.android.lib_hogeview.R
import com.zenbefen.android.lib_hogeview.view.HogeButton
import com.zenbefen.android.lib_hogeview.view.indicator.IndicatorContainer
import dc.ItemAdapter
import resource.DrawableUtils

/**
 * 引导视图，带有跳过和开屏按钮，可设置是否只在最后一页显示开屏按钮. 内部使用 ViewPager2 进行实现
 *
 * 属性:
 *
 * @param skipButtonText    跳过按钮的文本
 * @param enterButtonText   开屏按钮的文本
 * @param enterButtonBackground   开屏按钮的背景
 */
class GuideView : ConstraintLayout {
    /**
     * Both are assigned in setupViewPager during construction. The skipButtonText setter touches
     * btnSkip directly, so it relies on addSkipButton having already run.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var btnSkip: HogeButton

    // 可配置的参数
    private var mode: GuideViewMode = GuideViewMode.NORMAL
    /**
     * Handed to ViewPager2, which keeps up to five pages on each side of the current one instead
     * of rebinding them as the user swipes.
     */
    private val offscreenPageLimit: Int = 5
    /**
     * Checked once, in addSkipButton during construction, when it still holds its initial true.
     * Assigning it later neither adds nor removes the button.
     */
    var showSkipBtn: Boolean = true
    var skipButtonText: String = ""
        set(value) {
            field = value
            btnSkip.text = value
        }
    /**
     * Checked in addEnterButton during construction and again on every page change. While it is
     * false, the page callback leaves the enter button's visibility as it is.
     */
    var showEnterBtn: Boolean = true
    /**
     * When true, the enter button is visible only on the last page. When false, it is made visible
     * on every selected page.
     */
    var showEnterBtnLast: Boolean = true
    var enterButtonText: String = ""
        set(value) {
            field = value
            // A safe call, because enterButton exists only if showEnterBtn was true at
            // construction.
            enterButton?.text = value
        }
    /**
     * Starts as null, so addEnterButton falls back to the guide_bg_skip_normal drawable. Any later
     * assignment, null included, replaces the button's background in place.
     */
    var enterButtonBackground: Drawable? = null
        set(value) {
            field = value
            enterButton?.background = value
        }
    /**
     * Each non-null assignment rebuilds the pager's adapter. A null list leaves the current
     * adapter in place but sets the dot count to 0.
     */
    var dataList: List<GuidePage>? = null
        set(value) {
            field = value
            setViewPagerAdapter(getLayoutId())
            // Example: a 4-page list gives 4 dots. Assigning another list of the same length keeps
            // the existing dots, because the size setter ignores an unchanged value.
            indicatorContainer?.size = dataList?.size ?: 0
        }

    /**
     * This is null when showEnterBtn was false at construction, which is why every use goes
     * through ?.
     */
    private var enterButton: HogeButton? = null

    /**
     * Each listener receives the clicked button view. A click does nothing while its listener is
     * null.
     */
    var skipListener: OnClickListener? = null
    var enterListener: OnClickListener? = null
    var indicatorContainer: IndicatorContainer? = null

    // view pager 的 adapter
    class GuideViewAdapter(private val layout: Int, private val pages: List<GuidePage>, context: Context, version: Int, listener: GuideViewItemListener) : ItemAdapter<GuidePage>(context, layout, pages, version, listener)


    /**
     * Creates a new adapter on every call instead of updating the old one, so the pager rebinds
     * every page. Without a list it returns early and leaves the existing adapter untouched.
     */
    private fun setViewPagerAdapter(layoutId: Int) {
        if (dataList == null) {
            return
        }
        viewPager.adapter = GuideViewAdapter(layoutId, dataList!!, context, LibraryConstants.version, GuideViewItemListener())
    }

    /**
     * Passed to each adapter. Its onBind does no work of its own for a bound item.
     */
    class GuideViewItemListener : ItemAdapter.OnBindListener {
        override fun onBind(holder: ItemAdapter.Holder, position: Int, adapter: RecyclerView.Adapter<ItemAdapter.Holder>) {

        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Property initializers such as showSkipBtn = true run before this body, so the add methods
     * called from here see the default values, not values a caller assigns later.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
        initView()
    }

    enum class GuideViewMode {
        NORMAL
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {

    }


    fun initView() {
        setupViewPager()

    }

    fun setupViewPager() {
        // 初始化视图寻呼机
        viewPager = ViewPager2(context)
        viewPager.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        viewPager.offscreenPageLimit = offscreenPageLimit
        // During construction dataList is still null, so this returns without setting an adapter.
        // The first adapter appears when dataList is assigned.
        setViewPagerAdapter(getLayoutId())
        // 添加到布局中
        val vpParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Added first, so the buttons and the indicator, which are added afterwards, are drawn on
        // top of the pages.
        addView(viewPager, vpParams)

        // 跳过按钮
        addSkipButton()
        // 开屏按钮
        addEnterButton()
        // 监听ViewPager页数改变
        registerPageListener()
        // 增加指示器容器
        addIndicatorContainer()
    }

    fun registerPageListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 更新指示器容器的选中状态
                indicatorContainer?.setSelected(position)
                // 判断是否显示进入应用按钮
                if (showEnterBtn) {
                    // Example with 3 pages: at positions 0 and 1, position + 1 gives 1 and 2, not
                    // 3, so the button is GONE. At position 2 it gives 3 and the button becomes
                    // VISIBLE. With no adapter, itemCount is null, which never equals position +
                    // 1, so the button stays hidden.
                    if (showEnterBtnLast) {
                        // 只在最后一页显示
                        if (position + 1 != viewPager.adapter?.itemCount) {
                            // 图片滑动时，隐藏进入应用Button
                            enterButton?.visibility = View.GONE
                        } else {
                            // 在最后一页显示进入应用按钮
                            enterButton?.visibility = View.VISIBLE
                        }
                    } else {
                        enterButton?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Created after the page callback is registered, so the callback's indicatorContainer?. calls
     * do nothing until this runs. The dot count starts at 0 because dataList is null at
     * construction.
     */
    fun addIndicatorContainer() {
        indicatorContainer = IndicatorContainer(context)
        indicatorContainer!!.size = dataList?.size ?: 0
        // 添加到布局中
        val icParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // 相对于父布局
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            // 在父布局中水平居中
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            // 垂直方向靠底部
            verticalBias = 1.0f
            // 底部相差 147px
            bottomMargin = 147
        }
        addView(indicatorContainer, icParams)
    }

    fun addSkipButton() {
        // 是否显示跳过按钮
        if (!showSkipBtn) {
            return
        }
        btnSkip = HogeButton(context)
        btnSkip.background = DrawableUtils.getDrawable(resources, R.drawable.guide_bg_skip_normal, null)
        btnSkip.setOnClickListener { view -> onSkipClick(view) }
        // setPadding and the margins below take raw pixels, so these gaps do not scale with screen
        // density.
        btnSkip.setPadding(51, 21, 51, 21)
        btnSkip.text = skipButtonText
        btnSkip.setTextColor(Color.WHITE)
        btnSkip.gravity = Gravity.CENTER
        // 添加到布局中
        val sbParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // 顶部与父布局顶部相同
            topToTop = LayoutParams.PARENT_ID
            // 距离父布局末端 57 像素
            endToEnd = LayoutParams.PARENT_ID
            marginEnd = 57
            // 距离顶部 144 像素
            topMargin = 144
        }
        addView(btnSkip, sbParams)
    }

    fun addEnterButton() {
        // 是否显示进入APP按钮
        if (!showEnterBtn) {
            return
        }
        enterButton = HogeButton(context)
        enterButton?.background = enterButtonBackground ?: DrawableUtils.getDrawable(resources, R.drawable.guide_bg_skip_normal, null)
        enterButton?.setOnClickListener { view -> onEnterClick(view) }
        enterButton?.text = enterButtonText
        enterButton?.setPadding(156, 36, 156, 36)
        enterButton?.setTextColor(Color.WHITE)
        // Unlike the pixel paddings and margins, the text size is given in sp, so it follows the
        // user's font scale.
        enterButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        enterButton?.gravity = Gravity.CENTER
        // 添加到布局中
        val vbParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // 相对于父布局
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            // 在父布局中水平居中
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            // 垂直方向靠底部
            verticalBias = 1.0f
            // 底部相差 318px
            bottomMargin = 318
        }
        // With the same bottom bias, this button's larger bottom margin, 318 against the
        // indicator's 147, places it higher on screen than the dots.
        addView(enterButton, vbParams)
    }

    private fun onSkipClick(v: View) {
        // 执行下次再说的点击回调
        skipListener?.onClick(v)
    }

    private fun onEnterClick(v: View) {
        // 执行立即体验的点击回调
        enterListener?.onClick(v)
    }

    private fun getLayoutId(): Int {
        // Returns one fixed item layout for every page, whatever mode holds.
        return R.layout.guide_item_normal
    }
}
