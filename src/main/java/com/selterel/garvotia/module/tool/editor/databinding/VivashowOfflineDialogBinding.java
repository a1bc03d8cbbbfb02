/*
 * Holds typed references to the six id-bearing views of the vivashow_offline_dialog layout and
 * three bindable variables, and offers static factories that either inflate that layout or attach
 * to an existing view tree. Both inflate paths and both bind paths end in ViewDataBinding, which
 * builds the concrete subclass for this layout. The setters are abstract, so the subclass decides
 * which variable changes refresh the views; the getters here only return the stored fields.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selterel.garvotia.module.tool.editor.R;

public abstract class VivashowOfflineDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGetPro;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDealError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable variables are written only through the abstract setters below and read back unchanged
   * by the getters, and each may be null.
   */
  @Bindable
  public Boolean mCanShowAd;

  @Bindable
  public String mButtonText;

  @Bindable
  public Integer mType;

  /**
   * Receives view references the subclass has already resolved; _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  public VivashowOfflineDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clGetPro, ImageButton ivClose, ImageView ivHint, TextView tvContent,
      TextView tvDealError, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGetPro = clGetPro;
    this.ivClose = ivClose;
    this.ivHint = ivHint;
    this.tvContent = tvContent;
    this.tvDealError = tvDealError;
    this.tvTitle = tvTitle;
  }

  public abstract void setCanShowAd(@Nullable Boolean canShowAd);

  @Nullable
  public Boolean getCanShowAd() {
    return mCanShowAd;
  }

  public abstract void setButtonText(@Nullable String buttonText);

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  /**
   * Uses the default binding component and no parent, so the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static VivashowOfflineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VivashowOfflineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VivashowOfflineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.vivashow_offline_dialog and returns the binding built for
    // it, so the cast holds only because the layout id is fixed here.
    return (VivashowOfflineDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vivashow_offline_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VivashowOfflineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VivashowOfflineDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vivashow_offline_dialog, null, false, component);
  }

  public static VivashowOfflineDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VivashowOfflineDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from vivashow_offline_dialog; the layout id lets ViewDataBinding
    // pick the matching binding class.
    return (VivashowOfflineDialogBinding) ViewDataBinding.bind(component, view, R.layout.vivashow_offline_dialog);
  }
}
