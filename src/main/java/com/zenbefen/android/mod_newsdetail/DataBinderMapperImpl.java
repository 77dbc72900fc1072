/*
 * Maps a single layout, compared directly against its id rather than through a lookup table. It
 * names no binding variables, so convertBrIdToString returns null for any id.
 */
package com.zenbefen.android.mod_newsdetail;

import com.zenbefen.android.mod_newsdetail.databinding.ActivityNewsDetailBindingImpl;

/**
 * Binds the news detail module's one layout, the detail page.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    if (layoutId == R.layout.activity_news_detail) {
      final Object tag = view.getTag();
      // Unlike the home mapper, this one does not single out a null tag. A null tag fails equals
      // and throws IllegalArgumentException ending in "Received: null".
      if ("layout/activity_news_detail_0".equals(tag)) {
        return new ActivityNewsDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any other tag, null included, gives 0.
    return "layout/activity_news_detail_0".equals(tag) ? R.layout.activity_news_detail : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
