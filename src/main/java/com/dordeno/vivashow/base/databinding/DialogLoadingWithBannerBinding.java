/*
 * Gives typed access to the two child views of the dialog_loading_with_banner layout: a
 * LinearLayout that holds the banner and a Lottie animation view. The inflate overloads create the
 * layout detached and pass it to bind. bind finds both children by ID and builds the binding
 * around the root LinearLayout, or throws with the name of the first ID that is absent.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.base.R;

public final class DialogLoadingWithBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAdBannerParent;

  @NonNull
  public final LottieAnimationView lottieLoadingBanner;

  public DialogLoadingWithBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAdBannerParent,
      @NonNull LottieAnimationView lottieLoadingBanner) {
    this.rootView = rootView;
    this.llAdBannerParent = llAdBannerParent;
    this.lottieLoadingBanner = lottieLoadingBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingWithBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWithBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added afterwards. So attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_loading_with_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWithBannerBinding bind(@NonNull View rootView) {
    int id;
    // The banner container is looked up before the animation view. id holds whichever was looked
    // up last, so if both are absent the error names the container.
    missingId: {
      id = R.id.ll_ad_banner_parent;
      LinearLayout llAdBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (llAdBannerParent == null) {
        break missingId;
      }

      id = R.id.lottie_loading_banner;
      LottieAnimationView lottieLoadingBanner = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoadingBanner == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even when both
      // children were found.
      return new DialogLoadingWithBannerBinding((LinearLayout) rootView, llAdBannerParent,
          lottieLoadingBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
