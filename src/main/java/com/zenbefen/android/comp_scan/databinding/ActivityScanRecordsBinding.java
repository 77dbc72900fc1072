/*
 * Abstract binding for the activity_scan_records layout, holding final references to eight views
 * with ids and a bindable ScanRecordsViewModel that ActivityScanRecordsBindingImpl fills in. The
 * static inflate overloads inflate R.layout.activity_scan_records through
 * ViewDataBinding.inflateInternal. The bind overloads attach to an existing view through the data
 * binder mapper, which requires the root's layout tag. Overloads without a component use
 * DataBindingUtil's default component.
 */
package com.zenbefen.android.comp_scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.comp_scan.R;

import viewmodel.ScanRecordsViewModel;

public abstract class ActivityScanRecordsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEmptyView;

  @NonNull
  public final FrameLayout flHistoryArea;

  @NonNull
  public final ImageView ivEmptyHistory;

  @NonNull
  public final RecyclerView rvScanRecordsList;

  @NonNull
  public final LinearLayout scanRecordsAction;

  @NonNull
  public final ImageView scanRecordsClear;

  @NonNull
  public final ImageView scanRecordsQuit;

  @NonNull
  public final TextView scanRecordsTitle;

  /**
   * Only the subclass setter stores this field. getScanRecordsViewModel reads it back and returns
   * null until a model is set.
   */
  @Bindable
  public ScanRecordsViewModel mScanRecordsViewModel;

  /**
   * The view arguments arrive already looked up and cast by the subclass from its bindings array,
   * and each is assigned once here.
   */
  public ActivityScanRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEmptyView, FrameLayout flHistoryArea, ImageView ivEmptyHistory,
      RecyclerView rvScanRecordsList, LinearLayout scanRecordsAction, ImageView scanRecordsClear,
      ImageView scanRecordsQuit, TextView scanRecordsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmptyView = clEmptyView;
    this.flHistoryArea = flHistoryArea;
    this.ivEmptyHistory = ivEmptyHistory;
    this.rvScanRecordsList = rvScanRecordsList;
    this.scanRecordsAction = scanRecordsAction;
    this.scanRecordsClear = scanRecordsClear;
    this.scanRecordsQuit = scanRecordsQuit;
    this.scanRecordsTitle = scanRecordsTitle;
  }

  public abstract void setScanRecordsViewModel(@Nullable ScanRecordsViewModel scanRecordsViewModel);

  @Nullable
  public ScanRecordsViewModel getScanRecordsViewModel() {
    return mScanRecordsViewModel;
  }

  /**
   * With attachToRoot false, the inflated tree comes back unattached, and root then serves only
   * for its layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityScanRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanRecordsBinding>inflateInternal(inflater, R.layout.activity_scan_records, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the layout's root is inflated with no parent layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityScanRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScanRecordsBinding>inflateInternal(inflater, R.layout.activity_scan_records, null, false, component);
  }

  public static ActivityScanRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the mapper builds ActivityScanRecordsBindingImpl for this layout. A
   * view whose tag does not match makes the mapper throw IllegalArgumentException.
   */
  @Deprecated
  public static ActivityScanRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanRecordsBinding)bind(component, view, R.layout.activity_scan_records);
  }
}
