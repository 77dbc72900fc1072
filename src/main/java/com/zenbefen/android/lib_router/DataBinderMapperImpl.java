/*
 * Binds one layout, activity_flutter_redirect, to its generated
 * ActivityFlutterRedirectBindingImpl. layoutIds turns the resource id into a small local id that
 * the single-view getDataBinder switches on. That method also checks that the root view's tag
 * equals "layout/activity_flutter_redirect_0" before building the binding. getLayoutId does the
 * reverse lookup from that tag to the resource id through InnerLayoutIdLookup. The framework asks
 * the mappers from collectDependencies, the base adapters one and lib_base's, for layouts this one
 * does not know.
 */
package com.zenbefen.android.lib_router;

import com.zenbefen.android.lib_router.databinding.ActivityFlutterRedirectBindingImpl;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  // Local id of activity_flutter_redirect inside layoutIds
  private static final int LAYOUT_ACTIVITYFLUTTERREDIRECT = 1;

  /**
   * Unregistered resource ids read back as 0, which cannot collide with a local id because local
   * ids start at 1.
   */
  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_flutter_redirect, LAYOUT_ACTIVITYFLUTTERREDIRECT);
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Example: passing R.layout.activity_flutter_redirect gives 1 and reaches the case below,
    // while any other id gives 0 and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFLUTTERREDIRECT: {
          // An exact match is required, so a view tagged for some other layout throws instead of
          // being bound with the wrong binding class.
          if ("layout/activity_flutter_redirect_0".equals(tag)) {
            return new ActivityFlutterRedirectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flutter_redirect is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // This overload builds no binding: even for the registered layout it only checks the first
    // view's tag and then returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    public static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      // Only BR id 0 is named, so every other id converts to null.
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

    static {
      // getLayoutId("layout/activity_flutter_redirect_0") therefore returns
      // R.layout.activity_flutter_redirect, while any other tag returns 0.
      sKeys.put("layout/activity_flutter_redirect_0", com.zenbefen.android.lib_router.R.layout.activity_flutter_redirect);
    }
  }
}
