/*
 * Gives typed access to the home_reward_ad_pop_dlg layout: two ImageViews and a
 * LottieAnimationView under a LinearLayout root. inflate builds the tree from that layout and
 * hands its root to bind, which looks the three children up by id in the order iv_btn_open,
 * iv_close, lottie_anim. All three are required, so bind returns a complete immutable instance or
 * throws naming the first id it could not find.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.home.R;

public final class HomeRewardAdPopDlgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView openButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * Takes the views as given, with no lookup or null check.
   */
  public HomeRewardAdPopDlgBinding(@NonNull LinearLayout rootView, @NonNull ImageView openButton,
      @NonNull ImageView closeButton, @NonNull LottieAnimationView lottieAnimation) {
    this.rootView = rootView;
    this.openButton = openButton;
    this.closeButton = closeButton;
    this.lottieAnimation = lottieAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRewardAdPopDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRewardAdPopDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_reward_ad_pop_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRewardAdPopDlgBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If iv_btn_open is present but iv_close and lottie_anim are both absent, the break after
    // iv_close leaves id at R.id.iv_close, so only that name appears in the message.
    missingId: {
      id = R.id.iv_btn_open;
      ImageView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      // The view's class must match LottieAnimationView, or the assignment throws
      // ClassCastException.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new HomeRewardAdPopDlgBinding((LinearLayout) rootView, openButton, closeButton,
          lottieAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
