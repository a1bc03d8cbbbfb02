/*
 * Abstract binding for the ad-loading dialog layout, holding its four views and the
 * closeButtonVisible variable. inflate and bind build the concrete binding through ViewDataBinding
 * with the default DataBindingComponent. setCloseButtonVisible is left to
 * DialogAdCommonLoadingBindingImpl, which stores the value and schedules the visibility change.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.base.R;

/**
 * Binds dialog_ad_common_loading: the loading animation, the progress and wait texts, and the
 * close button, whose visibility follows the closeButtonVisible variable.
 */
public abstract class DialogAdCommonLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView waitText;

  /**
   * Last value given to setCloseButtonVisible; null counts as false.
   */
  @Bindable
  public Boolean mCloseButtonVisible;

  /**
   * The views arrive already looked up by the subclass, which passes 0 for _localFieldCount
   * because it observes nothing.
   */
  public DialogAdCommonLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, LottieAnimationView loadingAnimation, TextView progressText,
      TextView waitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.loadingAnimation = loadingAnimation;
    this.progressText = progressText;
    this.waitText = waitText;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the button
   * changes on the next executeBindings, not during this call.
   */
  public abstract void setCloseButtonVisible(@Nullable Boolean closeButtonVisible);

  @Nullable
  public Boolean getCloseButtonVisible() {
    return mCloseButtonVisible;
  }

  @NonNull
  public static DialogAdCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id decides which concrete binding inflateInternal returns, so the result is a
    // DialogAdCommonLoadingBindingImpl.
    return ViewDataBinding.<DialogAdCommonLoadingBinding>inflateInternal(inflater, R.layout.dialog_ad_common_loading, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAdCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root comes back unattached, ready to be set as a
    // dialog's content.
    return inflate(inflater, null, false);
  }

  public static DialogAdCommonLoadingBinding bind(@NonNull View view) {
    // view should be the root of an inflated dialog_ad_common_loading, since the layout id is
    // passed along and the result is cast to this type.
    return (DialogAdCommonLoadingBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_ad_common_loading);
  }
}
