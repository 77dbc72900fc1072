/*
 * Concrete binding for the version-update dialog: it finds the layout's views, keeps a bit mask of
 * pending changes, and copies the content and version strings of newVersion into the detail and
 * summary text views. setNewVersion sets bit 0x1 and invalidateAll sets bit 0x2, and both then
 * request a rebind. executeBindings later takes the mask and clears it, then applies only the
 * blocks whose bits were set. The mask is read and written only inside synchronized(this), so a
 * setter on one thread and a binding pass on another cannot lose each other's bits.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.R;
import com.zenbefen.android.lib_architecture.model.VersionResult;

import binding.BR;

public class DialogVersionUpdateBindingImpl extends DialogVersionUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of the views that carry no binding expression to slots 4 through 9 of the
        // bindings array. Slots 0 to 3 hold the root, bg, summary and detail, and mapBindings
        // finds those through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.detail_title, 5);
        sViewsWithIds.put(R.id.confirm, 6);
        sViewsWithIds.put(R.id.pb_update, 7);
        sViewsWithIds.put(R.id.icon, 8);
        sViewsWithIds.put(R.id.close, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogVersionUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree under root into a 10-slot array, one slot per known view, and hands
        // it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogVersionUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zenbefen.android.lib_hogeview.view.HogeImageView) bindings[9]
            , (com.zenbefen.android.lib_hogeview.view.HogeButton) bindings[6]
            , (com.zenbefen.android.lib_hogeview.view.HogeTextView) bindings[3]
            , (com.zenbefen.android.lib_hogeview.view.HogeTextView) bindings[5]
            , (com.zenbefen.android.lib_hogeview.view.HogeImageView) bindings[8]
            , (com.zenbefen.android.lib_hogeview.view.ProgressTextBar) bindings[7]
            , (com.zenbefen.android.lib_hogeview.view.HogeTextView) bindings[2]
            , (com.zenbefen.android.lib_hogeview.view.HogeTextView) bindings[4]
            );
        // Resets the tags on the tagged views to null, since each of them is now held in a field.
        this.bg.setTag(null);
        this.detail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.summary.setTag(null);
        // Stores this binding as the root view's tag, which is how DataBindingUtil.getBinding
        // finds it later.
        setRootTag(root);
        // Schedules the first pass. Without it, the texts and the bg listener would keep their
        // inflated state until a variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs into the mask. The field starts with every bit set,
                // and this leaves only 0x2, which on the next pass runs both the text block and
                // the bg block.
                mDirtyFlags = 0x2L;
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
        if (BR.newVersion == variableId) {
            // The cast throws ClassCastException if the object passed for BR.newVersion is not a
            // VersionResult.
            setNewVersion((com.zenbefen.android.lib_architecture.model.VersionResult) variable);
        }
        else {
            // Any other id returns false, so the caller can tell that the variable does not belong
            // to this binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNewVersion(@Nullable VersionResult NewVersion) {
        // The field itself is written outside the lock; only the dirty bit is guarded.
        this.mNewVersion = NewVersion;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for the newVersion property are told before the views are
        // refreshed.
        notifyPropertyChanged(BR.newVersion);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // This binding tracks no observable fields, so a field change never triggers a
                // rebind.
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear happens under the lock. A bit set by another thread after this
            // point starts a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenbefen.android.lib_architecture.model.VersionResult newVersion = mNewVersion;
        java.lang.String newVersionContent = null;
        java.lang.String newVersionVersion = null;

        // The mask 0x3 covers both flags, so either a new newVersion or a full invalidate rereads
        // the strings. With a null newVersion, both strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (newVersion != null) {
                    // read newVersion.content
                    newVersionContent = newVersion.getContent();
                    // read newVersion.version
                    newVersionVersion = newVersion.getVersion();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only for bit 0x2, that is, after invalidateAll. A plain setNewVersion leaves
            // the mask at 0x1 and skips this block, so a listener set on bg later is kept.
            this.bg.setOnClickListener(null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setNewVersion, dirtyFlags is 0x1. 0x1 & 0x3 is nonzero, so detail
            // gets the content and summary gets the version, while 0x1 & 0x2 is zero, so bg is not
            // touched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detail, newVersionContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, newVersionVersion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newVersion
        flag 1 (0x2L): null
    flag mapping end*/
}
