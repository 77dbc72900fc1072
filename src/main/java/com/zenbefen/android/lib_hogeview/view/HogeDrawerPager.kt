/*
 * Hosts one ViewPager2 as a three-page drawer container: page 1 sits between a left drawer at 0
 * and a right drawer at 2. Swiping is turned on only when a gesture starts in an edge band. The
 * page callback records scroll state, drag direction and current page, and turns input off again
 * when the pager goes idle. resolveDrawerAction names the drawer movement from that state, and the
 * shared transformer hands each page to the left or right transformer built from the mode
 * attributes.
 */
package com.zenbefen.android.lib_hogeview.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.PageTransformer

import com.zenbefen.android.lib_hogeview.R

import transformer.SpreadOutTransformer
import transformer.StereoCoverageTransformer
import transformer.StereoRotationTransformer
import transformer.TitleCoverageTransformer

import drawer.DrawerPageAdapter

import com.zenbefen.android.hoobase.util.DensityUtils
import app.util.ScreenUtils

import jc.AppLogger

import drawer.DrawerAction
import drawer.PageTransformMode

class HogeDrawerPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val tag: String = "HogeViewPager"

    lateinit var drawerViewPager: ViewPager2
    /**
     * Taken from the Activity's window manager, so the view must be created with an Activity
     * context; it places the right edge band.
     */
    private val screenWidth: Int
    private var edgeWidth: Int = DensityUtils.dpToPx(64f)
    private val offscreenPageLimit: Int = 3
    private var currentPage = 1

    /**
     * Null while idle. During a drag it is true when the scrolled position equals the current
     * item, that is, while the next higher page is being revealed.
     */
    private var drawerOpen: Boolean? = null
    private var pageScrollState: Int = ViewPager2.SCROLL_STATE_IDLE

    var fakeDrawerAction: DrawerAction? = null

    var leftDrawerMode: Int = 0
        set(value) {
            field = value
            leftDrawerTransformer = createTransformer(value)
        }
    /**
     * Declared before the init block, so its null initializer runs before readAttributes sets it
     * through the mode setter and cannot overwrite it.
     */
    var leftDrawerTransformer: PageTransformer? = null

    var rightDrawerMode: Int = 0
        set(value) {
            field = value
            rightDrawerTransformer = createTransformer(value)
        }
    var rightDrawerTransformer: PageTransformer? = null

    /**
     * The action is read on every transform call, so a fake action or a new mode applies to the
     * next transform; IDLE gets none.
     */
    private val pageTransformer: PageTransformer = PageTransformer { page, position ->
        when (fakeDrawerAction ?: resolveDrawerAction()) {
            DrawerAction.LEFT_OPEN, DrawerAction.LEFT_CLOSE -> {
                leftDrawerTransformer?.transformPage(page, position)
            }
            DrawerAction.RIGHT_OPEN, DrawerAction.RIGHT_CLOSE -> {
                rightDrawerTransformer?.transformPage(page, position)
            }
            else -> {
            }
        }
    }

    var drawerAdapter: DrawerPageAdapter? = null
        set(value) {
            field = value
            // A null value leaves the pager's adapter in place; a non-null one is shown at its
            // start position without animation.
            if (value != null) {
                drawerViewPager.adapter = value
                currentPage = value.startPosition()
                drawerViewPager.setCurrentItem(currentPage, false)
            }
        }

    val currentItem
        get() = drawerViewPager.currentItem

    init {
        screenWidth = ScreenUtils.getScreenWidth((context as Activity).windowManager)

        readAttributes(context, attrs)

        init()
    }

    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HogeViewPager)

        leftDrawerMode = typedArray.getInt(R.styleable.HogeViewPager_leftDrawerMode, 0)
        rightDrawerMode = typedArray.getInt(R.styleable.HogeViewPager_rightDrawerMode, 0)

        typedArray.recycle()
    }

    fun init() {
        setupDrawerViewPager()
    }

    fun setupDrawerViewPager() {
        drawerViewPager = ViewPager2(context)

        drawerViewPager.offscreenPageLimit = offscreenPageLimit
        drawerViewPager.setPageTransformer(pageTransformer)

        drawerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                pageScrollState = state
                // Resetting here means each new gesture must start from an edge band again, and
                // any fake action is dropped.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    drawerOpen = null
                    drawerViewPager.isUserInputEnabled = false
                    fakeDrawerAction = null
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                if (pageScrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // ViewPager2 reports the left page of the visible pair, so position equals
                    // currentItem only while moving toward the higher page. Settling does not
                    // update this, so the drag direction holds until idle.
                    drawerOpen = position == drawerViewPager.currentItem
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                currentPage = position
            }
        })

        AppLogger.instance.log(tag, "添加抽屉容器")
        removeAllViews()
        addView(drawerViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * onPageSelected changes currentPage as settling begins, so each action is matched both while
     * dragging with the old page and while settling with the new one. Dragging from page 1 toward
     * 2 gives true with page 1 while dragging, then true with page 2 while settling; both are
     * RIGHT_OPEN. A programmatic scroll never drags, so it resolves to IDLE unless a fake action
     * is set.
     */
    fun resolveDrawerAction(): DrawerAction {
        return when (drawerOpen) {
            null -> DrawerAction.IDLE
            true -> {
                if ((currentPage == 1 && pageScrollState == ViewPager2.SCROLL_STATE_DRAGGING)
                    || (currentPage == 2 && pageScrollState == ViewPager2.SCROLL_STATE_SETTLING)) {
                    DrawerAction.RIGHT_OPEN
                } else if ((currentPage == 0 || (currentPage == 1 && pageScrollState == ViewPager2.SCROLL_STATE_SETTLING))) {
                    DrawerAction.LEFT_CLOSE
                } else {
                    DrawerAction.IDLE
                }
            }
            false -> {
                if ((currentPage == 2 && pageScrollState == ViewPager2.SCROLL_STATE_DRAGGING)
                    || (currentPage == 1 && pageScrollState == ViewPager2.SCROLL_STATE_SETTLING)) {
                    DrawerAction.RIGHT_CLOSE
                } else if ((currentPage == 1 || (currentPage == 0 && pageScrollState == ViewPager2.SCROLL_STATE_SETTLING))) {
                    DrawerAction.LEFT_OPEN
                } else {
                    DrawerAction.IDLE
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only with more than one page and input off: a down event inside an edge band turns input
        // on so the pager can take the gesture. A down event outside the bands while the pager is
        // idle turns input off again.
        if ((drawerAdapter?.itemCount ?: 0) > 1 && !drawerViewPager.isUserInputEnabled) {
            if (ev.action == MotionEvent.ACTION_DOWN && isEdgeTouch(ev)) {
                drawerViewPager.isUserInputEnabled = true
            }
        } else if ((drawerAdapter?.itemCount ?: 0) > 1 && ev.action == MotionEvent.ACTION_DOWN
            && pageScrollState == ViewPager2.SCROLL_STATE_IDLE && !isEdgeTouch(ev)) {
            drawerViewPager.isUserInputEnabled = false
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Modes are matched against PageTransformMode ordinals; any other value gives null, and that
     * side's pages are left untransformed.
     */
    fun createTransformer(type: Int): PageTransformer? = when {
        type == PageTransformMode.TILE_COVERAGE.ordinal -> TitleCoverageTransformer()
        type == PageTransformMode.SPREAD_OUT.ordinal -> SpreadOutTransformer()
        type == PageTransformMode.STEREO_COVERAGE.ordinal -> StereoCoverageTransformer()
        type == PageTransformMode.STEREO_ROTATION.ordinal -> StereoRotationTransformer()
        else -> null
    }.also {
        AppLogger.instance.log(tag, "抽屉模式 ------ $type")
    }

    /**
     * Only down events count. With edgeWidth 192 and screenWidth 1080, x from 0 to 192 or from 888
     * to 1080 is an edge touch.
     */
    fun isEdgeTouch(ev: MotionEvent): Boolean {
        var touched = false

        if (ev.action == MotionEvent.ACTION_DOWN) {
            val x = ev.x
            touched =
                (x >= 0 && x <= edgeWidth) || (x >= screenWidth - edgeWidth && x <= screenWidth)
        }

        return touched
    }

    fun setCurrentDrawerItem(page: Int, switch: Boolean) {
        // With switch true the scroll is smooth; set a fake action first if the drawer
        // transformers should run during it.
        drawerViewPager.setCurrentItem(page, switch)
    }

    fun setOffScreenPageLimit(limit: Int) {
        drawerViewPager.offscreenPageLimit = limit
    }

    fun setUserInputEnabled(enabled: Boolean) {
        drawerViewPager.isUserInputEnabled = enabled
    }

    fun changeFakeDrawerAction(action: DrawerAction) {
        this.fakeDrawerAction = action
    }


}
