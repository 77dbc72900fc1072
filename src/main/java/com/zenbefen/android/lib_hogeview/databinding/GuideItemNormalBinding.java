/*
 * Declares the binding for the guide_item_normal layout: it exposes the two HogeImageView children
 * and the bindable GuidePage variable, while the subclass supplies setGuidePage and the logic that
 * pushes the page into the views. Each static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, using DataBindingUtil's default
 * component when the caller gives none.
 */
package com.zenbefen.android.lib_hogeview.databinding;

import model.GuidePage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_hogeview.R;
import com.zenbefen.android.lib_hogeview.view.HogeImageView;

public abstract class GuideItemNormalBinding extends ViewDataBinding {
  @NonNull
  public final HogeImageView itemBg;

  @NonNull
  public final HogeImageView itemFront;

  /**
   * Holds the page last passed to setGuidePage; getGuidePage returns it, and it stays null until a
   * page is set.
   */
  @Bindable
  public GuidePage mGuidePage;

  /**
   * The two image views arrive already resolved from the inflated layout, so these final fields
   * are set once here and never replaced.
   */
  public GuideItemNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HogeImageView itemBg, HogeImageView itemFront) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBg = itemBg;
    this.itemFront = itemFront;
  }

  public abstract void setGuidePage(GuidePage guidePage);

  public GuidePage getGuidePage() {
    return mGuidePage;
  }

  @NonNull
  public static GuideItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GuideItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideItemNormalBinding>inflateInternal(inflater, R.layout.guide_item_normal, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GuideItemNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root is detached and the root
    // layout parameters from the XML are not applied.
    return ViewDataBinding.<GuideItemNormalBinding>inflateInternal(inflater, R.layout.guide_item_normal, null, false, component);
  }

  @NonNull
  public static GuideItemNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideItemNormalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a guide_item_normal hierarchy; the result of
    // ViewDataBinding.bind is cast to this type.
    return (GuideItemNormalBinding)bind(component, view, R.layout.guide_item_normal);
  }
}
