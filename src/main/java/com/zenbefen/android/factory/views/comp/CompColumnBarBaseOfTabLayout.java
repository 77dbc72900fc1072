/*
 * Defines the contract for a tab-style column bar: a RelativeLayout that drives a MagicIndicator
 * tab strip, binds to a ViewPager, loads navigator data and opens or closes a column-sort panel.
 * CompUtil.getColumnBarOfTabLayout creates concrete styles by class name and returns them as this
 * type, so callers work through these members alone. Most members are abstract. The concrete ones
 * either return a fixed value or do nothing, so a style overrides them only when it supports that
 * feature.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {
    /**
     * Constructor for building the bar in code; the two-argument form is the one the Android
     * layout inflater calls when the bar is declared in XML.
     */
    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setActionBar(final BaseActionBar actionBar);

    public abstract MagicIndicator getTabLayout();

    public abstract boolean getTabSortVibility();

    public abstract int getColumnBottomPadding();

    public abstract int getColumnBarHeight();

    public abstract void updateTitleText(String content, String source);

    public abstract void updateTitleText(String content);

    public abstract void openColumnSort(boolean type, int columnBarHeight);

    public abstract void closeColumnSort();

    public abstract void setTagBeanList(List<TagBean> list);

    public abstract void initColumnSortLayout(RelativeLayout layout);

    public abstract void initTabSortView();

    public abstract void setModuleData(Map<String, String> module_data);

    public abstract boolean isOutLinkTag();

    public abstract void reSetChecked();

    public abstract void setCompBar(ViewPager pager, ViewPager.OnPageChangeListener listener);

    public abstract void setPagerSelectedListener(IPagerSelectedListener listener);

    public abstract void SelectNextChecked(int position);

    public abstract CommonNavigator getCommonNavigator();

    public abstract int getPosition();

    public abstract void updateViewPager(boolean isChangeTagCate);

    public abstract void resetNavTitleColorWithPosition(int pagerPosition, int selectedColor, ArrayList<Integer> tabsTextSkinItems2, boolean isSetBackground);

    public abstract void resetCompBarBgWithPosition(int pagerPosition, int compbarbgcolor, ArrayList<Integer> tabsItems2);

    public abstract void changeCompBarBg(boolean isDrak, String defaultBgColor, int compbarbgcolor, int compbarseparatorcolor);

    public abstract void setTabSortListener(TabSortBaseViewNew.ITabSort iTabSort);

    public abstract void setColumnSortParams(List<TagBean> unSelectTagBean,
                                             List<TagBean> selectTagBean, int position, FinalDb fdb);

    public abstract void refreshSortLogo();

    /**
     * Both overloads are declared to return a bar of this type, so a call can be chained. The
     * listener's success passes a NavBean and a style string, while error carries no detail.
     */
    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context mContext, String cat_navigator_id, IColumnNavigatorListener iColumnNavigatorListener);

    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context mContext, String cat_navigator_id, String cat_navigator_style, IColumnNavigatorListener iColumnNavigatorListener);

    public abstract void setFadeView(boolean isFade, boolean isFadeRight);

    /**
     * Defaults to true, so a style that does not override it reports the action bar as visible.
     */
    public boolean getActionBarVisibility() {
        return true;
    }

    /**
     * No-op default: the colors and font sizes are ignored unless a style overrides this method.
     */
    public void setOtherConfiguration(int normalColor, int selectedColor, int lineColor, int normalFontSize, int selectedFontSize) {

    }

    /**
     * hideNotifications and both requestNotification overloads do nothing here, so a callback
     * passed to the second overload is never called unless a subclass overrides it.
     */
    public void hideNotifications() {

    }

    public void requestNotification() {

    }

    public void requestNotification(ShowButtonCallback callback) {

    }

    public interface ShowButtonCallback {
        void show(ContentNotifyBean notiftBean);
    }

    /**
     * Receives a selected page position from a bar that was given this listener through
     * setPagerSelectedListener.
     */
    public interface IPagerSelectedListener {
        void setOnPagerSelectListener(int position);
    }

    public interface IColumnNavigatorListener {
        void success(NavBean navBean, String style);

        void error();
    }

    /**
     * Like the other concrete defaults, this ignores the color unless a style overrides it.
     */
    public void setTabSortViewBgColor(int srcOutColor) {

    }
}
