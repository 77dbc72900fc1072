/*
 * Abstract RelativeLayout for a module grid. It keeps the module's config map for its subclasses
 * and reports through a listener whether the grid has entries to show.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.RelativeLayout;
import java.util.Map;

/**
 * Base of the module grid styles (CompModuleStyleN), found by name through CompUtil, filled from the module's config.
 */
public abstract class CompModuleBase extends RelativeLayout {

    public CompModuleBase(Context context) {
        super(context);
    }

    /**
     * Stays null until setModule_data is called, so a subclass must not read it before then.
     */
    protected Map<String, String> module_data;

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /* the mixed list's */
    /** Told whether the module card has entries to show. */
    public interface INavigatorListener {
        void handleCompModuleView(boolean needShow);
    }

    /** The module entries of a column: the style shows them; with none the list removes the card. */
    public void initData(String columnId, java.util.List<com.zenbefen.android.factory.bean.NewsBean> list, INavigatorListener listener) {
        if (listener != null) {
            // A null or empty list reports false and any entry reports true; with a null listener
            // nothing is reported.
            listener.handleCompModuleView(list != null && !list.isEmpty());
        }
    }
}
