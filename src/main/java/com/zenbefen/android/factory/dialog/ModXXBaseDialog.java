/*
 * Gives dialogs a fixed setup order, run from either constructor: initFirst, then the layout, then
 * initView, initData, initListener and initOther. Touching outside the dialog does not cancel it.
 * Because setup runs inside this constructor, it happens before subclass field initializers.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 自定义弹窗，基类Dialog
 */
public abstract class ModXXBaseDialog extends Dialog {

    protected View root_view;

    public ModXXBaseDialog(Context context) {
        super(context, 0);
        init();
    }

    public ModXXBaseDialog(Context context, int defStyle) {
        super(context, defStyle);
        init();
    }

    private void init() {
        initFirst();
        // Zero or a negative id skips setting a layout resource.
        if (setContentView() > 0) {
            super.setContentView(setContentView());
        }
        setCanceledOnTouchOutside(false);
        initView();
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
}
