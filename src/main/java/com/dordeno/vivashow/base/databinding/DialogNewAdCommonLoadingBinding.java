/*
 * Declares the data-binding base for the dialog_new_ad_common_loading layout: seven view fields
 * taken from the inflated layout, plus one bindable Boolean named enabled. The static inflate and
 * bind methods go through the data binding library, which builds the concrete subclass that fills
 * the fields and reacts to setEnabled. Callers should change enabled through setEnabled rather
 * than writing mEnabled, because the setter is what marks the binding dirty and schedules a
 * rebind.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.base.R;

public abstract class DialogNewAdCommonLoadingBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imgBigPic;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressVideoLoading;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final VideoView videoContent;

  /**
   * Holds the last value given to setEnabled. null is allowed and is read as false when the
   * bindings run.
   */
  @Bindable
  public Boolean mEnabled;

  public DialogNewAdCommonLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView imgBigPic, ProgressBar progressBar,
      ConstraintLayout progressVideoLoading, TextView tvContent, TextView tvProgress,
      VideoView videoContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imgBigPic = imgBigPic;
    this.progressBar = progressBar;
    this.progressVideoLoading = progressVideoLoading;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.videoContent = videoContent;
  }

  /**
   * The concrete binding implements this: it stores the value, sets the enabled dirty bit and
   * requests a rebind.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  @NonNull
  public static DialogNewAdCommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Both short inflate overloads pass the library's default binding component, so callers need
    // not supply one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewAdCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewAdCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding the library creates for it.
    // With attachToRoot true, the view is also added to root.
    return ViewDataBinding.<DialogNewAdCommonLoadingBinding>inflateInternal(inflater, R.layout.dialog_new_ad_common_loading, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogNewAdCommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNewAdCommonLoadingBinding>inflateInternal(inflater, R.layout.dialog_new_ad_common_loading, null, false, component);
  }

  public static DialogNewAdCommonLoadingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNewAdCommonLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library creates or finds the binding for a view already inflated from this layout. The
    // cast assumes the view came from this layout.
    return (DialogNewAdCommonLoadingBinding)bind(component, view, R.layout.dialog_new_ad_common_loading);
  }
}
