/*
 * Resolves this module's two layouts to their binding classes. getDataBinder turns a layout
 * resource id into a local case number through layoutIds, requires the root view's tag to match
 * the expected layout tag, and constructs the matching BindingImpl; an unknown id gives null.
 * getLayoutId runs the other way, from tag string to resource id through LayoutIds, and
 * convertBrIdToString names variable ids through BrIds. collectDependencies adds seven library
 * mappers behind this one.
 */
package com.zenbefen.android.comp_scan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.comp_scan.databinding.ActivityScanRecordsBindingImpl;
import com.zenbefen.android.comp_scan.databinding.CaptureScanLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0
   * has to mean the layout is not from this module.
   */
  private static final int LAYOUT_ACTIVITYSCANRECORDS = 1;

  private static final int LAYOUT_CAPTURESCANLAYOUT = 2;

  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(com.zenbefen.android.comp_scan.R.layout.activity_scan_records, LAYOUT_ACTIVITYSCANRECORDS);
    layoutIds.put(com.zenbefen.android.comp_scan.R.layout.capture_scan_layout, LAYOUT_CAPTURESCANLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.capture_scan_layout maps to 2, so the tag must be exactly
      // "layout/capture_scan_layout_0". Any other non-null tag raises IllegalArgumentException
      // instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCANRECORDS: {
          if ("layout/activity_scan_records_0".equals(tag)) {
            return new ActivityScanRecordsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_records is invalid. Received: " + tag);
        }
        case  LAYOUT_CAPTURESCANLAYOUT: {
          if ("layout/capture_scan_layout_0".equals(tag)) {
            return new CaptureScanLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for capture_scan_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and no case builds a binding from several root views,
    // so this overload returns null whenever it does not throw.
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
    if (tag == null) {
      return 0;
    }
    // A tag missing from the table yields 0, the same result as a null tag.
    Integer tmpVal = LayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIds.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_architecture.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_base.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_hogeview.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_repository.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_room.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_router.DataBinderMapperImpl());
    return result;
  }

  public static class BrIds {
    /**
     * Ids run 0 through 6 in alphabetical order of the names. For example, convertBrIdToString(5)
     * gives "scanRecordsViewModel", and an id outside that range gives null.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(7);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "guidePage");
      brIdNames.put(2, "imageUrl");
      brIdNames.put(3, "newVersion");
      brIdNames.put(4, "pagName");
      brIdNames.put(5, "scanRecordsViewModel");
      brIdNames.put(6, "skipText");
    }
  }

  public static class LayoutIds {
    /**
     * The keys are the same tags getDataBinder compares against, so a tag read from an inflated
     * root maps back to its R.layout id.
     */
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(2);

    static {
      layoutIdsByName.put("layout/activity_scan_records_0", com.zenbefen.android.comp_scan.R.layout.activity_scan_records);
      layoutIdsByName.put("layout/capture_scan_layout_0", com.zenbefen.android.comp_scan.R.layout.capture_scan_layout);
    }
  }
}
