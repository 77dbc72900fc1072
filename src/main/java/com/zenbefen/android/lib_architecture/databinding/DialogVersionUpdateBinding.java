/*
 * Exposes the views of the dialog_version_update layout as final fields and holds one bindable
 * VersionResult, newVersion, whose setter is left to the concrete subclass. An instance comes
 * either from one of the inflate overloads, which build the view tree from the layout, or from
 * bind, which wraps a tree that was inflated earlier. The overloads without a component argument
 * pass DataBindingUtil's default component down to the deprecated overloads that do the work. The
 * view fields are assigned once in the constructor, so setting newVersion is the only way data
 * reaches the views.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbefen.android.lib_architecture.R;
import com.zenbefen.android.lib_architecture.model.VersionResult;
import com.zenbefen.android.lib_hogeview.view.HogeButton;
import com.zenbefen.android.lib_hogeview.view.HogeImageView;
import com.zenbefen.android.lib_hogeview.view.HogeTextView;
import com.zenbefen.android.lib_hogeview.view.ProgressTextBar;

public abstract class DialogVersionUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final HogeImageView close;

  @NonNull
  public final HogeButton confirm;

  @NonNull
  public final HogeTextView detail;

  @NonNull
  public final HogeTextView detailTitle;

  @NonNull
  public final HogeImageView icon;

  @NonNull
  public final ProgressTextBar pbUpdate;

  @NonNull
  public final HogeTextView summary;

  @NonNull
  public final HogeTextView title;

  /**
   * Backing field for the newVersion variable. The concrete setter writes it before scheduling a
   * rebind, and getNewVersion reads it back unchanged.
   */
  @Bindable
  public VersionResult mNewVersion;

  public DialogVersionUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bg, HogeImageView close, HogeButton confirm, HogeTextView detail,
      HogeTextView detailTitle, HogeImageView icon, ProgressTextBar pbUpdate,
      HogeTextView summary, HogeTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.close = close;
    this.confirm = confirm;
    this.detail = detail;
    this.detailTitle = detailTitle;
    this.icon = icon;
    this.pbUpdate = pbUpdate;
    this.summary = summary;
    this.title = title;
  }

  /**
   * The implementation in this package stores the value, marks it dirty, notifies property
   * listeners and requests a rebind. A null value is allowed and leaves the detail and summary
   * texts empty on the next pass.
   */
  public abstract void setNewVersion(@Nullable VersionResult newVersion);

  @Nullable
  public VersionResult getNewVersion() {
    return mNewVersion;
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_version_update with the given component. When attachToRoot is
    // false, root only supplies layout parameters and the caller must add the view itself.
    return ViewDataBinding.<DialogVersionUpdateBinding>inflateInternal(inflater, R.layout.dialog_version_update, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the returned view is detached and has no parent layout parameters until
    // it is added somewhere.
    return ViewDataBinding.<DialogVersionUpdateBinding>inflateInternal(inflater, R.layout.dialog_version_update, null, false, component);
  }

  public static DialogVersionUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVersionUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already exists instead of inflating a new one. The cast assumes the view
    // was inflated from this same layout.
    return (DialogVersionUpdateBinding)bind(component, view, R.layout.dialog_version_update);
  }
}
