/*
 * Binds one ad-guide page layout under a ConstraintLayout root: an image, three indicator images,
 * banner and loading containers with a Lottie animation, and next and title texts. inflate creates
 * the tree from fragment_ad_guide_item and hands it to bind. bind resolves the nine children by ID
 * in declaration order, then returns a fully populated binding or throws with the name of the
 * first missing ID. Every field can be @NonNull because bind constructs the binding only after all
 * lookups succeed.
 */
package com.privatra.lite.video.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privatra.lite.video.editor.R;

public final class FragmentAdGuideItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView imageView;

  /**
   * The three indicator fields map to iv_indicator1 through iv_indicator3 in that order, and a
   * layout missing any one of them cannot be bound at all.
   */
  @NonNull
  public final AppCompatImageView indicator1;

  @NonNull
  public final AppCompatImageView indicator2;

  @NonNull
  public final AppCompatImageView indicator3;

  @NonNull
  public final LinearLayout adBannerParent;

  @NonNull
  public final LinearLayout adLoadingLayout;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView nextText;

  @NonNull
  public final AppCompatTextView titleText;

  public FragmentAdGuideItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView imageView, @NonNull AppCompatImageView indicator1,
      @NonNull AppCompatImageView indicator2, @NonNull AppCompatImageView indicator3,
      @NonNull LinearLayout adBannerParent, @NonNull LinearLayout adLoadingLayout,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView nextText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.adBannerParent = adBannerParent;
    this.adLoadingLayout = adLoadingLayout;
    this.loadingView = loadingView;
    this.nextText = nextText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout's own root instead of parent,
    // which is the view bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_ad_guide_item, parent, false);
    // When attachToParent is true, the root is appended as parent's last child with the layout
    // params computed during inflation. A null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdGuideItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Worked order: if iv_img exists but iv_indicator2 does not, id is iv_indicator2 when the
      // break fires, and the message names it even if tv_title is also missing.
      id = R.id.iv_img;
      ImageFilterView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_indicator1;
      AppCompatImageView indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.iv_indicator2;
      AppCompatImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.iv_indicator3;
      AppCompatImageView indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      // These IDs match the ones the community binding resolves, so both layouts expose the
      // banner, loading, next and title views under the same field names.
      id = R.id.ll_ad_banner_parent;
      LinearLayout adBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (adBannerParent == null) {
        break missingId;
      }

      id = R.id.ll_ad_loading;
      LinearLayout adLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingview;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Swapping two of the same type,
      // such as the indicators, would still compile but would bind the wrong views.
      return new FragmentAdGuideItemBinding((ConstraintLayout) rootView, imageView, indicator1,
          indicator2, indicator3, adBannerParent, adLoadingLayout, loadingView, nextText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
