/*
 * Entry point for the home_adapte_low_version_splash layout, exposed with no view fields and no
 * variables. The inflate overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads, which inflate the layout. bind instead wraps a view that
 * was already inflated from it. The returned object offers only what ViewDataBinding itself
 * provides, such as getRoot.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.R;

public abstract class HomeAdapteLowVersionSplashBinding extends ViewDataBinding {
  public HomeAdapteLowVersionSplashBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomeAdapteLowVersionSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAdapteLowVersionSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeAdapteLowVersionSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<HomeAdapteLowVersionSplashBinding>inflateInternal(inflater, R.layout.home_adapte_low_version_splash, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeAdapteLowVersionSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the view comes back detached and without parent layout parameters.
    return ViewDataBinding.<HomeAdapteLowVersionSplashBinding>inflateInternal(inflater, R.layout.home_adapte_low_version_splash, null, false, component);
  }

  public static HomeAdapteLowVersionSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeAdapteLowVersionSplashBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (HomeAdapteLowVersionSplashBinding)bind(component, view, R.layout.home_adapte_low_version_splash);
  }
}
