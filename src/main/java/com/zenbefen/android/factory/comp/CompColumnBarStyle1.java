/*
 * Draws a sideways-scrolling row of TextView tabs from a list of TabData and keeps one marked as
 * selected. setTagsList stores the list, and showColunmBar rebuilds the row and marks tab 0. A tap
 * marks that tab and then tells the OnPageSelectListener, while updatePosition lets the pager's
 * own selection be marked from outside. Colours are read at construction and again whenever
 * setModuleData is called.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Column bar style 1 of a page pager (SimplePagerView): the tabs' titles in a row that scrolls sideways, the chosen
 * one in the module's selected colour (attrs/CompColumnBar/columnSelectColor).
 */
public class CompColumnBarStyle1 extends CompColumnBarBase {
    private final LinearLayout row;
    private List<TabData> tabs = new ArrayList<>();
    private OnPageSelectListener listener;
    private int normalColor;
    private int selectedColor;

    public static CompColumnBarStyle1 getInstance(Context context) {
        return new CompColumnBarStyle1(context);
    }

    public CompColumnBarStyle1(Context context) {
        super(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        scroll.addView(row);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(45)));
        // Fills both colours at construction, here with no module data, before any caller supplies
        // some.
        setModuleData(null);
    }

    public void setModuleData(Map<String, String> module_data) {
        normalColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnDefaultColor", "#666666");
        selectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnSelectColor", "#ef4850");
    }

    @Override
    public CompColumnBarBase setTagsList(List<TabData> tabs) {
        // A null list becomes an empty one, so showColunmBar can loop without a check. The
        // caller's list is kept by reference and read only when showColunmBar runs.
        this.tabs = tabs == null ? new ArrayList<TabData>() : tabs;
        return this;
    }

    @Override
    public void showColunmBar() {
        // Clears the old tabs first, so calling this again after setTagsList replaces the row
        // instead of adding to it.
        row.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Captured per tab so each click reports its own index; tapping the second title calls
            // onPageSelect(1).
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setTextSize(15);
            tab.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is marked before the listener runs, so the listener sees it already
                    // selected.
                    updatePosition(index, true);
                    if (listener != null) {
                        listener.onPageSelect(index);
                    }
                }
            });
            row.addView(tab);
        }
        // Every rebuild moves the mark to the first tab without calling the listener; with no
        // tabs, nothing is marked.
        updatePosition(0, false);
    }

    @Override
    public void setPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void updatePosition(int position, boolean smooth) {
        // Walks the row's children rather than tabs, so it matches what was last drawn. An index
        // outside the row, such as -1, clears every mark.
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
        }
    }
}
