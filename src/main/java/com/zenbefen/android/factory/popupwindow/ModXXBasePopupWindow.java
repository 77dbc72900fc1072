/*
 * Gives popup windows a fixed setup order. init() runs initFirst, takes the content view from the
 * subclass and installs it, then runs initView, initData, initListener and initOther, so each
 * subclass calls init() once, here from its constructor.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public abstract class ModXXBasePopupWindow extends PopupWindow {
    protected Context mContext;
    protected View    root_view;//root_view is main contentView

    public ModXXBasePopupWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    protected abstract View setContentView();

    protected abstract void initFirst();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initOther();

    public void init() {
        initFirst();
        root_view = setContentView();
        setContentView(root_view);
        initView();
        initData();
        initListener();
        initOther();
    }

    /**
     * Looks up views inside the content view; a call before init() has set root_view, such as from
     * initFirst, throws.
     */
    protected View findViewById(int id) {
        if (root_view == null) {
            throw new NullPointerException("root_view is null -->class:" + this.getClass()
                    .getSimpleName());
        }
        return root_view.findViewById(id);
    }
}
