/*
 * Specialises the tab column bar by overriding hooks of CompColumnBarBaseViewOfTabLayout. These
 * hooks set the fade edge images, decide whether tabs spread evenly, and build each tab's title
 * view and the indicator under the selected tab. Title views scale toward the selected font size
 * and may also be bold. The indicator is either a themed image or a coloured line, and
 * configuration fields choose its width mode. setOtherConfiguration writes the colours and font
 * sizes that getPagerTitleView and getPagerIndicator read when they run.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompColumnBarStyle1OfTabLayout extends CompColumnBarBaseViewOfTabLayout {
    private Drawable cursorDrawable;

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static CompColumnBarStyle1OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle1OfTabLayout(context);
    }


    public CompColumnBarStyle1OfTabLayout(Context context) {
        super(context);
    }

    @Override
    protected void initFadeView() {
        super.initFadeView();

        ThemeUtil.setImageResource(mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    protected boolean checkAvrage() {
        // Auto layout turns off even spreading; otherwise the decision comes from checkAvrage1
        // rather than from the parent's checkAvrage.
        if (isAutoLayout) {
            return false;
        }
        return super.checkAvrage1();
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        float maxScale = 0;
        // A zero normal size would make the ratio below divide by zero, so a fixed 1.1 scale is
        // used instead.
        if (columnFontSize == 0) {
            maxScale = 1.1f;
        } else {
            // The selected tab grows by the ratio of selected to normal size, so 20 and 10 give a
            // scale of 2.
            maxScale = selectedColumnFontSize / columnFontSize;
        }

        SimplePagerTitleView simplePagerTitleView;
        if (selectedItemIsBold) {
            simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        } else {
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        }

        ((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale(maxScale);

        // With no visible cursor line (height zero or less), the selected tab is marked by
        // swapping background colours instead.
        if (cursorLineHeight <= 0) {
            simplePagerTitleView.setmCheckedBackground(cursorBackground);
            simplePagerTitleView.setmNormalBackground(columnBackgroundColor);
        }

        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        // Once an icon has resolved, cursorDrawable keeps it, and later calls reuse it without
        // another theme lookup.
        boolean isImageIndiator = this.cursorDrawable != null;

        if (cursorDrawable == null && !TextUtils.isEmpty(cursorIcon)) {
            // The theme may lack the named drawable, and then a null result leaves the plain line
            // indicator in use.
            this.cursorDrawable = ThemeUtil.getDrawable(cursorIcon);
            if (this.cursorDrawable != null) {
                isImageIndiator = true;
            }
        }

        LinePagerIndicator indicator;
        if (isImageIndiator) {
            // The image indicator gets none of the interpolators or colours set on the line
            // version below.
            indicator = new CompColumnBarImageIndicator(mContext, cursorDrawable);
        } else {
            indicator = new LinePagerIndicator(mContext);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setBackgroundColor(cursorBackground);
            indicator.setColors(cursorLineColor);
        }
        indicator.setLineHeight(cursorLineHeight);

        // A non-zero fixed width wins. Without one, the line wraps its title unless is_match_width
        // asks it to span the tab's edges.
        if (columnLineWidth != 0) {
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(columnLineWidth);
        } else if (!is_match_width) {
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        } else {
            indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        }

        // The radius is only set when non-zero, so a zero keeps the indicator's default.
        if (columnLineCorner != 0) {
            indicator.setRoundRadius(columnLineCorner);
        }

        indicator.setYOffset(columnBottomLineDistance);

        return indicator;
    }


    @Override
    public void initColumnSortLayout(RelativeLayout mTabSortContainerLayout) {
        super.initColumnSortLayout(mTabSortContainerLayout);

        // The theme icon only replaces the sort button image when sorting is enabled and the view
        // exists. For example, a uniqueid of "abc" looks up "tab_sort_icon_abc", and if no such
        // drawable exists the current image stays.
        if (openColumnSort == 1 && mTabSortView != null) {
            String source = "";
            if (module_data != null) {
                source = module_data.get("uniqueid");
            }
            if (!TextUtils.isEmpty(source)) {
                Drawable tabSortImg = ThemeUtil.getDrawable("tab_sort_icon_" + source);
                if (tabSortImg != null) {
                    mTabSortView.setImageDrawable(tabSortImg);
                }
            }
        }

    }

    @Override
    public void setOtherConfiguration(int bgColor, int checkColor, int colorPrimary, int margin, int margin2) {
        super.setOtherConfiguration(bgColor, checkColor, colorPrimary, margin, margin2);

        this.columnDefaultColor = bgColor;
        this.columnSelectColor = checkColor;
        this.cursorLineColor = colorPrimary;
        this.columnFontSize = margin;
        this.selectedColumnFontSize = margin2;
    }

}
