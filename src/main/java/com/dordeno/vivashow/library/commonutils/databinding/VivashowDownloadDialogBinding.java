/*
 * Abstract binding for the download dialog layout, holding the five views found by id and a
 * bindable progress value. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * vivashow_download_dialog layout; the forms without a component pass DataBindingUtil's default
 * one. bind goes through the library's mapper lookup to get the concrete
 * VivashowDownloadDialogBindingImpl, which supplies setProgress.
 */
package com.dordeno.vivashow.library.commonutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.library.commonutils.R;

public abstract class VivashowDownloadDialogBinding extends ViewDataBinding {

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final ConstraintLayout progressVideoLoading;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  /**
   * Written only by the subclass's setProgress; null until that is called, and getProgress returns
   * it as is.
   */
  @Bindable
  public Integer mProgress;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the views are the
   * slots found when the root view was mapped.
   */
  public VivashowDownloadDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          Button btnCancel, LottieAnimationView loadingView,
      ConstraintLayout progressVideoLoading, TextView tvContent, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.loadingView = loadingView;
    this.progressVideoLoading = progressVideoLoading;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
  }

  public abstract void setProgress(@Nullable Integer progress);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  @NonNull
  public static VivashowDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VivashowDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached, and LayoutInflater
    // then drops its XML layout params.
    return ViewDataBinding.<VivashowDownloadDialogBinding>inflateInternal(inflater, R.layout.vivashow_download_dialog, null, false, component);
  }

  @NonNull
  public static VivashowDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VivashowDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VivashowDownloadDialogBinding>inflateInternal(inflater, R.layout.vivashow_download_dialog, root, attachToRoot, component);
  }

  public static VivashowDownloadDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VivashowDownloadDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // With this module's mapper a root without a tag throws RuntimeException and one with another
    // tag throws IllegalArgumentException, so the cast only sees the Impl.
    return (VivashowDownloadDialogBinding)bind(component, view, R.layout.vivashow_download_dialog);
  }
}
