/*
 * View binding for the dialog_cloud_compose layout, whose root is a ConstraintLayout. inflate
 * creates the tree, and bind resolves seven children by id in field order. bind throws a
 * NullPointerException naming the first id it cannot find, so only a fully resolved set yields a
 * binding. getRoot returns the root view.
 */
package com.garvotia.mast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garvotia.mast.R;

public final class DialogCloudComposeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierHelper;

  @NonNull
  public final FrameLayout flAdNativeContainer;

  @NonNull
  public final LinearLayout llAdBannerParent;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExportHint;

  @NonNull
  public final TextView tvExportProgress;

  public DialogCloudComposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHelper, @NonNull FrameLayout flAdNativeContainer,
      @NonNull LinearLayout llAdBannerParent,
      @NonNull LottieAnimationView loadingView, @NonNull TextView tvCancel,
      @NonNull TextView tvExportHint, @NonNull TextView tvExportProgress) {
    this.rootView = rootView;
    this.barrierHelper = barrierHelper;
    this.flAdNativeContainer = flAdNativeContainer;
    this.llAdBannerParent = llAdBannerParent;
    this.loadingView = loadingView;
    this.tvCancel = tvCancel;
    this.tvExportHint = tvExportHint;
    this.tvExportProgress = tvExportProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here and addView runs afterwards, so parent supplies layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_cloud_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudComposeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failed lookups one exit, and id keeps the id being looked up
    // when it breaks.
    missingId: {
      id = R.id.barrier_helper;
      // A Barrier is a view with an id, so it is found and required like any other child.
      Barrier barrierHelper = ViewBindings.findChildViewById(rootView, id);
      if (barrierHelper == null) {
        break missingId;
      }

      id = R.id.fl_ad_native_container;
      FrameLayout flAdNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdNativeContainer == null) {
        break missingId;
      }

      id = R.id.ll_ad_banner_parent;
      LinearLayout llAdBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (llAdBannerParent == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Lookups stop at the first missing view: if tvExportHint is absent, tvExportProgress is
      // never searched.
      id = R.id.tvExportHint;
      TextView tvExportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExportHint == null) {
        break missingId;
      }

      id = R.id.tvExportProgress;
      TextView tvExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvExportProgress == null) {
        break missingId;
      }

      // rootView is cast rather than looked up, since findChildViewById only searches its
      // descendants; a root that is not a ConstraintLayout throws ClassCastException.
      return new DialogCloudComposeBinding((ConstraintLayout) rootView, barrierHelper,
          flAdNativeContainer, llAdBannerParent, loadingView, tvCancel, tvExportHint,
          tvExportProgress);
    }
    // Example: if loadingView is missing, id equals R.id.loadingView and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
