/*
 * Builds a tab bar for a pager from a list of TagBean columns. The constructor attaches a
 * CommonNavigator to a MagicIndicator, setModuleData reads sizes, colours and flags, and
 * setCompBar installs the navigator adapter and forwards pager events to the indicator. The
 * current tab index lives in position: pager selection, SelectNextChecked and setColumnSortParams
 * write it, and isOutLinkTag, reSetChecked and openColumnSort read it. Subclasses supply the title
 * view and the indicator. Call setModuleData and setTagBeanList before setCompBar, because the
 * adapter uses the font size and colours, and adjust mode depends on the list size at that moment.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The column tab bar the styles (CompColumnBarStyleNOfTabLayout) build on: the columns' titles in a magicindicator
 * bar (CommonNavigator) bound to the page's pager, in the module's "attrs/CompColumnBar/..." colours and sizes; a
 * style gives the title view and the indicator. With column sorting on (openColumnSort 1) a sort button sits at the
 * bar's right end; the sorted columns go to the page's ITabSort.
 */
public class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected BaseActionBar actionBar;
    protected MagicIndicator mMagicIndicator;
    protected CommonNavigator mCommonNavigator;
    protected ImageView mFadeLeftView;
    protected ImageView mFadeRightView;
    protected ImageView mTabSortView;
    protected ViewPager mViewPager;
    /**
     * Starts empty, and setTagBeanList never stores null, so getCount and the position checks can
     * call size() without a null check.
     */
    protected List<TagBean> tagBeanList = new ArrayList<>();
    protected List<TagBean> netTagBeanList;
    protected FinalDb fdb;
    protected TabSortBaseViewNew.ITabSort iTabSort;
    protected IPagerSelectedListener pagerSelectedListener;
    /**
     * Starts at 0 and is not tied to the list's length; isOutLinkTag checks it against the size
     * before reading a tag.
     */
    protected int position;

    protected boolean isAutoLayout;
    protected boolean selectedItemIsBold;
    protected boolean is_match_width;
    protected float columnFontSize;
    protected float selectedColumnFontSize;
    protected int columnDefaultColor;
    protected int columnSelectColor;
    protected int columnBackgroundColor;
    protected int cursorBackground;
    protected int cursorLineColor;
    /**
     * These four values are stored after passing through Util.toDip. columnHeight and the font
     * sizes are stored as read.
     */
    protected int cursorLineHeight;
    protected int columnLineWidth;
    protected int columnLineCorner;
    protected int columnBottomLineDistance;
    /**
     * Stored as read and converted with Util.toDip at each use: in the layout params,
     * getColumnBarHeight and the sort button width. Converting it before storing would convert it
     * twice.
     */
    protected int columnHeight;
    /**
     * Only 1 turns on the sort button in initColumnSortLayout. Any other value, including the
     * default 0, leaves it off.
     */
    protected int openColumnSort;
    protected String cursorIcon;

    public static CompColumnBarBaseViewOfTabLayout getInstance(Context context) {
        return new CompColumnBarBaseViewOfTabLayout(context);
    }

    /**
     * The navigator is attached here, so getCommonNavigator returns it even before setCompBar.
     * Until then it has no adapter, and setTagBeanList checks for that.
     */
    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        mContext = context;
        mMagicIndicator = new MagicIndicator(context);
        mCommonNavigator = new CommonNavigator(context);
        mMagicIndicator.setNavigator(mCommonNavigator);
        addView(mMagicIndicator, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // Every key is looked up under this prefix; for example, the height is read from
        // "attrs/CompColumnBar/columnHeight" and falls back to 35.
        String bar = "attrs/CompColumnBar/";
        columnHeight = ConfigureUtils.getMultiNum(module_data, bar + "columnHeight", 35);
        columnFontSize = ConfigureUtils.getMultiNum(module_data, bar + "columnFontSize", 15);
        selectedColumnFontSize = ConfigureUtils.getMultiNum(module_data, bar + "selectedColumnFontSize", 17);
        columnDefaultColor = ConfigureUtils.getMultiColor(module_data, bar + "columnDefaultColor", "#666666");
        columnSelectColor = ConfigureUtils.getMultiColor(module_data, bar + "columnSelectColor", "#d32f2f");
        columnBackgroundColor = ConfigureUtils.getMultiColor(module_data, bar + "columnBackgroundColor", "#ffffff");
        cursorBackground = ConfigureUtils.getMultiColor(module_data, bar + "cursorBackground", "#00000000");
        cursorLineColor = ConfigureUtils.getMultiColor(module_data, bar + "cursorLineColor", "#d32f2f");
        cursorLineHeight = Util.toDip(ConfigureUtils.getMultiNum(module_data, bar + "cursorLineHeight", 2));
        columnLineWidth = Util.toDip(ConfigureUtils.getMultiNum(module_data, bar + "columnLineWidth", 0));
        columnLineCorner = Util.toDip(ConfigureUtils.getMultiNum(module_data, bar + "columnLineCorner", 0));
        columnBottomLineDistance = Util.toDip(ConfigureUtils.getMultiNum(module_data, bar + "columnBottomLineDistance", 0));
        cursorIcon = ConfigureUtils.getMultiValue(module_data, bar + "cursorIcon", "");
        // A flag is on only for the exact string "1". "true", "01" or an absent key, which gives
        // the default "0", all mean off.
        isAutoLayout = "1".equals(ConfigureUtils.getMultiValue(module_data, bar + "isAutoLayout", "0"));
        selectedItemIsBold = "1".equals(ConfigureUtils.getMultiValue(module_data, bar + "selectedItemIsBold", "0"));
        is_match_width = "1".equals(ConfigureUtils.getMultiValue(module_data, bar + "is_match_width", "0"));
        openColumnSort = ConfigureUtils.getMultiNum(module_data, bar + "openColumnSort", 0);
        setBackgroundColor(columnBackgroundColor);
        // Replaces any layout params set earlier. The height is columnHeight through Util.toDip,
        // the same value getColumnBarHeight returns.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(columnHeight)));
        // initFadeView creates the fade views only once, so calling setModuleData again does not
        // add more of them.
        initFadeView();
    }

    /** The fading ends of a scrolling bar (the style gives their art). */
    protected void initFadeView() {
        // Checking the left view is enough, because both views are created together in this block.
        if (mFadeLeftView == null) {
            mFadeLeftView = new ImageView(mContext);
            mFadeRightView = new ImageView(mContext);
            mFadeLeftView.setVisibility(View.GONE);
            mFadeRightView.setVisibility(View.GONE);
            // The right view needs ALIGN_PARENT_RIGHT. The left view has no rule, so
            // RelativeLayout places it at the start edge. Both stay GONE until setFadeView shows
            // one.
            RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(Util.toDip(20), ViewGroup.LayoutParams.MATCH_PARENT);
            right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(mFadeLeftView, new RelativeLayout.LayoutParams(Util.toDip(20), ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mFadeRightView, right);
        }
    }

    /** Tabs share the bar's width equally when they are few (up to five). */
    protected boolean checkAvrage() {
        // setCompBar calls only this method, so a subclass can change the rule by overriding
        // either this one or checkAvrage1.
        return checkAvrage1();
    }

    protected boolean checkAvrage1() {
        // True for 1 to 5 tabs: 3 tabs gives true, while 0 or 6 gives false.
        return tagBeanList.size() > 0 && tagBeanList.size() <= 5;
    }

    /**
     * The adapter calls this once per title. A subclass's override must still return a
     * SimplePagerTitleView, because the adapter sets its colours and size through that type.
     */
    protected SimplePagerTitleView getPagerTitleView() {
        return new SimplePagerTitleView(mContext);
    }

    /**
     * The base bar returns null here; subclasses return their own indicator.
     */
    protected IPagerIndicator getPagerIndicator() {
        return null;
    }

    @Override
    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public MagicIndicator getTabLayout() {
        return mMagicIndicator;
    }

    @Override
    public boolean getTabSortVibility() {
        // True only after initColumnSortLayout has created the button and while it is visible.
        return mTabSortView != null && mTabSortView.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getColumnBottomPadding() {
        return 0;
    }

    @Override
    public int getColumnBarHeight() {
        // Uses the same conversion as the layout height in setModuleData, so the two always agree.
        return Util.toDip(columnHeight);
    }

    @Override
    public void updateTitleText(String content, String source) {
    }

    @Override
    public void updateTitleText(String content) {
    }

    /** Opens the sort panel: here the columns sorted as the user keeps them go to the page. */
    @Override
    public void openColumnSort(boolean type, int columnBarHeight) {
        // Passes a copy of the list, so reordering it in the callback leaves tagBeanList and the
        // adapter as they were. Nothing happens until setTabSortListener has given a listener.
        if (iTabSort != null && tagBeanList != null) {
            iTabSort.callBack(new ArrayList<>(tagBeanList), position, false, false);
        }
    }

    @Override
    public void closeColumnSort() {
    }

    @Override
    public void setTagBeanList(List<TagBean> list) {
        // A null list becomes an empty one, so size() calls elsewhere stay valid. A non-null list
        // is kept by reference, so the caller's later changes show at the next refresh.
        this.tagBeanList = list == null ? new ArrayList<TagBean>() : list;
        // Before setCompBar there is no adapter, and the list is read once one is installed.
        // Adjust mode is not recomputed here; it keeps the value chosen in setCompBar.
        if (mCommonNavigator.getAdapter() != null) {
            mCommonNavigator.notifyDataSetChanged();
        }
    }

    /** The sort button at the bar's right end (with openColumnSort 1). */
    @Override
    public void initColumnSortLayout(RelativeLayout layout) {
        // Returns early when sorting is off or the button already exists, so repeated calls add at
        // most one button.
        if (openColumnSort != 1 || mTabSortView != null) {
            return;
        }
        mTabSortView = new ImageView(mContext);
        mTabSortView.setBackgroundColor(Color.LTGRAY);
        mTabSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openColumnSort(false, getColumnBarHeight());
            }
        });
        // The button is as wide as the bar is high (columnHeight through Util.toDip, 35 by
        // default) and fills its parent's height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(columnHeight), ViewGroup.LayoutParams.MATCH_PARENT);
        // ALIGN_PARENT_RIGHT applies inside whichever RelativeLayout receives the button: the
        // given layout, or the bar itself when layout is null.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        (layout == null ? this : layout).addView(mTabSortView, params);
    }

    @Override
    public void initTabSortView() {
        // Puts the button inside the bar itself. The same sorting and existing-button checks
        // apply.
        initColumnSortLayout(this);
    }

    @Override
    public boolean isOutLinkTag() {
        // position can point past the end, for example after a shorter list replaces a longer one,
        // so an out-of-range index counts as no tag and gives false.
        TagBean tag = position < tagBeanList.size() ? tagBeanList.get(position) : null;
        // A tag counts as an outside link when Util.isEmpty reports its link URL as non-empty.
        return tag != null && !Util.isEmpty(tag.getLinkUrl());
    }

    @Override
    public void reSetChecked() {
        // Marks the stored position on the indicator only; the pager's current page does not
        // change.
        mMagicIndicator.onPageSelected(position);
    }

    /** Binds the bar to the pager: a tab shows its page, a page marks its tab. */
    @Override
    public void setCompBar(ViewPager pager, final ViewPager.OnPageChangeListener listener) {
        // Kept for the title click handlers, which check it for null before switching pages.
        this.mViewPager = pager;
        // Chosen once from the current list size: with 4 tabs the titles share the width, with 8
        // they scroll.
        mCommonNavigator.setAdjustMode(checkAvrage());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads tagBeanList each time, so a list swapped in by setTagBeanList shows after
                // notifyDataSetChanged.
                return tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = getPagerTitleView();
                titleView.setText(tagBeanList.get(index).getName());
                titleView.setTextSize(columnFontSize);
                titleView.setNormalColor(columnDefaultColor);
                titleView.setSelectedColor(columnSelectColor);
                // index is final, so each handler keeps its own tab; the third title always
                // selects page 2.
                titleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return getPagerIndicator();
            }
        });
        // This adds to the pager's listeners rather than replacing one, so each setCompBar call on
        // the same pager adds one more forwarder.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is updated first, then the caller's listener, so the bar already
                // reflects the event when the caller hears of it.
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int index) {
                // Updated before any listener runs, so getPosition and isOutLinkTag already report
                // the new tab inside those callbacks.
                position = index;
                mMagicIndicator.onPageSelected(index);
                // pagerSelectedListener hears of the selection before the caller's own listener.
                if (pagerSelectedListener != null) {
                    pagerSelectedListener.setOnPagerSelectListener(index);
                }
                if (listener != null) {
                    listener.onPageSelected(index);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setPagerSelectedListener(IPagerSelectedListener listener) {
        this.pagerSelectedListener = listener;
    }

    @Override
    public void SelectNextChecked(int position) {
        // Sets the tab and marks it on the indicator without moving the pager or calling any
        // listener.
        this.position = position;
        mMagicIndicator.onPageSelected(position);
    }

    @Override
    public CommonNavigator getCommonNavigator() {
        return mCommonNavigator;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void updateViewPager(boolean isChangeTagCate) {
        // Rebuilds the titles from the current tagBeanList.
        mCommonNavigator.notifyDataSetChanged();
    }

    @Override
    public void resetNavTitleColorWithPosition(int pagerPosition, int selectedColor, ArrayList<Integer> tabsTextSkinItems2, boolean isSetBackground) {
    }

    @Override
    public void resetCompBarBgWithPosition(int pagerPosition, int compbarbgcolor, ArrayList<Integer> tabsItems2) {
    }

    @Override
    public void changeCompBarBg(boolean isDrak, String defaultBgColor, int compbarbgcolor, int compbarseparatorcolor) {
        setBackgroundColor(compbarbgcolor);
    }

    @Override
    public void setTabSortListener(TabSortBaseViewNew.ITabSort iTabSort) {
        this.iTabSort = iTabSort;
    }

    @Override
    public void setColumnSortParams(List<TagBean> unSelectTagBean, List<TagBean> selectTagBean, int position, FinalDb fdb) {
        this.netTagBeanList = selectTagBean;
        // Overwrites the current tab index, which isOutLinkTag, reSetChecked and openColumnSort
        // then use.
        this.position = position;
        this.fdb = fdb;
    }

    @Override
    public void refreshSortLogo() {
    }

    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(Context mContext, String cat_navigator_id, IColumnNavigatorListener iColumnNavigatorListener) {
        // Returns the bar itself, so callers can chain calls.
        return this;
    }

    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(Context mContext, String cat_navigator_id, String cat_navigator_style, IColumnNavigatorListener iColumnNavigatorListener) {
        return this;
    }

    @Override
    public void setFadeView(boolean isFade, boolean isFadeRight) {
        // At most one end shows. isFade false hides both; otherwise isFadeRight picks the end, so
        // (true, false) shows only the left fade.
        Util.setVisibility(mFadeLeftView, isFade && !isFadeRight ? View.VISIBLE : View.GONE);
        Util.setVisibility(mFadeRightView, isFade && isFadeRight ? View.VISIBLE : View.GONE);
    }
}
