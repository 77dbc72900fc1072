/*
 * Maps the module's three layouts to their binding classes and back. layoutIds turns a layoutId
 * into a local code from 1 to 3, and getDataBinder checks the root view's tag before building the
 * binding. InnerLayoutIdLookup maps tags to layout ids for getLayoutId, and InnerBrLookup names
 * the binding variables for convertBrIdToString. collectDependencies lists the mappers of the two
 * libraries this module builds on.
 */
package com.zenbefen.android.mod_home;

import com.zenbefen.android.mod_home.databinding.ActivityHomeBindingImpl;
import com.zenbefen.android.mod_home.databinding.DialogLatestSplashAdBindingImpl;
import com.zenbefen.android.mod_home.databinding.FragmentBottomNavigationBarBindingImpl;

/**
 * Binds the home module's layouts: the home page, the bottom navigation bar and the latest splash
 * ad dialog.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for a layoutId this module does not own.
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_DIALOGLATESTSPLASHAD = 2;

  private static final int LAYOUT_FRAGMENTBOTTOMNAVIGATIONBAR = 3;

  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(R.layout.dialog_latest_splash_ad, LAYOUT_DIALOGLATESTSPLASHAD);
    layoutIds.put(R.layout.fragment_bottom_navigation_bar, LAYOUT_FRAGMENTBOTTOMNAVIGATIONBAR);
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // A new list of the two mappers is built on every call, sized for exactly those two.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // For a layoutId that is not in layoutIds this is 0, so the check fails and null is returned,
    // meaning this mapper has no binding for it.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this module owns, a missing tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOME: {
          // Only the exact tag layout/activity_home_0 builds ActivityHomeBindingImpl. Any other
          // tag on this layout throws, and so does a tag belonging to another layout.
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLATESTSPLASHAD: {
          if ("layout/dialog_latest_splash_ad_0".equals(tag)) {
            return new DialogLatestSplashAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_latest_splash_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMNAVIGATIONBAR: {
          if ("layout/fragment_bottom_navigation_bar_0".equals(tag)) {
            return new FragmentBottomNavigationBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_navigation_bar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early. An unknown tag also gives 0 through the null check below, e.g.
    // layout/other_0 gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    public static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

    static {
      // Keys are the binding ids, and values are the names that convertBrIdToString returns for
      // them.
      sKeys.put(binding.BR._all, "_all");
      sKeys.put(binding.BR.homeFragmentViewModel, "homeFragmentViewModel");
      sKeys.put(binding.BR.homeViewModel, "homeViewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/dialog_latest_splash_ad_0", R.layout.dialog_latest_splash_ad);
      sKeys.put("layout/fragment_bottom_navigation_bar_0", R.layout.fragment_bottom_navigation_bar);
    }
  }
}
