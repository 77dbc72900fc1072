/*
 * Holds the four views of layout_web1 in public final fields, set once in the constructor. The
 * subclass finds the views and passes them in. ViewDataBinding receives the binding component, the
 * root view and the count of observed fields.
 */
package com.zenbefen.android.comp_webview.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;
import com.zenbefen.android.lib_hogeview.view.ActionBar;

/**
 * Binding for R.layout.layout_web1 (OldWebActivity); it has no variables, so it only holds views.
 */
public abstract class LayoutWeb1Binding extends ViewDataBinding {
  public final ConstraintLayout container;

  public final ActionBar actionBar;

  public final HogeWebView webView;

  public final ProgressBar webProgressBar;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The subclass passes
   * 0.
   */
  public LayoutWeb1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ActionBar actionBar, HogeWebView webView, ProgressBar webProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.actionBar = actionBar;
    this.webView = webView;
    this.webProgressBar = webProgressBar;
  }
}
