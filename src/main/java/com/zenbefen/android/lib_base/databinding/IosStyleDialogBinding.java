/*
 * Declares the public, typed handle for the ios_style_dialog layout: four TextView fields set once
 * at construction, plus static factories that inflate or bind the layout. The short overloads fill
 * in the default binding component and delegate to the deprecated overloads. Those call the
 * ViewDataBinding inflate and bind helpers with R.layout.ios_style_dialog, and the helpers go
 * through the registered mappers, so the instance returned is the generated implementation
 * subclass.
 */
package com.zenbefen.android.lib_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_base.R;

public abstract class IosStyleDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes
   * the view arguments already cast.
   */
  public IosStyleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTextView, TextView negativeButton, TextView positiveButton,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTextView = contentTextView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static IosStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IosStyleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IosStyleDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IosStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IosStyleDialogBinding>inflateInternal(inflater, R.layout.ios_style_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IosStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no container's layout params are applied.
    return ViewDataBinding.<IosStyleDialogBinding>inflateInternal(inflater, R.layout.ios_style_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static IosStyleDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning the Impl for this layout; a root view with the wrong
    // tag throws inside the mapper instead.
    return (IosStyleDialogBinding)bind(component, view, R.layout.ios_style_dialog);
  }
}
