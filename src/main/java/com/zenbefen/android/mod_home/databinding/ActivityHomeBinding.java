/*
 * Typed handle on the activity_home layout. It exposes the root ConstraintLayout and the
 * HogeDrawerPager as final fields, and holds the HomeViewModel variable that the concrete subclass
 * feeds into the pager. Callers get an instance from the inflate overloads, which all end in
 * inflateInternal with R.layout.activity_home, or from bind on a view already inflated from that
 * layout, and then supply the view model with setHomeViewModel.
 */
package com.zenbefen.android.mod_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_hogeview.view.HogeDrawerPager;
import com.zenbefen.android.mod_home.R;

import viewmodel.HomeViewModel;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  public final ConstraintLayout homeContent;

  public final HogeDrawerPager viewpager;

  /**
   * Null until setHomeViewModel runs; while it is null the subclass treats every LiveData it would
   * read as absent.
   */
  @Bindable
  public HomeViewModel mHomeViewModel;

  /**
   * The two views arrive already located in the inflated tree; _localFieldCount is the number of
   * observable slots the subclass tracks.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout homeContent, HogeDrawerPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeContent = homeContent;
    this.viewpager = viewpager;
  }

  public abstract void setHomeViewModel(HomeViewModel homeViewModel);

  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root
   * itself.
   */
  public static ActivityHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(View view, Object component) {
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
