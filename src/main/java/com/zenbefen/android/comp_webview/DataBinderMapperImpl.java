/*
 * Maps the layout_web1 layout to its binding class and back. getDataBinder checks the layout id,
 * then the root view's tag, and builds LayoutWeb1BindingImpl. getLayoutId turns that tag back into
 * the layout id. Any other layout or tag maps to nothing.
 */
package com.zenbefen.android.comp_webview;

import com.zenbefen.android.comp_webview.databinding.LayoutWeb1BindingImpl;

/**
 * Binds the web module's layout of OldWebActivity.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    if (layoutId == R.layout.layout_web1) {
      final Object tag = view.getTag();
      // The root's tag must match exactly. A layout_web1 view with any other tag throws rather
      // than returning null.
      if ("layout/layout_web1_0".equals(tag)) {
        return new LayoutWeb1BindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for layout_web1 is invalid. Received: " + tag);
    }
    // Other layout ids are not handled here and return null.
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // No multi-root layouts are bound here.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag gives 0, meaning no layout.
    return "layout/layout_web1_0".equals(tag) ? R.layout.layout_web1 : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
