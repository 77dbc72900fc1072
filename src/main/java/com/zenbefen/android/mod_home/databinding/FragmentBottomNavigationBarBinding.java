/*
 * Typed handle on the fragment_bottom_navigation_bar layout. It exposes the bottom tab view, an
 * image view and the root ConstraintLayout, and holds the HomeFragmentViewModel from which the
 * concrete subclass feeds the tab view. Instances come from the inflate overloads, all ending in
 * inflateInternal with R.layout.fragment_bottom_navigation_bar, or from bind on an inflated view.
 * Until setHomeFragmentViewModel is called, the subclass hands the tab view a null adapter.
 */
package com.zenbefen.android.mod_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_hogeview.view.BottomTabView;
import com.zenbefen.android.lib_hogeview.view.HogeImageView;
import com.zenbefen.android.mod_home.R;

import viewmodel.HomeFragmentViewModel;

public abstract class FragmentBottomNavigationBarBinding extends ViewDataBinding {
  public final BottomTabView bottomTab;

  public final HogeImageView bumpImageView;

  public final ConstraintLayout container;

  /**
   * Null until setHomeFragmentViewModel runs; getHomeFragmentViewModel simply returns whatever was
   * last stored.
   */
  @Bindable
  public HomeFragmentViewModel mHomeFragmentViewModel;

  /**
   * The three views arrive already located; _localFieldCount tells ViewDataBinding how many
   * observable slots the subclass uses.
   */
  public FragmentBottomNavigationBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BottomTabView bottomTab, HogeImageView bumpImageView,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTab = bottomTab;
    this.bumpImageView = bumpImageView;
    this.container = container;
  }

  /**
   * Abstract so that the subclass can also mark its dirty bit and schedule a rebind, rather than
   * only storing the field.
   */
  public abstract void setHomeFragmentViewModel(HomeFragmentViewModel homeFragmentViewModel);

  public HomeFragmentViewModel getHomeFragmentViewModel() {
    return mHomeFragmentViewModel;
  }

  public static FragmentBottomNavigationBarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and false for attach, so the returned root is detached.
   */
  public static FragmentBottomNavigationBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is forwarded unchanged; the plain overloads supply
   * DataBindingUtil.getDefaultComponent() in its place.
   */
  @Deprecated
  public static FragmentBottomNavigationBarBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentBottomNavigationBarBinding>inflateInternal(inflater, R.layout.fragment_bottom_navigation_bar, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentBottomNavigationBarBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentBottomNavigationBarBinding>inflateInternal(inflater, R.layout.fragment_bottom_navigation_bar, null, false, component);
  }

  public static FragmentBottomNavigationBarBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottomNavigationBarBinding bind(View view,
      Object component) {
    return (FragmentBottomNavigationBarBinding)bind(component, view, R.layout.fragment_bottom_navigation_bar);
  }
}
