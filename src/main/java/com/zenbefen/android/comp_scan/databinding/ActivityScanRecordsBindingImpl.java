/*
 * Concrete binding for activity_scan_records. The constructor collects the layout's views into a
 * nine-slot array, hands them to the superclass fields, and then schedules a first binding pass.
 * Its dirty flags only track whether a pass is pending, since executeBindings writes nothing to
 * views and just clears them.
 */
package com.zenbefen.android.comp_scan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.BR;

import com.zenbefen.android.comp_scan.R;

import viewmodel.ScanRecordsViewModel;

public class ActivityScanRecordsBindingImpl extends ActivityScanRecordsBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array, and slot 0 is the root. For example,
    // cl_empty_view at slot 7 becomes clEmptyView.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.scan_records_action, 1);
    sViewsWithIds.put(R.id.scan_records_quit, 2);
    sViewsWithIds.put(R.id.scan_records_title, 3);
    sViewsWithIds.put(R.id.scan_records_clear, 4);
    sViewsWithIds.put(R.id.fl_history_area, 5);
    sViewsWithIds.put(R.id.rv_scan_records_list, 6);
    sViewsWithIds.put(R.id.cl_empty_view, 7);
    sViewsWithIds.put(R.id.iv_empty_history, 8);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityScanRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 counts the root plus the eight ids in sViewsWithIds; mapBindings walks the view tree
    // and fills the bindings array by those slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityScanRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
      , (android.widget.FrameLayout) bindings[5]
      , (android.widget.ImageView) bindings[8]
      , (androidx.recyclerview.widget.RecyclerView) bindings[6]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the "layout/activity_scan_records_0" tag the mapper matched, now that the views are
    // mapped. setRootTag then tags the root with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones initial value, so hasPendingBindings stays true until
        // executeBindings resets the flags to 0.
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
    // Any other variable id is refused with false rather than an exception.
    if (BR.scanRecordsViewModel == variableId) {
      setScanRecordsViewModel((ScanRecordsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setScanRecordsViewModel(@Nullable ScanRecordsViewModel ScanRecordsViewModel) {
    // Only stores the model; it sets no dirty bit and requests no rebind.
    this.mScanRecordsViewModel = ScanRecordsViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
