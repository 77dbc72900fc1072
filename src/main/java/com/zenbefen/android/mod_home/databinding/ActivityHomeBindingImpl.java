/*
 * Keeps three HomeViewModel LiveData values in sync with the HogeDrawerPager: the right drawer
 * mode, the left drawer mode and the drawer page adapter. Each change source sets one bit in
 * mDirtyFlags and requests a rebind. The three LiveData observers use 0x1, 0x2 and 0x4,
 * setHomeViewModel uses 0x8 and invalidateAll uses 0x10. executeBindings then takes and clears the
 * flags under the lock, re-reads only the values whose masks match, re-registers their observers
 * and pushes the results into the pager.
 */
package com.zenbefen.android.mod_home.databinding;

import android.view.View;

import drawer.DrawerPageAdapter;

import viewmodel.HomeViewModel;

import binding.BR;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor narrows it to the invalidate bit before the first
     * pass.
     */
    private long mDirtyFlags = -1L;


    public ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: index 0 is the root ConstraintLayout and index 1 the
        // pager, both found through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenbefen.android.lib_hogeview.view.HogeDrawerPager) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views; setRootTag then links the
        // root view to this binding.
        this.homeContent.setTag(null);
        this.viewpager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone matches all three update masks
                // (0x19, 0x1a, 0x1c), so every pager setter runs on the next pass.
                mDirtyFlags = 0x10L;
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
        if (BR.homeViewModel == variableId) {
            setHomeViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeViewModel(HomeViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.homeViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slots passed to updateLiveDataRegistration in executeBindings.
        // Returning true marks the change as relevant so a rebind follows; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeViewModelRightDrawerMode((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeHomeViewModelDrawerPageAdapter((androidx.lifecycle.MutableLiveData<DrawerPageAdapter>) object, fieldId);
            case 2 :
                return onChangeHomeViewModelLeftDrawerMode((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeViewModelRightDrawerMode(androidx.lifecycle.MutableLiveData<java.lang.Integer> HomeViewModelRightDrawerMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeViewModelDrawerPageAdapter(androidx.lifecycle.MutableLiveData<DrawerPageAdapter> HomeViewModelDrawerPageAdapter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeViewModelLeftDrawerMode(androidx.lifecycle.MutableLiveData<java.lang.Integer> HomeViewModelLeftDrawerMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots and zeroes the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int RightDrawerModeGetValue = 0;
        DrawerPageAdapter DrawerPageAdapterGetValue = null;
        HomeViewModel HomeViewModel = mHomeViewModel;
        int LeftDrawerModeGetValue = 0;
        androidx.lifecycle.LiveData<DrawerPageAdapter> HomeViewModelDrawerPageAdapter = null;
        androidx.lifecycle.LiveData<java.lang.Integer> HomeViewModelLeftDrawerMode = null;
        androidx.lifecycle.LiveData<java.lang.Integer> HomeViewModelRightDrawerMode = null;
        java.lang.Integer RightDrawerModeGetValueJavaLangInteger = null;
        java.lang.Integer LeftDrawerModeGetValueJavaLangInteger = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 = invalidate 0x10 | view model 0x8 | right mode 0x1. Example: if only the
            // left drawer LiveData fires, the flags are 0x4, 0x4 & 0x19 is 0, and this block is
            // skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (HomeViewModel != null) {
                        // read HomeViewModel.rightDrawerMode
                        HomeViewModelRightDrawerMode = HomeViewModel.getRightDrawerMode();
                    }
                    // Runs even when the LiveData is null, so the observer in slot 0 always
                    // follows the current view model rather than a replaced one.
                    updateLiveDataRegistration(0, HomeViewModelRightDrawerMode);


                // If the view model, the LiveData or its value is missing, the boxed Integer stays
                // null; safeUnbox turns that into 0, so the pager receives mode 0.
                if (HomeViewModelRightDrawerMode != null) {
                    // read HomeViewModel.rightDrawerMode.getValue()
                    RightDrawerModeGetValueJavaLangInteger = HomeViewModelRightDrawerMode.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(HomeViewModel.rightDrawerMode.getValue())
                    RightDrawerModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(RightDrawerModeGetValueJavaLangInteger);
            }
            // Mask 0x1a = 0x10 | 0x8 | adapter bit 0x2; with no view model or no value, the pager
            // is handed a null adapter.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (HomeViewModel != null) {
                        // read HomeViewModel.drawerPageAdapter
                        HomeViewModelDrawerPageAdapter = HomeViewModel.getDrawerPageAdapter();
                    }
                    updateLiveDataRegistration(1, HomeViewModelDrawerPageAdapter);


                if (HomeViewModelDrawerPageAdapter != null) {
                    // read HomeViewModel.drawerPageAdapter.getValue()
                    DrawerPageAdapterGetValue = HomeViewModelDrawerPageAdapter.getValue();
                }
            }
            // Mask 0x1c = 0x10 | 0x8 | left mode bit 0x4, using slot 2 the same way the right
            // drawer block uses slot 0.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (HomeViewModel != null) {
                        // read HomeViewModel.leftDrawerMode
                        HomeViewModelLeftDrawerMode = HomeViewModel.getLeftDrawerMode();
                    }
                    updateLiveDataRegistration(2, HomeViewModelLeftDrawerMode);


                if (HomeViewModelLeftDrawerMode != null) {
                    // read HomeViewModel.leftDrawerMode.getValue()
                    LeftDrawerModeGetValueJavaLangInteger = HomeViewModelLeftDrawerMode.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(HomeViewModel.leftDrawerMode.getValue())
                    LeftDrawerModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(LeftDrawerModeGetValueJavaLangInteger);
            }
        }
        // Uses the same masks as the reads above, so each setter runs only when its value was
        // recomputed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.viewpager.setLeftDrawerMode(LeftDrawerModeGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.viewpager.setRightDrawerMode(RightDrawerModeGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.viewpager.setDrawerAdapter(DrawerPageAdapterGetValue);
        }
    }
}
