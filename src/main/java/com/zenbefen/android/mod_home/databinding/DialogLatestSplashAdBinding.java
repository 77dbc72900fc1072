/*
 * Typed handle on the dialog_latest_splash_ad layout. It exposes the root BouncingRelativeLayout
 * as pull and a CustomSplashPagerLayout as customSplashView, and declares no binding variables.
 * Instances come from the inflate overloads, which all end in inflateInternal with
 * R.layout.dialog_latest_splash_ad, or from bind on a view already inflated from that layout.
 */
package com.zenbefen.android.mod_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.interceptor.launcher.custom.CustomSplashPagerLayout;
import com.zenbefen.android.lib_hogeview.custom.BouncingRelativeLayout;
import com.zenbefen.android.mod_home.R;

public abstract class DialogLatestSplashAdBinding extends ViewDataBinding {
  public final CustomSplashPagerLayout customSplashView;

  public final BouncingRelativeLayout pull;

  /**
   * Both views are passed in already located; the subclass decides which bindings array slot goes
   * to which field.
   */
  public DialogLatestSplashAdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomSplashPagerLayout customSplashView,
      BouncingRelativeLayout pull) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customSplashView = customSplashView;
    this.pull = pull;
  }

  public static DialogLatestSplashAdBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching; the caller is responsible for placing the
   * returned root.
   */
  public static DialogLatestSplashAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is forwarded unchanged, while the non-deprecated overloads pass
   * DataBindingUtil.getDefaultComponent() instead.
   */
  @Deprecated
  public static DialogLatestSplashAdBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<DialogLatestSplashAdBinding>inflateInternal(inflater, R.layout.dialog_latest_splash_ad, root, attachToRoot, component);
  }

  @Deprecated
  public static DialogLatestSplashAdBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<DialogLatestSplashAdBinding>inflateInternal(inflater, R.layout.dialog_latest_splash_ad, null, false, component);
  }

  public static DialogLatestSplashAdBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLatestSplashAdBinding bind(View view, Object component) {
    // Looks up the binding for this view under the dialog_latest_splash_ad layout id and casts it
    // to the typed class.
    return (DialogLatestSplashAdBinding)bind(component, view, R.layout.dialog_latest_splash_ad);
  }
}
