/*
 * Maps the ios_style_dialog layout resource to its generated binding class for the data binding
 * runtime. A static table turns the resource id into a local constant. getDataBinder checks the
 * root view's tag and builds IosStyleDialogBindingImpl, and getLayoutId turns a tag string back
 * into the resource id. collectDependencies adds the base-adapters mapper so its layouts resolve
 * as well.
 */
package com.zenbefen.android.lib_base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_base.databinding.IosStyleDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local constants. SparseIntArray.get returns 0 for
   * an unknown key, so 0 is never used as a constant.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  private static final int LAYOUT_IOSSTYLEDIALOG = 1;

  static {
    layoutIds.put(R.layout.ios_style_dialog, LAYOUT_IOSSTYLEDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means the layout does not belong to this module, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IOSSTYLEDIALOG: {
          // Only this exact tag string is accepted; any other non-null tag raises the exception
          // below.
          if("layout/ios_style_dialog_0".equals(tag)) {
            return new IosStyleDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ios_style_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is registered for several root views, so the switch is empty and a recognized
    // id still returns null after the tag check.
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
    // Null and unknown tags both give 0, the same not-found value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/ios_style_dialog_0", R.layout.ios_style_dialog);
    }
  }
}
