/*
 * Feeds two HomeFragmentViewModel LiveData values into the bottomTab view: the tab background
 * drawable and the BottomTabAdapter. Each change source sets a bit in mDirtyFlags: 0x1 for the
 * background LiveData, 0x2 for the adapter LiveData, 0x4 for setHomeFragmentViewModel and 0x8 for
 * invalidateAll. executeBindings takes and clears the flags under the lock, re-reads the values
 * whose masks match, re-registers their observers, and applies the adapter and background to the
 * tab view.
 */
package com.zenbefen.android.mod_home.databinding;

import android.view.View;

import com.zenbefen.android.mod_home.R;

import viewmodel.HomeFragmentViewModel;

import bottomtab.BottomTabAdapter;

import binding.BR;

public class FragmentBottomNavigationBarBindingImpl extends FragmentBottomNavigationBarBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // bumpImageView has no binding expressions, so mapBindings finds it by id and stores it at
        // index 2; the container and the tab view are found by tag at indices 0 and 1.
        sViewsWithIds.put(R.id.bumpImageView, 2);
    }

    private long mDirtyFlags = -1L;


    public FragmentBottomNavigationBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentBottomNavigationBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, one for each observed LiveData, matching cases 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.zenbefen.android.lib_hogeview.view.BottomTabView) bindings[1]
            , (com.zenbefen.android.lib_hogeview.view.HogeImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // bumpImageView is left alone here because it was not located by tag.
        this.bottomTab.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches both update masks, 0xd and 0xe, so a full invalidation
                // reapplies both the adapter and the background.
                mDirtyFlags = 0x8L;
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

    /**
     * Returns false for any id other than BR.homeFragmentViewModel.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.homeFragmentViewModel == variableId) {
            setHomeFragmentViewModel((HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeFragmentViewModel(HomeFragmentViewModel HomeFragmentViewModel) {
        this.mHomeFragmentViewModel = HomeFragmentViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.homeFragmentViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeFragmentViewModelBottomTabBackground((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeHomeFragmentViewModelBottomAdapter((androidx.lifecycle.MutableLiveData<BottomTabAdapter<com.zenbefen.android.lib_architecture.model.Tabbar>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeFragmentViewModelBottomTabBackground(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> HomeFragmentViewModelBottomTabBackground, int fieldId) {
        // Only whole-value notifications (BR._all) mark the background dirty; any other field id
        // is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeFragmentViewModelBottomAdapter(androidx.lifecycle.MutableLiveData<BottomTabAdapter<com.zenbefen.android.lib_architecture.model.Tabbar>> HomeFragmentViewModelBottomAdapter, int fieldId) {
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
        // Snapshots and zeroes the flags under the lock, so a change during this pass sets fresh
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BottomTabAdapter<com.zenbefen.android.lib_architecture.model.Tabbar> HomeFragmentViewModelBottomAdapterGetValue = null;
        android.graphics.drawable.Drawable HomeFragmentViewModelBottomTabBackgroundGetValue = null;
        HomeFragmentViewModel HomeFragmentViewModel = mHomeFragmentViewModel;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> HomeFragmentViewModelBottomTabBackground = null;
        androidx.lifecycle.LiveData<BottomTabAdapter<com.zenbefen.android.lib_architecture.model.Tabbar>> HomeFragmentViewModelBottomAdapter = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd = invalidate 0x8 | view model 0x4 | background 0x1. Example: if only the
            // adapter LiveData fires, the flags are 0x2, 0x2 & 0xd is 0, and the background is
            // neither read nor set again.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (HomeFragmentViewModel != null) {
                        // read HomeFragmentViewModel.bottomTabBackground
                        HomeFragmentViewModelBottomTabBackground = HomeFragmentViewModel.getBottomTabBackground();
                    }
                    // Runs even for a null LiveData, so the observer in slot 0 follows whichever
                    // view model is current.
                    updateLiveDataRegistration(0, HomeFragmentViewModelBottomTabBackground);


                if (HomeFragmentViewModelBottomTabBackground != null) {
                    // read HomeFragmentViewModel.bottomTabBackground.getValue()
                    HomeFragmentViewModelBottomTabBackgroundGetValue = HomeFragmentViewModelBottomTabBackground.getValue();
                }
            }
            // Mask 0xe = 0x8 | 0x4 | adapter bit 0x2; with no view model or no value, a null
            // adapter is passed to the tab view.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (HomeFragmentViewModel != null) {
                        // read HomeFragmentViewModel.bottomAdapter
                        HomeFragmentViewModelBottomAdapter = HomeFragmentViewModel.getBottomAdapter();
                    }
                    updateLiveDataRegistration(1, HomeFragmentViewModelBottomAdapter);


                if (HomeFragmentViewModelBottomAdapter != null) {
                    // read HomeFragmentViewModel.bottomAdapter.getValue()
                    HomeFragmentViewModelBottomAdapterGetValue = HomeFragmentViewModelBottomAdapter.getValue();
                }
            }
        }
        // Uses the same masks as the reads, so each view update applies a value computed in this
        // pass.
        if ((dirtyFlags & 0xeL) != 0) {

            this.bottomTab.setAdapter(HomeFragmentViewModelBottomAdapterGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bottomTab, HomeFragmentViewModelBottomTabBackgroundGetValue);
        }
    }
}
