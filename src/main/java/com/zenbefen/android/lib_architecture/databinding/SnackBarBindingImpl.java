/*
 * Builds the snack-bar views from one tree walk and stores them in the parent's final fields.
 * mapBindings fills a six-slot array, with the tagged root in slot 0 and the five id-mapped views
 * in slots 1 to 5. The private constructor then casts each slot to its view type. With no
 * variables and 0 observed fields, the binding cycle only moves one dirty bit: invalidateAll sets
 * 0x1 and requests a rebind, and executeBindings clears it.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.R;

/**
 * The root doubles as container; the other views are found by id into slots 1-5.
 */
public class SnackBarBindingImpl extends SnackBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the index the private constructor reads, e.g. R.id.banner goes to slot 3
        // and becomes the banner field.
        sViewsWithIds.put(R.id.sliderStyle, 1);
        sViewsWithIds.put(R.id.snackbar_close, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.tiledStyle, 5);
    }

    public SnackBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SnackBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; the cast order follows the parent constructor, so slot 0, the root,
        // lands in container and slot 2 in snackbarClose.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[3]
            , (com.zenbefen.android.lib_hogeview.custom.InterceptDragFrameLayout) bindings[0]
            , (com.youth.banner.indicator.RectangleIndicator) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zenbefen.android.lib_hogeview.view.HogeImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Only the root was found by its tag, so only its tag is cleared before setRootTag stores
        // this binding there.
        this.container.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
