/*
 * Binds the wallpaper downloading dialog layout to typed fields: an ad banner container, separate
 * downloading and downloaded sections, a Lottie loading animation and four text views. Both
 * inflate methods end in bind, which resolves eight children by ID and passes them to the
 * constructor in declaration order. The root must be a ConstraintLayout. A missing child stops
 * binding with a NullPointerException naming its ID, so no binding is ever built with a null
 * field.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selterel.garvotia.module.tool.editor.R;

public final class MastDialogWallpaperDownloadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Container found under ad_banner_parent; the binding only exposes it and adds nothing to it.
   */
  @NonNull
  public final LinearLayout adBannerParent;

  /**
   * Bound from ll_downloaded, with the next field bound from ll_downloading. Both sections are
   * held at once, so switching between them is left to the caller.
   */
  @NonNull
  public final LinearLayout downloadedLayout;

  @NonNull
  public final LinearLayout downloadingLayout;

  /**
   * Bound from the ID loadingview. The lookup result is assigned to LottieAnimationView, so the
   * view under that ID must be of that class.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView cancelView;

  @NonNull
  public final AppCompatTextView notNowSetView;

  @NonNull
  public final AppCompatTextView progressView;

  @NonNull
  public final AppCompatTextView setWallpaperView;

  public MastDialogWallpaperDownloadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adBannerParent, @NonNull LinearLayout llDownloaded,
      @NonNull LinearLayout llDownloading, @NonNull LottieAnimationView loadingview,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvNotNowSet,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvSetWallpaper) {
    this.rootView = rootView;
    this.adBannerParent = adBannerParent;
    this.downloadedLayout = llDownloaded;
    this.downloadingLayout = llDownloading;
    this.loadingView = loadingview;
    this.cancelView = tvCancel;
    this.notNowSetView = tvNotNowSet;
    this.progressView = tvProgress;
    this.setWallpaperView = tvSetWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastDialogWallpaperDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastDialogWallpaperDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root, then attaches it
    // by hand when asked; a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.mast_dialog_wallpaper_downloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastDialogWallpaperDownloadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The eight lookups run in field order, and the first null breaks out with id still set to
    // that view's ID. For example, a layout without tv_cancel reports tv_cancel even if
    // tv_progress is also absent.
    missingId: {
      id = R.id.ad_banner_parent;
      LinearLayout adBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (adBannerParent == null) {
        break missingId;
      }

      id = R.id.ll_downloaded;
      LinearLayout llDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (llDownloaded == null) {
        break missingId;
      }

      id = R.id.ll_downloading;
      LinearLayout llDownloading = ViewBindings.findChildViewById(rootView, id);
      if (llDownloading == null) {
        break missingId;
      }

      id = R.id.loadingview;
      LottieAnimationView loadingview = ViewBindings.findChildViewById(rootView, id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_not_now_set;
      AppCompatTextView tvNotNowSet = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNowSet == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      AppCompatTextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new MastDialogWallpaperDownloadingBinding((ConstraintLayout) rootView, adBannerParent,
          llDownloaded, llDownloading, loadingview, tvCancel, tvNotNowSet, tvProgress,
          tvSetWallpaper);
    }
    // Converts the numeric ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
