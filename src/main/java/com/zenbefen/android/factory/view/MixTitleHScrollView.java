/*
 * A horizontally scrolling header that lays news titles side by side in one row. showRollNews
 * rebuilds the row, and each title opens its news through Go2Util with the item's id in a bundle.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.List;
import java.util.Map;

/**
 * The list's title news header: the news titles in a row that scrolls sideways; a tap opens the news.
 */
public class MixTitleHScrollView extends HorizontalScrollView {
    /**
     * HorizontalScrollView accepts only one direct child, so the titles go into this LinearLayout
     * rather than into the scroll view itself.
     */
    private final LinearLayout row;
    private Map<String, String> module_data;

    public MixTitleHScrollView(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
    }

    public static MixTitleHScrollView getInstance(Context context) {
        return new MixTitleHScrollView(context);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void showRollNews(List<NewsBean> list) {
        // Old titles are cleared first, so each call replaces the row.
        row.removeAllViews();
        // The list must not be null; an empty list leaves the row empty.
        for (final NewsBean bean : list) {
            TextView view = new TextView(getContext());
            view.setText(bean.getTitle());
            view.setPadding(Util.toDip(12), Util.toDip(8), Util.toDip(12), Util.toDip(8));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    // Go2Util.goTo receives the module link, the outlink and the id bundle, and it
                    // chooses what to open.
                    Go2Util.goTo(getContext(), Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", bundle);
                }
            });
            row.addView(view);
        }
    }
}
