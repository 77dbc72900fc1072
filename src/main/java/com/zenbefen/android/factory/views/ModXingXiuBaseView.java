/*
 * An abstract FrameLayout that gives subclasses a fixed setup order. Constructors only store the
 * context; a subclass calls init(). init() runs initFirst, inflates the layout named by
 * setContentView(), runs initView while root_view is still detached, adds the view, then runs
 * initData, initListener and initOther. Click handling defaults to doing nothing.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ModXingXiuBaseView extends FrameLayout implements View.OnClickListener {

    protected View root_view;
    protected Context mContext;
    protected Activity mActivity;

    public ModXingXiuBaseView(Context context) {
        this(context,null);
    }

    public ModXingXiuBaseView(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public ModXingXiuBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // The context must be an Activity. Any other context throws ClassCastException here.
        this.mActivity = (Activity) context;
    }

    protected void init(){

        initFirst();
        // With a null parent, the XML root's layout params are not applied, and addView gives it
        // this FrameLayout's default params.
        root_view = LayoutInflater.from(mContext).inflate(setContentView(),null);

        initView();
        addView(root_view);
        initData();
        initListener();
        initOther();
    }

    protected abstract int setContentView();


    protected abstract void initFirst();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initOther();


    @Override
    public void onClick(View view) {
    }
}
