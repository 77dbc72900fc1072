/*
 * Toolbar view with back, second-left, title and right controls inflated from action_bar_default.
 * Each tap is reported to one ActionBarClickListener as an ActionBarItem plus the tapped view, and
 * taps do nothing while no listener is set. The title can fade in with page scroll once
 * setTitleEvaluatorValue sets a positive distance.
 */
package com.zenbefen.android.hoowebsdk.webactivity.view;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.hoowebsdk.R;

public class WebActionBar extends ConstraintLayout {
    public TextView titleView;
    public ImageView rightButton, leftButton, leftSecondButton;
    public ActionBarClickListener clickListener;

    /**
     * Both constructors inflate the same children, so the setters work right after construction.
     */
    public WebActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public WebActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views directly under this layout, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.action_bar_default, this, true);
        leftButton = (ImageView) findViewById(R.id.btn_left);
        leftSecondButton = (ImageView) findViewById(R.id.btn_left_second);
        titleView = (TextView) findViewById(R.id.title);
        // Placeholder title until setTitle is called.
        titleView.setText("无标题");
        rightButton = (ImageView) findViewById(R.id.btn_right);
        // Method references route each tap through a single null check on clickListener.
        leftButton.setOnClickListener(this::onBackClicked);
        leftSecondButton.setOnClickListener(this::onLeftSecondClicked);
        titleView.setOnClickListener(this::onTitleClicked);
        rightButton.setOnClickListener(this::onMenuClicked);

    }

    public void setBtnLeftDrawable(Drawable drawable) {
        leftButton.setImageDrawable(drawable);
    }

    public void setBtnLeftSecondDrawable(Drawable drawable) {
        leftSecondButton.setImageDrawable(drawable);
    }

    public void setBtnRightDrawable(Drawable drawable) {
        rightButton.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * size follows TextView.setTextSize, which reads it as scaled pixels.
     */
    public void setTitleTextSize(float size) {
        titleView.setTextSize(size);
    }

    public void setLeftButtonVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setLeftSecondVisibility(int visibility) {
        leftSecondButton.setVisibility(visibility);
    }

    /**
     * Sets the view's selected state, which state-list drawables on the button can react to.
     */
    public void setLeftSecondSelected(boolean checked) {
        leftSecondButton.setSelected(checked);
    }

    public void setRightButtonVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setTitleTextVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public FloatEvaluator floatEvaluator;

    public float titleEvaluatorValue = 0f;

    /**
     * 大于0时先将标题设为透明
     */
    public void setTitleEvaluatorValue(float value) {
        titleEvaluatorValue = value;
        // Zero or negative values leave the title alpha as it is and keep onScrollYChanged from
        // changing it.
        if (value > 0) {
            titleView.setAlpha(0f);
        }
        // A new evaluator is made on each call; onScrollYChanged uses it.
        floatEvaluator = new FloatEvaluator();
    }

    /**
     * 页面滚动时标题渐显，滚过 titleEvaluatorValue（dp）时完全显示；未设置（不大于0）时不变
     */
    public void onScrollYChanged(int scrollY) {
        if (titleEvaluatorValue <= 0) {
            return;
        }
        // Example: 100 dp at density 2 is 200 px, so scrollY 50 gives alpha 0.25 and scrollY 300
        // is capped at 1.
        float distance = titleEvaluatorValue * getResources().getDisplayMetrics().density;
        titleView.setAlpha(floatEvaluator.evaluate(Math.min(1f, scrollY / distance), 0f, 1f));
    }

    public interface ActionBarClickListener {
        void onItemClick(ActionBarItem item, View view);
    }

    /**
     * Identifies which of the four views was tapped.
     */
    public enum ActionBarItem {
        BACK,
        LEFT_SECOND,
        TITLE,
        MENU
    }

    private void onBackClicked(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(ActionBarItem.BACK, view);
        }
    }

    private void onLeftSecondClicked(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(ActionBarItem.LEFT_SECOND, view);
        }
    }

    private void onTitleClicked(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(ActionBarItem.TITLE, view);
        }
    }

    private void onMenuClicked(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(ActionBarItem.MENU, view);
        }
    }

    public ActionBarClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ActionBarClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
