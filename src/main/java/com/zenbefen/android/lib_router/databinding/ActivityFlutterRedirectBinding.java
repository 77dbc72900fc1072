/*
 * Declares the binding type for the flutter redirect layout. Its static helpers inflate the layout
 * or attach to an existing view, both through the default binding component.
 */
package com.zenbefen.android.lib_router.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_router.R;

/**
 * Binding for R.layout.activity_flutter_redirect: no variables and no views but the root.
 */
public abstract class ActivityFlutterRedirectBinding extends ViewDataBinding {
  public ActivityFlutterRedirectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFlutterRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.activity_flutter_redirect and returns the binding created for it, attached
    // to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityFlutterRedirectBinding>inflateInternal(inflater, R.layout.activity_flutter_redirect, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout; the cast assumes the view came from it.
   */
  public static ActivityFlutterRedirectBinding bind(@NonNull View view) {
    return (ActivityFlutterRedirectBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_flutter_redirect);
  }
}
