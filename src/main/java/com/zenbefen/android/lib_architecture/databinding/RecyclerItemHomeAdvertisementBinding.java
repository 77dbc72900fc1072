/*
 * Holds the views of the recycler_item_home_advertisement layout as final fields, along with two
 * bindable LiveData references whose setters are left abstract. The constructor assigns each view
 * field once. The getters return the stored LiveData objects as they are, and any copying of their
 * values into views is left to the concrete setters and their binding pass. Instances come from
 * inflate, which builds the tree from the layout, or from bind, which wraps a tree inflated
 * earlier. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.zenbefen.android.lib_architecture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zenbefen.android.lib_architecture.R;
import com.zenbefen.android.lib_hogeview.view.HogeImageView;
import com.zenbefen.android.lib_hogeview.view.HogeTextView;

import org.libpag.PAGView;

/**
 * Views of R.layout.recycler_item_home_advertisement plus two MutableLiveData<String> variables, pagName and
 * skipText.
 */
public abstract class RecyclerItemHomeAdvertisementBinding extends ViewDataBinding {
  @NonNull
  public final HogeImageView advertisement;

  @NonNull
  public final ConstraintLayout clEnter;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A PAGView from org.libpag. This class assigns it no content.
   */
  @NonNull
  public final PAGView enter;

  @NonNull
  public final HogeTextView enterText;

  @NonNull
  public final HogeTextView skip;

  /**
   * This class adds no children to this container.
   */
  @NonNull
  public final RelativeLayout videoContainer;

  /**
   * Holds the LiveData object itself, not a string. Replacing the object goes through setPagName,
   * while a new string goes into the existing LiveData.
   */
  @Bindable
  public MutableLiveData<String> mPagName;

  /**
   * Same arrangement as mPagName: the LiveData object is replaced only through setSkipText.
   */
  @Bindable
  public MutableLiveData<String> mSkipText;

  public RecyclerItemHomeAdvertisementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HogeImageView advertisement, ConstraintLayout clEnter,
      ConstraintLayout container, PAGView enter, HogeTextView enterText, HogeTextView skip,
      RelativeLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisement = advertisement;
    this.clEnter = clEnter;
    this.container = container;
    this.enter = enter;
    this.enterText = enterText;
    this.skip = skip;
    this.videoContainer = videoContainer;
  }

  /**
   * Abstract, so the concrete class decides how the new LiveData is stored and observed.
   */
  public abstract void setPagName(@Nullable MutableLiveData<String> pagName);

  @Nullable
  public MutableLiveData<String> getPagName() {
    return mPagName;
  }

  public abstract void setSkipText(@Nullable MutableLiveData<String> skipText);

  @Nullable
  public MutableLiveData<String> getSkipText() {
    return mSkipText;
  }

  @NonNull
  public static RecyclerItemHomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemHomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerItemHomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item layout. When attachToRoot is false, root only provides layout parameters
    // and the caller adds the view itself.
    return ViewDataBinding.<RecyclerItemHomeAdvertisementBinding>inflateInternal(inflater, R.layout.recycler_item_home_advertisement, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecyclerItemHomeAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the item view comes back detached.
    return ViewDataBinding.<RecyclerItemHomeAdvertisementBinding>inflateInternal(inflater, R.layout.recycler_item_home_advertisement, null, false, component);
  }

  public static RecyclerItemHomeAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemHomeAdvertisementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from recycler_item_home_advertisement.
    return (RecyclerItemHomeAdvertisementBinding)bind(component, view, R.layout.recycler_item_home_advertisement);
  }
}
