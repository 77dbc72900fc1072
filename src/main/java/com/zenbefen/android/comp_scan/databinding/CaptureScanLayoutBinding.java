/*
 * Abstract binding for capture_scan_layout, holding final references to three image views and the
 * ZXingView scanner view, with no bindable variables. Its inflate and bind factories mirror each
 * other. The short overloads add DataBindingUtil's default component, and the long ones inflate or
 * bind R.layout.capture_scan_layout through ViewDataBinding.
 */
package com.zenbefen.android.comp_scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.zenbefen.android.comp_scan.R;

public abstract class CaptureScanLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView scanPhoto;

  @NonNull
  public final ImageView scanQuit;

  @NonNull
  public final ImageView scanRecords;

  @NonNull
  public final ZXingView zxingview;

  /**
   * Each view is assigned once from the subclass, which casts them from its bindings array in this
   * parameter order.
   */
  public CaptureScanLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView scanPhoto, ImageView scanQuit, ImageView scanRecords, ZXingView zxingview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanPhoto = scanPhoto;
    this.scanQuit = scanQuit;
    this.scanRecords = scanRecords;
    this.zxingview = zxingview;
  }

  @NonNull
  public static CaptureScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CaptureScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CaptureScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CaptureScanLayoutBinding>inflateInternal(inflater, R.layout.capture_scan_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CaptureScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the tree comes back detached from any hierarchy.
    return ViewDataBinding.<CaptureScanLayoutBinding>inflateInternal(inflater, R.layout.capture_scan_layout, null, false, component);
  }

  /**
   * Expects a view inflated from capture_scan_layout whose layout tag is still present. The mapper
   * throws IllegalArgumentException for a different tag and RuntimeException for a missing one.
   */
  public static CaptureScanLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CaptureScanLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CaptureScanLayoutBinding)bind(component, view, R.layout.capture_scan_layout);
  }
}
