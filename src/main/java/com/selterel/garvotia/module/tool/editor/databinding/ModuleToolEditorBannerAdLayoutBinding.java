/*
 * Gives the editor banner ad layout typed, final fields for its ConstraintLayout root, an inner
 * ConstraintLayout, a CardView and a Lottie animation view. Either inflate overload inflates the
 * layout and hands the root to bind. bind finds the three children by id and reuses the root as
 * nativeAdContainer. It throws on the first child it cannot find.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorBannerAdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNormalAd;

  @NonNull
  public final CardView cvAdContainer;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * The same view as rootView: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout nativeAdContainer;

  public ModuleToolEditorBannerAdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNormalAd, @NonNull CardView cvAdContainer,
      @NonNull LottieAnimationView lottie, @NonNull ConstraintLayout nativeAdContainer) {
    this.rootView = rootView;
    this.clNormalAd = clNormalAd;
    this.cvAdContainer = cvAdContainer;
    this.lottie = lottie;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is unattached and has no layout params from any
   * container.
   */
  @NonNull
  public static ModuleToolEditorBannerAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorBannerAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below only when attachToParent is true.
    View root = inflater.inflate(R.layout.module_tool_editor_banner_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorBannerAdLayoutBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    // Three lookups run in a fixed order, each setting id first, so a break leaves the id of the
    // child that was not found.
    missingId: {
      id = R.id.clNormalAd;
      ConstraintLayout clNormalAd = ViewBindings.findChildViewById(rootView, id);
      if (clNormalAd == null) {
        break missingId;
      }

      id = R.id.cv_ad_container;
      CardView cvAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvAdContainer == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // The root is not a child of itself, so it is cast here rather than searched for. A root of
      // another type throws ClassCastException.
      ConstraintLayout nativeAdContainer = (ConstraintLayout) rootView;

      return new ModuleToolEditorBannerAdLayoutBinding((ConstraintLayout) rootView, clNormalAd,
          cvAdContainer, lottie, nativeAdContainer);
    }
    // The integer id becomes its resource name so the message shows which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
