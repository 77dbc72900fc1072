/*
 * Exposes the home_advertisement layout's root ConstraintLayout, container, and a ViewPager2,
 * viewPager, as final fields, with no bindable variables. Both fields are set once in the
 * constructor. Instances come from the inflate overloads, which build the tree from the layout, or
 * from bind, which wraps a tree inflated earlier. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenbefen.android.lib_architecture.R;

public abstract class HomeAdvertisementBinding extends ViewDataBinding {
  /**
   * The layout's root view, placed in slot 0 by the implementation.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * This binding assigns nothing to the pager, so callers set its adapter and pages themselves.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public HomeAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.viewPager = viewPager;
  }

  @NonNull
  public static HomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes its layout
    // parameters from it.
    return ViewDataBinding.<HomeAdvertisementBinding>inflateInternal(inflater, R.layout.home_advertisement, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated view is returned detached.
    return ViewDataBinding.<HomeAdvertisementBinding>inflateInternal(inflater, R.layout.home_advertisement, null, false, component);
  }

  public static HomeAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAdvertisementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from the home_advertisement layout.
    return (HomeAdvertisementBinding)bind(component, view, R.layout.home_advertisement);
  }
}
