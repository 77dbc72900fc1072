/*
 * Registers the guide_item_normal layout with the data binding runtime. Through
 * collectDependencies it chains to the lib_base mapper and the base-adapters mapper, so layouts
 * from those libraries resolve too. getDataBinder turns a resource id into a local constant
 * through layoutIds, checks the root view's tag and builds GuideItemNormalBindingImpl. getLayoutId
 * maps the tag string back, and convertBrIdToString names the variable ids _all and guidePage.
 */
package com.zenbefen.android.lib_hogeview;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_hogeview.databinding.GuideItemNormalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  private static final int LAYOUT_GUIDEITEMNORMAL = 1;

  static {
    // Local constants start at 1 because SparseIntArray.get yields 0 for a missing key, and the
    // lookup treats 0 as not from this module.
    layoutIds.put(R.layout.guide_item_normal, LAYOUT_GUIDEITEMNORMAL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GUIDEITEMNORMAL: {
          // Example: a view inflated from guide_item_normal carries the tag
          // layout/guide_item_normal_0 and gets the Impl; any other non-null tag throws.
          if("layout/guide_item_normal_0".equals(tag)) {
            return new GuideItemNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_item_normal is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several roots, so this overload only checks the tag and returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, the same not-found value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 yield null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // Id 1 names the guidePage variable; 0 is the catch-all _all entry.
      sKeys.put(1, "guidePage");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/guide_item_normal_0", R.layout.guide_item_normal);
    }
  }
}
