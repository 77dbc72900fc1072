/*
 * Builds the navigation bar entirely in code. A title layout fills the whole bar; left and right
 * LinearLayouts sit over it, and a divider sits along the bottom. Every left or menu view is
 * tagged with its id, and its click goes through clickOf to the one OnMenuClickListener. Views
 * added without layout params become squares as tall as the bar, which is 44dp by default. The
 * title slot holds the text title and any custom views; setTitle and setTitleView switch between
 * them.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.Util;

/**
 * The module's navigation bar: back button and left views, a centred title (text or a view such as a tab bar),
 * menu views on the right, a divider line at the bottom. Clicks on the back button (id -2), the left views and the
 * menus go to the OnMenuClickListener with the id they were added under.
 */
public class BaseActionBar extends RelativeLayout {
    /**
     * The id the back button is registered under, so onMenuClick gets -2 for back.
     */
    public static final int BACK_ID = -2;
    protected final Context mContext;
    protected final LinearLayout leftLayout;
    protected final LinearLayout menuLayout;
    protected final RelativeLayout titleLayout;
    protected final TextView titleView;
    protected final View divider;
    protected ImageView backView;
    protected ProgressBar progressBar;
    protected boolean hide_actionBar;
    protected HogeActionBar.OnMenuClickListener menuClickListener;
    protected HogeActionBar.OnBackLongClickListener backLongClickListener;
    /**
     * The square size given to left and menu views that have no params. Changing it affects only
     * views added afterwards.
     */
    private int actionBarHeight;

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        actionBarHeight = Util.toDip(44);
        // These params are only a default; a parent may replace them when it adds the bar.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight));
        setBackgroundColor(Color.WHITE);

        titleLayout = new RelativeLayout(context);
        // The title layout is added first and spans the bar, so it is drawn below the side layouts
        // and the title centres on the whole bar, not on the gap between them.
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleLayout.addView(titleView, titleParams);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        menuLayout = new LinearLayout(context);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        addView(menuLayout, menuParams);

        divider = new View(context);
        // The divider is 1 pixel, not 1dp, and has no colour until setDividerColor.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    public void setMenuClickListener(HogeActionBar.OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setOnBackLongClickListener(HogeActionBar.OnBackLongClickListener listener) {
        this.backLongClickListener = listener;
    }

    public void setBackView(int drawableRes) {
        // The back view is made only once; later calls only change its image.
        if (backView == null) {
            backView = new ImageView(mContext);
            backView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int padding = Util.toDip(12);
            backView.setPadding(padding, padding, padding, padding);
            // Index 0 puts back in front of any left views added earlier.
            addLeftView(BACK_ID, backView, 0);
            backView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (backLongClickListener != null) {
                        backLongClickListener.OnBackLongClickListener(BACK_ID, v);
                    }
                    // The long click is consumed even when no listener is set.
                    return true;
                }
            });
        }
        backView.setImageResource(drawableRes);
    }

    public ImageView getBackView() {
        return backView;
    }

    public void addLeftView(int id, View view) {
        addLeftView(id, view, -1);
    }

    private void addLeftView(final int id, View view, int index) {
        // For example, at the default 44dp a view without params becomes a 44dp square.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(actionBarHeight, actionBarHeight));
        }
        view.setTag(id);
        view.setOnClickListener(clickOf(id));
        // An index of -1 appends after the existing left views.
        leftLayout.addView(view, index);
    }

    public void removeAllLeftView() {
        leftLayout.removeAllViews();
        // Clearing the reference lets the next setBackView create and add a new back button.
        backView = null;
    }

    public void addMenu(int id, View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(actionBarHeight, actionBarHeight));
        }
        view.setTag(id);
        view.setOnClickListener(clickOf(id));
        menuLayout.addView(view);
    }

    public void removeAllMenu() {
        menuLayout.removeAllViews();
    }

    /**
     * The listener is read at click time, so views added before setMenuClickListener still report
     * to it.
     */
    private OnClickListener clickOf(final int id) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(id, v);
                }
            }
        };
    }

    public void setTitle(String title) {
        // Custom title views are removed first, so text and a custom view never show together.
        removeTitleViews();
        titleView.setVisibility(VISIBLE);
        titleView.setText(title == null ? "" : title);
    }

    public void setTitleWithLength(String title, int maxLength) {
        // For example, "abcdef" with maxLength 4 becomes "abcd...". A maxLength of 0 or less never
        // cuts.
        if (title != null && maxLength > 0 && title.length() > maxLength) {
            title = title.substring(0, maxLength) + "...";
        }
        setTitle(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * A view in the title's place (e.g. the module's tab bar); the text title is hidden.
     */
    public void setTitleView(View view) {
        removeTitleViews();
        titleView.setVisibility(GONE);
        // A view can have only one parent, and adding it while it still has one throws, so it is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            // With no params of its own, the view is centred in the bar at its natural width.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            view.setLayoutParams(params);
        }
        titleLayout.addView(view);
    }

    /**
     * Removes the views set in the title's place, keeping the text title.
     */
    public void removeTitleViews() {
        // The loop walks backwards so removing a child does not shift the indexes still to be
        // visited.
        for (int i = titleLayout.getChildCount() - 1; i >= 0; i--) {
            if (titleLayout.getChildAt(i) != titleView) {
                titleLayout.removeViewAt(i);
            }
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTextSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    /**
     * The config's navigation bar background: its image where there is one, else its colour.
     */
    public void setConfigBackground(Drawable drawable, int color) {
        if (drawable != null) {
            setBackground(drawable);
        } else {
            setBackgroundColor(color);
        }
    }

    public void setActionBarHeight(int height) {
        actionBarHeight = height;
        // Before the bar has params, only the field changes; otherwise the new height is applied
        // with a fresh layout pass.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    public boolean isHide_actionBar() {
        return hide_actionBar;
    }

    /**
     * Only stores the flag; nothing here hides the bar.
     */
    public void setHide_actionBar(boolean hide_actionBar) {
        this.hide_actionBar = hide_actionBar;
    }

    public ProgressBar initActionBarProgressBar() {
        if (progressBar == null) {
            // Made once as a horizontal bar 2dp tall with max 100, so progress is a percentage. It
            // is not added to any layout here; the caller places it.
            progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(2)));
            progressBar.setMax(100);
        }
        return progressBar;
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    /** A menu view; with clickable false it keeps the size it has (its clicks still reach onMenuClick). */
    public void addMenu(int id, View view, boolean clickable) {
        if (clickable) {
            addMenu(id, view);
            return;
        }
        // Unlike the two-argument addMenu, no default size is set here.
        view.setTag(id);
        view.setOnClickListener(clickOf(id));
        menuLayout.addView(view);
    }

    /* the spot detail's */
    /** A title kept to the bar's width: one line, cut with an ellipsis at its end. */
    public void setTitleWithLength(String title) {
        // The style is set again here; this overload does not cut the text by length.
        setTitle(title);
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
