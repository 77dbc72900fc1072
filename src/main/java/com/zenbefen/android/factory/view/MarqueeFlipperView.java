/*
 * A ViewFlipper header that shows one news title at a time and moves to the next every three
 * seconds. initData rebuilds its children from the optional roll item followed by the list. Each
 * title opens its news through Go2Util with the item's id in a bundle.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list's marquee header: its news titles flip one after another (the roll news first); a tap opens the news.
 */
public class MarqueeFlipperView extends ViewFlipper {
    private Map<String, String> module_data;

    public MarqueeFlipperView(Context context) {
        super(context);
        // The flip interval is in milliseconds.
        setFlipInterval(3000);
        setPadding(Util.toDip(12), Util.toDip(8), Util.toDip(12), Util.toDip(8));
    }

    public static MarqueeFlipperView getInstance(Context context) {
        return new MarqueeFlipperView(context);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void initData(List<NewsBean> list, NewsBean rollBean) {
        // Flipping stops and the old titles are removed before the rebuild, so a second call
        // replaces the titles instead of appending to them.
        stopFlipping();
        removeAllViews();
        List<NewsBean> items = new ArrayList<>();
        // The roll item is added first, so it is the first title shown.
        if (rollBean != null) {
            items.add(rollBean);
        }
        if (list != null) {
            items.addAll(list);
        }
        for (final NewsBean bean : items) {
            TextView view = new TextView(getContext());
            view.setSingleLine(true);
            view.setText(bean.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    // Go2Util.goTo receives the link built from the module id, the outlink and the
                    // id bundle, and it decides which of them is opened.
                    Go2Util.goTo(getContext(), Go2Util.join(bean.getModule_id(), "", null), bean.getOutlink(), "", bundle);
                }
            });
            addView(view);
        }
        // With one title or none, flipping never starts, so a single title stays still.
        if (items.size() > 1) {
            startFlipping();
        }
    }
}
