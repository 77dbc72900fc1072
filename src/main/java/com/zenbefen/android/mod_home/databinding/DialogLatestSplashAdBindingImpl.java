/*
 * Concrete binding for the splash ad dialog layout. With no variables and no observed fields, it
 * only locates the two views and keeps the dirty-flag bookkeeping that ViewDataBinding queries.
 * invalidateAll sets the single bit 0x1 and executeBindings clears it, so hasPendingBindings turns
 * false after the first pass.
 */
package com.zenbefen.android.mod_home.databinding;

import android.view.View;

import com.zenbefen.android.mod_home.R;

public class DialogLatestSplashAdBindingImpl extends DialogLatestSplashAdBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // custom_splash_view has no binding expressions, so mapBindings finds it by id and stores
        // it at index 1; the root is found by tag at index 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.custom_splash_view, 1);
    }

    private long mDirtyFlags = -1L;


    public DialogLatestSplashAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DialogLatestSplashAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since onFieldChange has no cases and nothing is ever registered.
        super(bindingComponent, root, 0
            , (com.zenbefen.android.lib_architecture.interceptor.launcher.custom.CustomSplashPagerLayout) bindings[1]
            , (com.zenbefen.android.lib_hogeview.custom.BouncingRelativeLayout) bindings[0]
            );
        // Only the root's tag is cleared, because customSplashView was located by id, not by tag.
        this.pull.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags is all this pass does, and it is what lets hasPendingBindings report
        // false afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
