/*
 * Concrete binding for the news detail layout. Its public constructor finds the action bar and web
 * view by id, hands them to ActivityNewsDetailBinding and marks the binding dirty. The layout has
 * no variables or observables, so a rebind only clears the dirty flag.
 */
package com.zenbefen.android.mod_newsdetail.databinding;

import android.view.View;

import com.zenbefen.android.mod_newsdetail.R;

public class ActivityNewsDetailBindingImpl extends ActivityNewsDetailBinding {

    /**
     * Maps a view id to its slot in the bindings array, and slot 0 is the root, so mapBindings
     * gets 3 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
    }

    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x1 and
     * requests a rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityNewsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityNewsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenbefen.android.hoowebsdk.webactivity.view.WebActionBar) bindings[1]
            , (com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared first, and then setRootTag stores this binding on the root,
        // where DataBindingUtil can look it up.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the only pending work is clearing the flag that
        // hasPendingBindings reads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
