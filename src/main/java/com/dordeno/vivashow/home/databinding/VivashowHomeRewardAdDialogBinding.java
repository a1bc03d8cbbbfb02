/*
 * Declares the data binding for vivashow_home_reward_ad_dialog: five view references, a bindable
 * FloatBannerAdConfig variable and static factories. The inflate and bind overloads all reduce to
 * ViewDataBinding helpers called with this layout's id, using the default component from
 * DataBindingUtil when the caller gives none. A subclass must implement setAdConfig so that a new
 * config reaches the views on a later binding pass.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.config.FloatBannerAdConfig;
import com.dordeno.vivashow.home.R;

public abstract class VivashowHomeRewardAdDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageFilterView ivGift;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * Holds the config last passed to setAdConfig. It stays null until set, and getAdConfig returns
   * it unchanged.
   */
  @Bindable
  public FloatBannerAdConfig mAdConfig;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields. The views arrive
   * already found by the subclass.
   */
  public VivashowHomeRewardAdDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivClose, ImageFilterView ivGift, TextView tvConfirm,
      TextView tvTitle, TextView tvTitleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTitleContent = tvTitleContent;
  }

  public abstract void setAdConfig(@Nullable FloatBannerAdConfig adConfig);

  @Nullable
  public FloatBannerAdConfig getAdConfig() {
    return mAdConfig;
  }

  @NonNull
  public static VivashowHomeRewardAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VivashowHomeRewardAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VivashowHomeRewardAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.vivashow_home_reward_ad_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VivashowHomeRewardAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.vivashow_home_reward_ad_dialog, null, false, component);
  }

  public static VivashowHomeRewardAdDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VivashowHomeRewardAdDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The generic bind is keyed on this layout id, and its result is cast to this type.
    return (VivashowHomeRewardAdDialogBinding)bind(component, view, R.layout.vivashow_home_reward_ad_dialog);
  }
}
