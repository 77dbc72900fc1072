/*
 * Acts as this module's data-binding mapper and binds no layouts of its own, because both lookup
 * tables for layouts are empty. When the framework asks for a binding, this mapper returns null
 * and defers to the two mappers listed in collectDependencies. The BR table names only id 0, as
 * "_all". The two getDataBinder overloads differ only in where the tag comes from: the single
 * view, or the first view of the array.
 */
package com.zenbefen.android.lib_room;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Left empty, so every layout id maps to local id 0 and the tag checks below are skipped.
   */
  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(0);

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(2);
    // Order here is the order the dependent mappers are listed to the framework.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // 0 means the layout is unknown; only a positive local id would require a tagged view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map has no entries, so a lookup such as "layout/x_0" returns null and becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only key 0 is filled, so convertBrIdToString(0) gives "_all" and convertBrIdToString(5)
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // Guarding null and length 0 first keeps the views[0] access below from failing.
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

  public static class InnerBrLookup {
    public static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(0);
  }
}
