/*
 * Holds the home_privacypolicy layout's views as final fields: two buttons (close and confirm), a
 * Guideline, a ConstraintLayout named mainContent, a WebView and a title text view. There are no
 * bindable variables. The fields are assigned once in the constructor from views found in the
 * inflated tree. The inflate overloads create that tree from the layout and bind wraps one
 * inflated earlier. Overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.R;
import com.zenbefen.android.lib_hogeview.view.HogeButton;
import com.zenbefen.android.lib_hogeview.view.HogeTextView;

public abstract class HomePrivacypolicyBinding extends ViewDataBinding {
  @NonNull
  public final HogeButton close;

  @NonNull
  public final HogeButton confirm;

  /**
   * Takes part only in ConstraintLayout positioning and draws nothing.
   */
  @NonNull
  public final Guideline guideline0;

  /**
   * Not the layout root. It sits in slot 1, while the root is a separate ConstraintLayout kept
   * privately by the implementation.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * This binding loads nothing into the web view, so callers must supply its content.
   */
  @NonNull
  public final WebView privacyContent;

  @NonNull
  public final HogeTextView title;

  public HomePrivacypolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HogeButton close, HogeButton confirm, Guideline guideline0, ConstraintLayout mainContent,
      WebView privacyContent, HogeTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.confirm = confirm;
    this.guideline0 = guideline0;
    this.mainContent = mainContent;
    this.privacyContent = privacyContent;
    this.title = title;
  }

  @NonNull
  public static HomePrivacypolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomePrivacypolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomePrivacypolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the caller adds the
    // view.
    return ViewDataBinding.<HomePrivacypolicyBinding>inflateInternal(inflater, R.layout.home_privacypolicy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomePrivacypolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the view is returned detached.
    return ViewDataBinding.<HomePrivacypolicyBinding>inflateInternal(inflater, R.layout.home_privacypolicy, null, false, component);
  }

  public static HomePrivacypolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomePrivacypolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from home_privacypolicy.
    return (HomePrivacypolicyBinding)bind(component, view, R.layout.home_privacypolicy);
  }
}
