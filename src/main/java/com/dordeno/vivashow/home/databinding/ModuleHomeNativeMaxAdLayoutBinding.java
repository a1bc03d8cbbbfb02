/*
 * Wraps the native max ad layout, whose root is a ConstraintLayout, holding its icon,
 * call-to-action button, card container, bottom bar, MediaView, options FrameLayout and three text
 * views. Both inflate overloads end in bind, which looks up nine children in a fixed order and
 * throws on the first missing id, so each built instance has every field non-null. Unlike the
 * other native ad binding, viewAdTag here is a TextView and there is no nested binding.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.dordeno.vivashow.home.R;

public final class ModuleHomeNativeMaxAdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MediaView nativeAdMedia;

  @NonNull
  public final FrameLayout optionsView;

  @NonNull
  public final TextView adDesc;

  @NonNull
  public final TextView appName;

  /**
   * Typed TextView because bind reads viewAdTag as a TextView in this layout; the same id holds an
   * ImageView in ModuleHomeNativeAdLayoutBinding.
   */
  @NonNull
  public final TextView viewAdTag;

  public ModuleHomeNativeMaxAdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull Button callToAction, @NonNull CardView adContainer,
      @NonNull LinearLayout bottomLayout, @NonNull MediaView nativeAdMedia,
      @NonNull FrameLayout optionsView, @NonNull TextView adDesc, @NonNull TextView appName,
      @NonNull TextView viewAdTag) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.callToAction = callToAction;
    this.adContainer = adContainer;
    this.bottomLayout = bottomLayout;
    this.nativeAdMedia = nativeAdMedia;
    this.optionsView = optionsView;
    this.adDesc = adDesc;
    this.appName = appName;
    this.viewAdTag = viewAdTag;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeNativeMaxAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeNativeMaxAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the ConstraintLayout root that bind casts; with true
    // the parent would come back instead. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.module_home_native_max_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeNativeMaxAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so on a null result the break leaves it naming the missing
      // view for the error below; lookups stop at the first miss.
      id = R.id.ad_app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button callToAction = ViewBindings.findChildViewById(rootView, id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.cv_ad_container;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.layBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.mv_native_ad_media;
      MediaView nativeAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedia == null) {
        break missingId;
      }

      id = R.id.options_view;
      FrameLayout optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.tv_ad_desc;
      TextView adDesc = ViewBindings.findChildViewById(rootView, id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.viewAdTag;
      TextView viewAdTag = ViewBindings.findChildViewById(rootView, id);
      if (viewAdTag == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException here, after all nine children were found.
      return new ModuleHomeNativeMaxAdLayoutBinding((ConstraintLayout) rootView, appIcon,
          callToAction, adContainer, bottomLayout, nativeAdMedia, optionsView, adDesc, appName,
          viewAdTag);
    }
    // The message carries the resource name of the first missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
