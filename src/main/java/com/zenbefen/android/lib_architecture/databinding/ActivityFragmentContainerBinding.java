/*
 * Typed binding for the activity_fragment_container layout that exposes its FrameLayout as
 * container. The inflate overloads without a component pass DataBindingUtil's default component to
 * the deprecated overloads, and those inflate R.layout.activity_fragment_container through
 * inflateInternal. bind wraps a view that is already inflated, going through ViewDataBinding's
 * mapper lookup for the same layout id.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.R;

public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the FrameLayout of the inflated layout.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * ActivityFragmentContainerBindingImpl passes 0.
   */
  public ActivityFragmentContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFragmentContainerBinding>inflateInternal(inflater, R.layout.activity_fragment_container, root, attachToRoot, component);
  }

  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses a null root and attachToRoot false, so the caller must add the root view to a
    // parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFragmentContainerBinding>inflateInternal(inflater, R.layout.activity_fragment_container, null, false, component);
  }

  public static ActivityFragmentContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFragmentContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding that the mappers find for this layout id is cast to this type.
    return (ActivityFragmentContainerBinding)bind(component, view, R.layout.activity_fragment_container);
  }
}
