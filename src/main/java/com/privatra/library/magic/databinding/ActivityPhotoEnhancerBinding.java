/*
 * Typed view holder for the activity_photo_enhancer layout: each final field is one view of that
 * layout, set once by the constructor from the subclass's binding array. The static inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout id, and the bind overloads
 * go through the data binding runtime, which checks the root tag and picks the concrete class.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.privatra.library.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privatra.library.magic.R;

public abstract class ActivityPhotoEnhancerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdWatchTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSelectPhoto;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LottieAnimationView lottieAnimGuide;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvSelectPhoto;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the Impl passes 0.
   * The view arguments are stored exactly as given, so they must be this layout's views in the
   * listed order.
   */
  public ActivityPhotoEnhancerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdWatchTv, ImageView ivBack, LinearLayout llSelectPhoto, LinearLayout llTitle,
      LottieAnimationView lottieAnimGuide, ConstraintLayout rootLayout, TextView tvSelectPhoto,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdWatchTv = ivAdWatchTv;
    this.ivBack = ivBack;
    this.llSelectPhoto = llSelectPhoto;
    this.llTitle = llTitle;
    this.lottieAnimGuide = lottieAnimGuide;
    this.rootLayout = rootLayout;
    this.tvSelectPhoto = tvSelectPhoto;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityPhotoEnhancerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPhotoEnhancerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoEnhancerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps it; with attachToRoot false, the root argument only supplies
    // layout params to the inflated view.
    return ViewDataBinding.<ActivityPhotoEnhancerBinding>inflateInternal(inflater, R.layout.activity_photo_enhancer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPhotoEnhancerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoEnhancerBinding>inflateInternal(inflater, R.layout.activity_photo_enhancer, null, false, component);
  }

  public static ActivityPhotoEnhancerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoEnhancerBinding bind(@NonNull View view, @Nullable Object component) {
    // When resolved through DataBinderMapperImpl, a view whose tag is not
    // layout/activity_photo_enhancer_0 throws IllegalArgumentException, and an untagged view
    // throws RuntimeException.
    return (ActivityPhotoEnhancerBinding)bind(component, view, R.layout.activity_photo_enhancer);
  }
}
