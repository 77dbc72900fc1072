/*
 * Serves as the data-binding lookup for this module, which declares no layouts of its own. Its
 * layout lookups are empty, so binder requests resolve to null. It also hands the framework a list
 * of per-module mappers to consult and translates binding variable ids into their names.
 */
package com.zenbefen.android.hmas;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout resource ids to internal indexes. It is created empty and never filled here, so
   * get returns the default 0 for every id.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 21 equals the number of mappers added below. Each call builds fresh instances
    // rather than reusing them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(21);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_bugly.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_calendarprovider.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_hgqqshare.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_hgwechat.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_dravonor.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_location.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_mtj.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_scan.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_statemanager.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_webview.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.comp_weibo.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_architecture.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_base.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_hogeview.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_repository.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_room.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_router.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.mod_flutter.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.mod_home.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.mod_newsdetail.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With the empty lookup this is 0 for any layoutId, so the tag check below is skipped and null
    // is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // The map is empty, so any non-null tag also yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Returning early here means view[0] below is never read from a null or empty array.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 8; for example, 3 gives "homeViewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Initial capacity 9 fits the nine ids 0 to 8 that are put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "guidePage");
      sKeys.put(2, "homeFragmentViewModel");
      sKeys.put(3, "homeViewModel");
      sKeys.put(4, "imageUrl");
      sKeys.put(5, "newVersion");
      sKeys.put(6, "pagName");
      sKeys.put(7, "scanRecordsViewModel");
      sKeys.put(8, "skipText");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * It is created with capacity 0 and no entries, and getLayoutId only reads from it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
