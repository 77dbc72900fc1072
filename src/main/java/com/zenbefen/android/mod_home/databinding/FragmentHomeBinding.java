/*
 * Typed handle on the fragment_home layout. It exposes the bottom tab view, a child fragment
 * container and the homeFragmentContent ConstraintLayout, plus the HomeFragmentViewModel binding
 * variable. Instances come from the inflate overloads, all ending in inflateInternal with
 * R.layout.fragment_home, or from bind on a view inflated from that layout. Subclasses supply
 * setHomeFragmentViewModel.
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
import com.zenbefen.android.mod_home.R;

import viewmodel.HomeFragmentViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  public final BottomTabView bottomTab;

  public final ConstraintLayout childFragmentContainer;

  public final ConstraintLayout homeFragmentContent;

  /**
   * Holds whatever setHomeFragmentViewModel last stored; it is null before the first call, and
   * getHomeFragmentViewModel returns it as is.
   */
  @Bindable
  public HomeFragmentViewModel mHomeFragmentViewModel;

  /**
   * The three views arrive already located in the inflated tree; _localFieldCount tells
   * ViewDataBinding how many observable slots the subclass tracks.
   */
  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomTabView bottomTab, ConstraintLayout childFragmentContainer,
      ConstraintLayout homeFragmentContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomTab = bottomTab;
    this.childFragmentContainer = childFragmentContainer;
    this.homeFragmentContent = homeFragmentContent;
  }

  public abstract void setHomeFragmentViewModel(HomeFragmentViewModel homeFragmentViewModel);

  public HomeFragmentViewModel getHomeFragmentViewModel() {
    return mHomeFragmentViewModel;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and false for attach, so the returned root is not added to any view group.
   */
  public static FragmentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every inflate path ends here, with the fragment_home layout id fixed and the parent, attach
    // flag and component taken from the caller.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(View view, Object component) {
    // Resolves the binding for the view under the fragment_home layout id and casts it; the
    // non-deprecated bind overload supplies the default component.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
