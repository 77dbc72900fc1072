/*
 * Abstract RelativeLayout for a subscription component shown as one row of a list. It holds the
 * module config, a statistics position string and the adapter of the list it belongs to.
 * Subclasses report whether they have data and load it again on request.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * Base of the subscription styles (CompSubscribeStyleN), found by name through CompUtil; the card list shows one as
 * one of its rows.
 */
public abstract class CompSubscirbeBase extends RelativeLayout {
    protected Map<String, String> module_data;
    protected String params;
    /**
     * Held so a subclass can ask the list to redraw the row after its data changes; stays null
     * until setAdapter is called.
     */
    protected BaseAdapter adapter;

    public CompSubscirbeBase(Context context) {
        super(context);
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /** The statistics position of the component ("tab_column"). */
    public void setParams(String params) {
        this.params = params;
    }

    /** The list the component is a row of; told when the component's data changes. */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /** Whether the component has subscriptions to show. */
    public abstract boolean hasData();

    /** Loads the subscriptions again. */
    public abstract void refreshData();
}
