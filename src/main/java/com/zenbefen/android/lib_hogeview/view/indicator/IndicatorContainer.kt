/*
 * Lays out a row of indicator dots whose count comes from size, which is read from XML attributes
 * or assigned in code. Changing size to a new value clears all children and rebuilds them through
 * initView and layoutIndicators. Those methods create DotIndicator views, chain them horizontally
 * with ConstraintLayout constraints and add them. setSelected then marks one dot active and the
 * others inactive. removeIndicators always clears the indicators list and the view children
 * together, which keeps the two in step.
 */
package com.zenbefen.android.lib_hogeview.view.indicator

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import bd.DotIndicator
import com.zenbefen.android.lib_hogeview.R
import jc.AppLogger

class IndicatorContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : ConstraintLayout(context, attrs, style) {
    private val tag = "IndicatorContainer"

    // 模式和模式类
    enum class IndicatorMode {
        DEFAULT // 默认模式
    }

    // 容器指示器模式、显示大小、当前选中指示器的下标
    var mode = IndicatorMode.DEFAULT.ordinal


    // 当指示器的个数改变时，重新初始化容器内容
    var size: Int = 0
        set(value) {
            // Only a real change rebuilds. Example: going from 3 to 3 does nothing, while going
            // from 3 to 5 removes all three dots and creates five new ones, losing any active
            // state.
            if (field != value) {
                field = value
                removeIndicators()
                initView()
            }
        }

    var currentIndex = 0

    // 关于指示器的各参数
    private val indicators: MutableList<Indicator> = mutableListOf()
    /**
     * Used as both the start and end margin of every dot. Neighbouring dots therefore sit 18 + 18
     * = 36 pixels apart, and the outer dots 18 pixels from the container's edges.
     */
    var indicatorMarginHorizontal = 18

    /**
     * Clears the view children and the list together, so indexes in indicators match the dots on
     * screen. removeAllViews also drops any other child added to this container.
     */
    fun removeIndicators() {
        this.removeAllViews()
        indicators.clear()
    }


    /**
     * Runs after size's initializer and the indicators list exist, which the size setter needs. If
     * the XML gives a non-zero size, the setter already builds the dots and initView builds them
     * again; layoutIndicators clears first, so no duplicates remain.
     */
    init {
        loadAttributes(context, attrs)
        initView()
    }

    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // When attrs is null, no XML values are found and the defaults apply: DEFAULT's ordinal
        // for mode and 0 for size.
        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.IndicatorContainer)
        mode = ta.getInt(R.styleable.IndicatorContainer_mode, IndicatorMode.DEFAULT.ordinal)
        size = ta.getInt(R.styleable.IndicatorContainer_size, 0)
        ta.recycle()
    }

    fun layoutIndicators() {
        // 清除已有的指示器，避免重复添加
        removeIndicators()
        AppLogger.debug(tag, "初始化指示器容器内容: ${size}")
        // 初始化指示器列表中的内容
        for (i in 0 until size) {
            // All dots are created before any layout params are built, so every neighbour id
            // referenced below already exists.
            val params = DotIndicator(context)
            // 设置指示器的id
            params.id = View.generateViewId()
            indicators.add(params)
        }
        // 为指示器设置布局参数
        when {
            // A size of 0 matches no branch, so the container ends up with no children.
            size == 1 -> {
                val indicator_0 = indicators[0]
                // The single dot is MATCH_PARENT, so its final size depends on the parent and
                // margins, not on the dot itself.
                val indicatorParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    // 同父控件顶部对齐
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // 同父控件底部对齐
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // 同父控件左侧对齐
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    // 同父控件右侧对齐
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    // 设置指示器横向间距
                    marginStart = indicatorMarginHorizontal
                    marginEnd = indicatorMarginHorizontal
                }
                indicator_0.layoutParams = indicatorParams
            }
            // 如果指示器个数>1
            ((size) > 1) -> {
                // Each dot is tied to its neighbours, and the outer dots to the parent, which
                // forms a horizontal chain. Example for 3 dots: dot 0 spans from the parent to dot
                // 1, dot 1 from dot 0 to dot 2, and dot 2 from dot 1 to the parent.
                for (i in 0 until size) {
                    // 如果绘制的是首部
                    if (i == 0) {
                        val indicator = indicators[0]
                        val indicatorParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT
                        ).apply {
                            // 同父控件顶部对齐
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            // 同之后一个指示器的左侧对齐
                            endToStart = indicators[1].id
                            // 同父控件底部对齐
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            // 同父控件左侧对齐
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            // 设置指示器横向间距
                            marginStart = indicatorMarginHorizontal
                            marginEnd = indicatorMarginHorizontal
                        }
                        indicator.layoutParams = indicatorParams
                    }
                    // 如果是末部
                    else if (i == size - 1) {
                        val indicator = indicators[i]
                        val layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT
                        ).apply {
                            // 同父控件顶部对齐
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            // 同前一个指示器的右侧对齐
                            startToEnd = indicators[i - 1].id
                            // 同父控件底部对齐
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            // 同父控件右侧对齐
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            // 设置指示器横向间距
                            marginStart = indicatorMarginHorizontal
                            marginEnd = indicatorMarginHorizontal
                        }
                        indicator.layoutParams = layoutParams
                    }
                    // 如果是中部
                    else {
                        val indicator = indicators[i]
                        val layoutParams = ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT
                        ).apply {
                            // 同父控件顶部对齐
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            // 同前一个指示器的右侧对齐
                            startToEnd = indicators[i - 1].id
                            // 同后一个指示器的左侧对齐
                            endToStart = indicators[i + 1].id
                            // 同父控件底部对齐
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            // 设置指示器横向间距
                            marginStart = indicatorMarginHorizontal
                            marginEnd = indicatorMarginHorizontal
                        }
                        indicator.layoutParams = layoutParams
                    }
                }
            }
        }
        // The views are added only after every layout param has been assigned, so each addView
        // uses the params set above.
        for (indicator in indicators) {
            addView(indicator)
        }
    }

    /**
     * Takes an Int, so it overloads View.setSelected(Boolean) rather than overriding it, and the
     * container's own selected state is left alone. An index outside 0 until size leaves every dot
     * inactive.
     */
    fun setSelected(index: Int) {
        currentIndex = index
        val size = indicators.size
        for (i in 0 until size) {
            indicators[i].setActive(i == index)
        }
    }


    /**
     * Both the init block and the size setter rebuild the dots through this method.
     */
    fun initView() {
        layoutIndicators()
    }
}
