/*
 * Abstract binding that exposes the news detail layout's action bar and web view as final fields;
 * ActivityNewsDetailBindingImpl locates those views and passes them into this constructor.
 */
package com.zenbefen.android.mod_newsdetail.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.hoowebsdk.webactivity.view.WebActionBar;
import com.zenbefen.android.hoowebsdk.webview.framework.external.HogeWebView;

/**
 * Binding for R.layout.activity_news_detail; it has no variables, so it only holds views.
 */
public abstract class ActivityNewsDetailBinding extends ViewDataBinding {
  public final WebActionBar actionBar;

  public final HogeWebView webView;

  /**
   * _localFieldCount is the number of observed local fields for ViewDataBinding, and the Impl
   * passes 0.
   */
  public ActivityNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebActionBar actionBar, HogeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.webView = webView;
  }
}
