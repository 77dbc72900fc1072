/*
 * Pushes two LiveData strings into views: one becomes the animation path of the PAGView in slot 2,
 * the other the text of the text view in slot 1. A setter registers its LiveData as a local field,
 * stores it, sets its own dirty bit and asks for a rebind. A later LiveData change comes back
 * through onFieldChange, which only sets the bit. executeBindings then takes the bits under the
 * lock, reads each current value and writes only the views whose bit, or the full-rebind bit, is
 * set.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zenbefen.android.lib_architecture.R;

import binding.BR;

/**
 * Binds skipText to skip's text and pagName to enter's animation file. Both are observed
 * LiveData (local fields 0 and 1). Bit 0x1 marks pagName, 0x2 skipText and 0x4 a full rebind.
 */
public class RecyclerItemHomeAdvertisementBindingImpl extends RecyclerItemHomeAdvertisementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0-2 are the root and the tagged views skip and enter.
        sViewsWithIds = new SparseIntArray();
        // Untagged views are found by id into slots 3 to 6; each number must match the index the
        // private constructor reads.
        sViewsWithIds.put(R.id.advertisement, 3);
        sViewsWithIds.put(R.id.video_container, 4);
        sViewsWithIds.put(R.id.cl_enter, 5);
        sViewsWithIds.put(R.id.enter_text, 6);
    }

    public RecyclerItemHomeAdvertisementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the three tagged views plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecyclerItemHomeAdvertisementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields, id 0 for pagName and id 1 for skipText; each cast picks the
        // slot mapBindings filled for that view, in the parent constructor's argument order.
        super(bindingComponent, root, 2
            , (com.zenbefen.android.lib_hogeview.view.HogeImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (org.libpag.PAGView) bindings[2]
            , (com.zenbefen.android.lib_hogeview.view.HogeTextView) bindings[6]
            , (com.zenbefen.android.lib_hogeview.view.HogeTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.container.setTag(null);
        this.enter.setTag(null);
        this.skip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set; both masks 0x5 and 0x6 in executeBindings
                // include 0x4, so one pass refreshes both views.
                mDirtyFlags = 0x4L;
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
        // An unknown id leaves variableSet false, telling callers the variable was not taken.
        if (BR.pagName == variableId) {
            setPagName((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else if (BR.skipText == variableId) {
            setSkipText((androidx.lifecycle.MutableLiveData<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPagName(@Nullable MutableLiveData<String> PagName) {
        // Registering first moves the observer on slot 0 from any earlier LiveData to this one;
        // null drops it.
        updateLiveDataRegistration(0, PagName);
        this.mPagName = PagName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pagName);
        super.requestRebind();
    }

    @Override
    public void setSkipText(@Nullable MutableLiveData<String> SkipText) {
        updateLiveDataRegistration(1, SkipText);
        this.mSkipText = SkipText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.skipText);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so 0 routes to pagName and
        // 1 to skipText; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePagName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSkipText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePagName(androidx.lifecycle.MutableLiveData<java.lang.String> PagName, int fieldId) {
        // Only a whole-object change sets the bit. Returning true lets the binding schedule a
        // rebind, while false for other field ids leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSkipText(androidx.lifecycle.MutableLiveData<java.lang.String> SkipText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> pagName = mPagName;
        java.lang.String pagNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> skipText = mSkipText;
        java.lang.String skipTextGetValue = null;

        // Example: after setSkipText alone the bits are 0x2, so 0x2 & 0x5 is 0 and the path is
        // untouched, while 0x2 & 0x6 is 0x2 and the text is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
                updateLiveDataRegistration(0, pagName);
                if (pagName != null) {
                    // read pagName.getValue()
                    pagNameGetValue = pagName.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                updateLiveDataRegistration(1, skipText);
                if (skipText != null) {
                    // read skipText.getValue()
                    skipTextGetValue = skipText.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // pagName is a file under assets/
            this.enter.setPath("assets://" + pagNameGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skip, skipTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pagName
        flag 1 (0x2L): skipText
        flag 2 (0x4L): null
    flag mapping end*/
}
