/*
 * Declares the data-binding handle for a template list status layout under a ConstraintLayout
 * root: a loading image, a failed state with image, tips and retry text, and an empty state with
 * image and tips. The failed and empty states each also have a ConstraintLayout Group, which lets
 * a caller change the visibility of all its referenced views with one call. All inflate and bind
 * overloads reach ViewDataBinding with this layout's id, defaulting the component through
 * DataBindingUtil.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.R;

public abstract class ModuleHomeInclTemplateListStatusBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Group loadEmptyGroup;

  @NonNull
  public final Group loadFailedGroup;

  @NonNull
  public final ImageView loadEmptyImage;

  @NonNull
  public final ImageView loadFailedImage;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView loadEmptyTips;

  @NonNull
  public final TextView loadFailedRetry;

  @NonNull
  public final TextView loadFailedTips;

  /**
   * The argument order here is fixed and does not follow slot numbers; the concrete subclass
   * passes bindings[8] as loadEmptyGroup and bindings[3] as loadFailedTips, so reordering these
   * parameters means reordering its casts too.
   */
  public ModuleHomeInclTemplateListStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, Group loadEmptyGroup,
      Group loadFailedGroup, ImageView loadEmptyImage, ImageView loadFailedImage,
      ImageView loadingImage, TextView loadEmptyTips, TextView loadFailedRetry,
      TextView loadFailedTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.loadEmptyGroup = loadEmptyGroup;
    this.loadFailedGroup = loadFailedGroup;
    this.loadEmptyImage = loadEmptyImage;
    this.loadFailedImage = loadFailedImage;
    this.loadingImage = loadingImage;
    this.loadEmptyTips = loadEmptyTips;
    this.loadFailedRetry = loadFailedRetry;
    this.loadFailedTips = loadFailedTips;
  }

  @NonNull
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, taking the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through to the inflation unchanged, and the layout id picks
    // the concrete binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.module_home_incl_template_list_status, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ModuleHomeInclTemplateListStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.module_home_incl_template_list_status, null, false, component);
  }

  public static ModuleHomeInclTemplateListStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleHomeInclTemplateListStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from module_home_incl_template_list_status.
    return (ModuleHomeInclTemplateListStatusBinding)bind(component, view, R.layout.module_home_incl_template_list_status);
  }
}
