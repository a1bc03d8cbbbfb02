/*
 * Declares the shared shape of the template wheel item binding: thirty-one final view fields for
 * the item layout, plus static factories that create instances. Each inflate overload funnels into
 * ViewDataBinding.inflateInternal with the item layout id, and each bind overload funnels into
 * ViewDataBinding.bind with that same id. The data binding library, not this class, therefore
 * picks and builds the concrete subclass. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(), so they match the deprecated forms called with that
 * default. The class is abstract and keeps no state beyond the view references set once in its
 * constructor.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selterel.garvotia.module.tool.editor.R;

public abstract class ModuleToolEditorTemplateWheelItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnGetPro;

  @NonNull
  public final RelativeLayout btnOk;

  @NonNull
  public final RelativeLayout btnUnlock;

  @NonNull
  public final ConstraintLayout clDownload;

  @NonNull
  public final ConstraintLayout clLike;

  @NonNull
  public final ConstraintLayout clUnlockPro;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final ImageView ivAdIcon;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivHomeFloaterBanner;

  @NonNull
  public final ImageView ivHomeFloaterBannerClose;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout llHomeFloaterBanner;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llSimilar;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final LottieAnimationView lottieLike;

  @NonNull
  public final TextView textViewCreate;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvBtnGetPro;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvPicCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView tvUsage;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The view parameters
   * are stored as given, with no null check, so their non-null promise depends on the subclass
   * passing real views.
   */
  public ModuleToolEditorTemplateWheelItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout btnGetPro, RelativeLayout btnOk,
      RelativeLayout btnUnlock, ConstraintLayout clDownload, ConstraintLayout clLike,
      ConstraintLayout clUnlockPro, ImageView imageFlag, ImageView ivAdIcon, ImageView ivBottom,
      ImageView ivDownload, ImageView ivHomeFloaterBanner, ImageView ivHomeFloaterBannerClose,
      ImageView ivLike, ImageView ivThumb, ImageView ivUnlock, RelativeLayout layoutBottom,
      LinearLayout llHomeFloaterBanner, LinearLayout llShare, LinearLayout llSimilar,
      LottieAnimationView lottie, LottieAnimationView lottieLike, TextView textViewCreate,
      TextureView textureView, TextView tvBtnGetPro, TextView tvDownload, TextView tvDownloadCount,
      TextView tvLike, TextView tvPicCount, TextView tvTitle, TextView tvUnlock, TextView tvUsage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetPro = btnGetPro;
    this.btnOk = btnOk;
    this.btnUnlock = btnUnlock;
    this.clDownload = clDownload;
    this.clLike = clLike;
    this.clUnlockPro = clUnlockPro;
    this.imageFlag = imageFlag;
    this.ivAdIcon = ivAdIcon;
    this.ivBottom = ivBottom;
    this.ivDownload = ivDownload;
    this.ivHomeFloaterBanner = ivHomeFloaterBanner;
    this.ivHomeFloaterBannerClose = ivHomeFloaterBannerClose;
    this.ivLike = ivLike;
    this.ivThumb = ivThumb;
    this.ivUnlock = ivUnlock;
    this.layoutBottom = layoutBottom;
    this.llHomeFloaterBanner = llHomeFloaterBanner;
    this.llShare = llShare;
    this.llSimilar = llSimilar;
    this.lottie = lottie;
    this.lottieLike = lottieLike;
    this.textViewCreate = textViewCreate;
    this.textureView = textureView;
    this.tvBtnGetPro = tvBtnGetPro;
    this.tvDownload = tvDownload;
    this.tvDownloadCount = tvDownloadCount;
    this.tvLike = tvLike;
    this.tvPicCount = tvPicCount;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
    this.tvUsage = tvUsage;
  }

  @NonNull
  public static ModuleToolEditorTemplateWheelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated two-argument overload, which inflates with no parent and no
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModuleToolEditorTemplateWheelItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the four-argument form with the default component; root and attachToRoot pass
    // through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleToolEditorTemplateWheelItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the item layout and returns the binding tied to it, and the type
    // argument gives the result this class's type.
    return ViewDataBinding.<ModuleToolEditorTemplateWheelItemBinding>inflateInternal(inflater, R.layout.module_tool_editor_template_wheel_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ModuleToolEditorTemplateWheelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleToolEditorTemplateWheelItemBinding>inflateInternal(inflater, R.layout.module_tool_editor_template_wheel_item, null, false, component);
  }

  /**
   * Expects a view already inflated from the item layout, and fills in the default component
   * before binding it.
   */
  public static ModuleToolEditorTemplateWheelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleToolEditorTemplateWheelItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding from the item layout id and returns it as a plain
    // ViewDataBinding, hence the cast.
    return (ModuleToolEditorTemplateWheelItemBinding)bind(component, view, R.layout.module_tool_editor_template_wheel_item);
  }
}
