/*
 * Shows a list of items one at a time in a ViewFlipper that moves on every three seconds. Callers
 * hand in the items, the view-making callback and the click listener, then call start. start
 * rebuilds every child view from the current list, so a later change to the list or the callback
 * shows only after start runs again.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Flips through a list of news items, one line at a time: the callback makes each item's view, a click on the
 * view shown goes to the OnItemClickListener with its position.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Flip interval in milliseconds, set in the constructor through setFlipInterval.
     */
    private static final int INTERVAL = 3000;
    /**
     * The view keeps its own copy of the caller's list; setNewsList clears it first, so passing
     * null leaves the marquee empty.
     */
    private final List<Object> newsList = new ArrayList<>();
    private IMarqueeItem marqueeCallback;
    private OnItemClickListener onItemClickListener;

    public interface IMarqueeItem {
        View getItemView(int position, Object obj);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void setNewsList(List<?> list) {
        newsList.clear();
        if (list != null) {
            newsList.addAll(list);
        }
    }

    public void setIMarqueeCallback(IMarqueeItem callback) {
        this.marqueeCallback = callback;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Makes the item views and starts flipping (with more than one item). */
    public void start() {
        // Stopping and removing the old children first makes a repeated call replace the views
        // instead of adding a second set.
        stopFlipping();
        removeAllViews();
        if (marqueeCallback == null) {
            return;
        }
        for (int i = 0; i < newsList.size(); i++) {
            final int position = i;
            // The callback must return a view for every position, because the click listener is
            // set on that view directly.
            final View view = marqueeCallback.getItemView(i, newsList.get(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view);
        }
        // A single item stays shown without flipping, and an empty list shows nothing.
        if (newsList.size() > 1) {
            startFlipping();
        }
    }
}
