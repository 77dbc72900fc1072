/*
 * Maps this module's layout resources and their root-view tags to data-binding classes. A static
 * SparseIntArray turns each R.layout id into a small local id from 1 to 11. The single-view
 * getDataBinder switches on that local id, checks the view's tag and builds the matching binding
 * class. InnerLayoutIdLookup works the other way, from a tag string back to the R.layout id, and
 * InnerBrLookup turns binding-variable ids into their names. Layouts and ids that this module does
 * not list yield null or 0, and collectDependencies returns new mapper instances from six other
 * modules.
 */
package com.zenbefen.android.lib_architecture;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.databinding.ActivitySplashBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.DialogAdvertisementBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.DialogLoadingBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.DialogPermissionGuideBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.DialogTwoOptionsBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.DialogVersionUpdateBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.HomeAdapteLowVersionSplashBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.HomeAdvertisementBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.HomePrivacypolicyBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.RecyclerItemHomeAdvertisementBindingImpl;
import com.zenbefen.android.lib_architecture.databinding.SnackBarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left free
   * to mean a layout this module does not own.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 1;

  private static final int LAYOUT_DIALOGADVERTISEMENT = 2;

  private static final int LAYOUT_DIALOGLOADING = 3;

  private static final int LAYOUT_DIALOGPERMISSIONGUIDE = 4;

  private static final int LAYOUT_DIALOGTWOOPTIONS = 5;

  private static final int LAYOUT_DIALOGVERSIONUPDATE = 6;

  private static final int LAYOUT_HOMEADAPTELOWVERSIONSPLASH = 7;

  private static final int LAYOUT_HOMEADVERTISEMENT = 8;

  private static final int LAYOUT_HOMEPRIVACYPOLICY = 9;

  private static final int LAYOUT_RECYCLERITEMHOMEADVERTISEMENT = 10;

  private static final int LAYOUT_SNACKBAR = 11;

  /**
   * Keyed by R.layout id and valued by the local ids above; the initial capacity of 11 matches the
   * number of entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // A layout entered here is only bound if getDataBinder has a case for its local id and
    // InnerLayoutIdLookup holds its tag, so the three places have to list the same layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_advertisement, LAYOUT_DIALOGADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permission_guide, LAYOUT_DIALOGPERMISSIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_options, LAYOUT_DIALOGTWOOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_version_update, LAYOUT_DIALOGVERSIONUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_adapte_low_version_splash, LAYOUT_HOMEADAPTELOWVERSIONSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_advertisement, LAYOUT_HOMEADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_privacypolicy, LAYOUT_HOMEPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_item_home_advertisement, LAYOUT_RECYCLERITEMHOMEADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.snack_bar, LAYOUT_SNACKBAR);
  }

  /**
   * Builds the binding for a single root view. For example, layoutId R.layout.dialog_loading looks
   * up local id 3. The view's tag must then equal "layout/dialog_loading_0", and a new
   * DialogLoadingBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, which fails the test below and goes straight to the null return
    // without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this module owns; a null tag throws RuntimeException
      // before the switch, rather than being treated as a mismatch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag with the suffix _0. Any other tag, including one
      // belonging to a different layout in this module, throws IllegalArgumentException naming the
      // expected layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADVERTISEMENT: {
          if ("layout/dialog_advertisement_0".equals(tag)) {
            return new DialogAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONGUIDE: {
          if ("layout/dialog_permission_guide_0".equals(tag)) {
            return new DialogPermissionGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTWOOPTIONS: {
          if ("layout/dialog_two_options_0".equals(tag)) {
            return new DialogTwoOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERSIONUPDATE: {
          if ("layout/dialog_version_update_0".equals(tag)) {
            return new DialogVersionUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_version_update is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADAPTELOWVERSIONSPLASH: {
          if ("layout/home_adapte_low_version_splash_0".equals(tag)) {
            return new HomeAdapteLowVersionSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_adapte_low_version_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEADVERTISEMENT: {
          if ("layout/home_advertisement_0".equals(tag)) {
            return new HomeAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPRIVACYPOLICY: {
          if ("layout/home_privacypolicy_0".equals(tag)) {
            return new HomePrivacypolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_privacypolicy is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERITEMHOMEADVERTISEMENT: {
          if ("layout/recycler_item_home_advertisement_0".equals(tag)) {
            return new RecyclerItemHomeAdvertisementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_item_home_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_SNACKBAR: {
          if ("layout/snack_bar_0".equals(tag)) {
            return new SnackBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for snack_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every local id
    // from 1 to 11 has a case that either returns or throws.
    return null;
  }

  /**
   * Does the reverse of the tag check. It turns a tag such as "layout/snack_bar_0" into
   * R.layout.snack_bar and returns 0 for a null or unlisted tag, the same not-found value that
   * INTERNAL_LAYOUT_ID_LOOKUP gives.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout with several root views, in which only the tag of views[0] is read. A
   * null or empty array returns null before any lookup takes place.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch holds no cases, so for a listed layout this only requires the first tag to be
      // non-null and then falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns the name for a binding-variable id, or null when the id is not in InnerBrLookup, since
   * SparseArray.get returns null for a missing key. For example, 3 gives "newVersion".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one new instance each of the base-adapters mapper and
   * the mappers of five other modules. The initial capacity of 6 matches the number added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_base.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_hogeview.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_repository.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_room.DataBinderMapperImpl());
    result.add(new com.zenbefen.android.lib_router.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 0 to 5 map to binding-variable names, with 0 as "_all"; any other id yields null from
   * convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "guidePage");
      sKeys.put(2, "imageUrl");
      sKeys.put(3, "newVersion");
      sKeys.put(4, "pagName");
      sKeys.put(5, "skipText");
    }
  }

  /**
   * Keys are the tags checked in getDataBinder and values are R.layout ids. Each key and its case
   * there must name the same layout, or the id returned by getLayoutId would fail that layout's
   * tag check; the capacity of 11 matches the entries.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/dialog_advertisement_0", R.layout.dialog_advertisement);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_permission_guide_0", R.layout.dialog_permission_guide);
      sKeys.put("layout/dialog_two_options_0", R.layout.dialog_two_options);
      sKeys.put("layout/dialog_version_update_0", R.layout.dialog_version_update);
      sKeys.put("layout/home_adapte_low_version_splash_0", R.layout.home_adapte_low_version_splash);
      sKeys.put("layout/home_advertisement_0", R.layout.home_advertisement);
      sKeys.put("layout/home_privacypolicy_0", R.layout.home_privacypolicy);
      sKeys.put("layout/recycler_item_home_advertisement_0", R.layout.recycler_item_home_advertisement);
      sKeys.put("layout/snack_bar_0", R.layout.snack_bar);
    }
  }
}
