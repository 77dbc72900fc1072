/*
 * A single-line, centred, end-ellipsized text title that switches between a selected and a normal
 * text colour, and optionally a background colour, when the navigator selects or deselects it. The
 * colours are read only in those callbacks, so set them before the navigator builds the title.
 * onEnter and onLeave do nothing here, leaving animation to subclasses.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title: its selected and normal colours (and background colours, where set).
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    /**
     * Colours stay 0, fully transparent, until set.
     */
    protected int mSelectedColor;
    protected int mNormalColor;
    protected int mCheckedBackground;
    protected int mNormalBackground;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        // A background of 0 counts as unset and leaves the current background, so a fully
        // transparent background can't be chosen through these fields.
        if (mCheckedBackground != 0) {
            setBackgroundColor(mCheckedBackground);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mNormalBackground != 0) {
            setBackgroundColor(mNormalBackground);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setmCheckedBackground(int checkedBackground) {
        mCheckedBackground = checkedBackground;
    }

    public void setmNormalBackground(int normalBackground) {
        mNormalBackground = normalBackground;
    }
}
