/*
 * Binds layout_web1 by looking up its views by id and nothing else. The static table maps each
 * view id to a slot in the array mapBindings fills. The private constructor casts those slots into
 * the base class fields and tags the root. The dirty flag only tracks whether a rebind is pending,
 * since there are no variables to apply.
 */
package com.zenbefen.android.comp_webview.databinding;

import android.view.View;

import com.zenbefen.android.comp_webview.R;

/**
 * The views of layout_web1 by id; nothing to bind.
 */
public class LayoutWeb1BindingImpl extends LayoutWeb1Binding {

    /**
     * Slot 0 is the root, and the four ids take slots 1 to 4 in the order the base constructor
     * expects.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.web_progress_bar, 4);
    }

    private long mDirtyFlags = -1L;

    public LayoutWeb1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four views mapped in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutWeb1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The casts must match each slot's view type, or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbefen.android.lib_hogeview.view.ActionBar) bindings[2]
            , (com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view so it can be found from the view later.
        setRootTag(root);
        // Starts dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit only marks a pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to apply, a rebind only clears the dirty flag.
            mDirtyFlags = 0;
        }
    }
}
