/*
 * Binds a GuidePage to the guide_item_normal views: the constructor resolves the root
 * ConstraintLayout and both image views, clears their tags and marks the binding dirty.
 * setGuidePage stores the page, raises dirty flag 0x1 and requests a rebind. executeBindings later
 * takes and clears the flags under the lock. It then copies the page's drawables into the
 * background and front images and hands gravity, width, height and offset for the front image to
 * ViewLayoutHelper.apply.
 */
package com.zenbefen.android.lib_hogeview.databinding;

import model.GuidePage;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.zenbefen.android.lib_hogeview.LibraryConstants;
import com.zenbefen.android.lib_hogeview.view.HogeImageView;

import util.ViewLayoutHelper;

public class GuideItemNormalBindingImpl extends GuideItemNormalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public GuideItemNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root with three slots: index 0 is the root layout, 1 is itemBg and
        // 2 is itemFront, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GuideItemNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HogeImageView) bindings[1]
            , (HogeImageView) bindings[2]
            );
        // Clearing the tags after mapping keeps the layout's binding tags from staying on the
        // views.
        this.itemBg.setTag(null);
        this.itemFront.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, which stands for no variable; it lies inside the 0x3 mask checked
                // by executeBindings, so the first pass runs even if no page has been set.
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
        // LibraryConstants.version serves as the variable id for guidePage here; any other id
        // leaves the binding unchanged and reports false.
        if (LibraryConstants.version == variableId) {
            setGuidePage((GuidePage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuidePage(@Nullable GuidePage GuidePage) {
        this.mGuidePage = GuidePage;
        synchronized(this) {
            // Setting flag 0x1 under the same lock that executeBindings uses keeps the change from
            // being lost while a pass is clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(LibraryConstants.version);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields (local field count is 0), so no field change ever marks
        // this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setGuidePage call that lands mid-pass sets
        // a fresh flag and triggers another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int guidePageGetOffset = 0;
        int guidePageGetHeight = 0;
        Drawable guidePageGetBackground = null;
        int guidePageGetGravity = 0;
        Drawable guidePageGetFront = null;
        int guidePageWidth = 0;
        GuidePage guidePage = mGuidePage;

        // For example, after setGuidePage the flags are 0x1 and after invalidateAll they are 0x2;
        // either value masked with 0x3 is nonzero, so both paths read the page.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null page the defaults stand: both images get a null drawable and apply
                // receives zero for gravity, width, height and offset.
                if (guidePage != null) {
                        // read guidePage.offset
                        guidePageGetOffset = guidePage.getOffset();
                        // read guidePage.height
                        guidePageGetHeight = guidePage.getHeight();
                        // read guidePage.background
                        guidePageGetBackground = guidePage.getBackground();
                        // read guidePage.front
                        guidePageGetFront = guidePage.getFront();
                        // read guidePage.gravity
                        guidePageGetGravity = guidePage.getGravity();
                        // read guidePage.width
                        guidePageWidth = guidePage.getWidth();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.itemBg, guidePageGetBackground);
                ImageViewBindingAdapter.setImageDrawable(this.itemFront, guidePageGetFront);
                // Runs after the drawables are set, and only for the front image; the background
                // image's layout is left as the XML defines it.
                ViewLayoutHelper.apply(this.itemFront, guidePageGetGravity, guidePageWidth, guidePageGetHeight, guidePageGetOffset);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guidePage
        flag 1 (0x2L): null
    flag mapping end*/
}
