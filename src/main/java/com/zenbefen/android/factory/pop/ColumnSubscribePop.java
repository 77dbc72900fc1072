/*
 * Abstract popup whose concrete style is created by reflection, so the module compiles and runs
 * without that class. getColumnSubscribePop returns the instance. Subclasses implement init,
 * showPop and updateContent, and may override the empty onResume and onPause hooks.
 */
package com.zenbefen.android.factory.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ReflectUtil;

/**
 * The column subscription popup of a tabbed module's left menu. Its style (ModColumnSubscribeStyle1Pop) is a
 * module of its own: null where it is not in the build.
 */
public abstract class ColumnSubscribePop extends PopupWindow {

    protected ColumnSubscribePop(Context context) {
        super(context);
    }

    public static ColumnSubscribePop getColumnSubscribePop(Context context) {
        // The class name is Variable.GENERAL_PACKAGE_NAME followed by
        // pop.ModColumnSubscribeStyle1Pop, built through its (Context) constructor. The cast
        // requires that class to extend ColumnSubscribePop.
        return (ColumnSubscribePop) ReflectUtil.invokeByConstructor(Variable.GENERAL_PACKAGE_NAME + "pop.ModColumnSubscribeStyle1Pop",
                new Class[]{Context.class}, new Object[]{context});
    }

    public abstract void init(String sign);

    public abstract void showPop(View anchor, boolean fromLeft);

    public abstract void updateContent();

    public void onResume() {
    }

    public void onPause() {
    }
}
