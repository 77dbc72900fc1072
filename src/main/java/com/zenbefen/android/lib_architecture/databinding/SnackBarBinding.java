/*
 * Holds direct references to six views of R.layout.snack_bar and gives the static inflate and bind
 * entry points that create them. The fields are final and filled once by the constructor from the
 * views the concrete subclass found, so callers read them instead of calling findViewById. All
 * inflate overloads reach ViewDataBinding.inflateInternal with R.layout.snack_bar. The bind
 * overloads reach the library's bind, and the short forms only add the default component.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zenbefen.android.lib_architecture.R;
import com.zenbefen.android.lib_hogeview.custom.InterceptDragFrameLayout;
import com.zenbefen.android.lib_hogeview.view.HogeImageView;

/**
 * Views of R.layout.snack_bar, the floating advert: a sliding banner (sliderStyle) or tiled
 * pictures (tiledStyle) in a draggable container. No variables.
 */
public abstract class SnackBarBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final InterceptDragFrameLayout container;

  @NonNull
  public final RectangleIndicator indicator;

  @NonNull
  public final LinearLayout sliderStyle;

  @NonNull
  public final HogeImageView snackbarClose;

  @NonNull
  public final LinearLayout tiledStyle;

  /**
   * Argument order is banner, container, indicator, sliderStyle, snackbarClose, tiledStyle; the
   * concrete subclass passes its mapped slots in that order, so a new view must be added in both
   * places.
   */
  public SnackBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, InterceptDragFrameLayout container, RectangleIndicator indicator,
      LinearLayout sliderStyle, HogeImageView snackbarClose, LinearLayout tiledStyle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.container = container;
    this.indicator = indicator;
    this.sliderStyle = sliderStyle;
    this.snackbarClose = snackbarClose;
    this.tiledStyle = tiledStyle;
  }

  @NonNull
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is only the parent; the returned binding's getRoot() is the inflated layout, which the
    // concrete subclass stores as container.
    return ViewDataBinding.<SnackBarBinding>inflateInternal(inflater, R.layout.snack_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SnackBarBinding>inflateInternal(inflater, R.layout.snack_bar, null, false, component);
  }

  public static SnackBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SnackBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root inflated from R.layout.snack_bar.
    return (SnackBarBinding)bind(component, view, R.layout.snack_bar);
  }
}
