/*
 * Binds the ad-guide community fragment layout: a ConstraintLayout root with a banner ad parent,
 * an ad loading row with a Lottie animation, a RecyclerView and three text views. The inflate
 * overloads build the tree from fragment_ad_guide_community and delegate to bind. bind resolves
 * seven children by ID and throws NullPointerException naming the first one that is absent. The
 * fields are final and set once in the constructor, so a binding keeps pointing at the same views
 * for its whole life.
 */
package com.privatra.lite.video.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privatra.lite.video.editor.R;

public final class FragmentAdGuideCommunityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adBannerParent;

  @NonNull
  public final LinearLayout adLoadingLayout;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView communityList;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView nextText;

  @NonNull
  public final AppCompatTextView titleText;

  public FragmentAdGuideCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adBannerParent, @NonNull LinearLayout adLoadingLayout,
      @NonNull LottieAnimationView loadingView, @NonNull RecyclerView communityList,
      @NonNull AppCompatTextView descText, @NonNull AppCompatTextView nextText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.adBannerParent = adBannerParent;
    this.adLoadingLayout = adLoadingLayout;
    this.loadingView = loadingView;
    this.communityList = communityList;
    this.descText = descText;
    this.nextText = nextText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdGuideCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to produce layout params
    // from, so the caller supplies them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdGuideCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ad_guide_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdGuideCommunityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_ad_banner_parent;
      // findChildViewById returns the requested view type through an unchecked generic cast, so a
      // view with this ID but of another class fails here with ClassCastException instead of
      // returning null.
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

      // Each check tests only whether the view is present, not whether it is visible, so a gone or
      // invisible child still binds.
      id = R.id.rv_community;
      RecyclerView communityList = ViewBindings.findChildViewById(rootView, id);
      if (communityList == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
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

      // The root cast happens only after every child lookup succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new FragmentAdGuideCommunityBinding((ConstraintLayout) rootView, adBannerParent,
          adLoadingLayout, loadingView, communityList, descText, nextText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means a break fired, so id holds the ID assigned just before the failed
    // lookup and never one of the later ones.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
