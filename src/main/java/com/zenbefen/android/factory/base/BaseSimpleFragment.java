/*
 * Builds progress, failure and empty-data views that cover the content below the action bar, and
 * switches among them by visibility. initBaseViews only creates them; they join the layout when
 * BaseFragment.onCreateView calls addBaseViews after adding the content, so they are drawn above
 * it. A page must therefore call initBaseViews from getContentView, since views made after
 * onCreateView are not added by this code.
 */
package com.zenbefen.android.factory.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

/**
 * A module page with the loading states over its content: progress, loading failure (with its retry text) and
 * the empty view.
 */
public abstract class BaseSimpleFragment extends BaseFragment {
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected TextView mFailureRetryText;
    protected View mNoDataLayout;

    /**
     * Makes the state views; the page calls it from getContentView.
     */
    protected void initBaseViews(View contentView) {
        // Later calls keep the first set of views and make no new ones.
        if (mRequestLayout != null) {
            return;
        }
        ProgressBar progressBar = new ProgressBar(mContext);
        mRequestLayout = center(progressBar);
        mFailureRetryText = new TextView(mContext);
        mFailureRetryText.setText(R.string.factory_loading_failure_retry);
        mLoadingFailureLayout = center(mFailureRetryText);
        TextView noData = new TextView(mContext);
        noData.setText(R.string.factory_no_data);
        mNoDataLayout = center(noData);
        // All three start hidden until a show method picks one.
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
    }

    private View center(View child) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        layout.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    protected void addBaseViews(RelativeLayout root) {
        for (View view : new View[]{mRequestLayout, mLoadingFailureLayout, mNoDataLayout}) {
            // Views not yet made are skipped, and a view that already has a parent is not added
            // again.
            if (view != null && view.getParent() == null) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // Placed below the bar, so the bar stays visible while a state is shown.
                params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
                root.addView(view, params);
            }
        }
    }

    /**
     * Makes at most one overlay visible, and a null shown hides all three; the content is shown or
     * hidden separately, and a null content is left alone.
     */
    private void show(View shown, View content, boolean contentVisible) {
        for (View view : new View[]{mRequestLayout, mLoadingFailureLayout, mNoDataLayout}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
        if (content != null) {
            content.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void showProgressView(boolean anim, View content) {
        show(mRequestLayout, content, false);
    }

    protected void showContentView(boolean anim, View content) {
        show(null, content, true);
    }

    protected void showLoadingFailureContainer(boolean anim, View content) {
        show(mLoadingFailureLayout, content, false);
    }

    /**
     * An empty result hides the content in the same way a failure does, but shows the no-data
     * text.
     */
    protected void showNoDataView(boolean anim, View content) {
        show(mNoDataLayout, content, false);
    }

    public void showToast(int resId, int duration) {
        com.zenbefen.android.util.CustomToast.showToast(mContext, resId, duration);
    }

    public void showToast(String message) {
        com.zenbefen.android.util.CustomToast.showToast(mContext, message);
    }
}
