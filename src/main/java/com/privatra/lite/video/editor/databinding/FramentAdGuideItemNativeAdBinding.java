/*
 * Binds a native ad page layout whose FrameLayout root hosts several alternative ad views: a
 * NativeAdView with a MediaView, an ATNativeView, an XYNativeAdView with an XYNativeMediaView and
 * a sound switch image, a nested self-render layout, two RelativeLayout containers and a
 * failed-guide image. inflate builds frament_ad_guide_item_native_ad and passes it to bind. bind
 * requires every one of these views to be present and stops at the first missing ID. The
 * self-render subtree is wrapped in its own LayoutNativeFullscreenSelfBinding, so its children are
 * reached through selfRenderBinding.
 */
package com.privatra.lite.video.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.privatra.lite.video.editor.R;
import com.dordeno.vivashow.base.databinding.LayoutNativeFullscreenSelfBinding;
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView;
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView;

public final class FramentAdGuideItemNativeAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NativeAdView admobNativeView;

  @NonNull
  public final RelativeLayout normalAdLayout;

  @NonNull
  public final RelativeLayout normalAdContainer;

  /**
   * Same object as rootView, because bind passes the one cast root for both constructor arguments.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final AppCompatImageView failedGuideImage;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final XYNativeMediaView xyMediaView;

  /**
   * Child binding for the native_selfrender_view subtree, built by delegating to
   * LayoutNativeFullscreenSelfBinding.bind.
   */
  @NonNull
  public final LayoutNativeFullscreenSelfBinding selfRenderBinding;

  @NonNull
  public final ATNativeView toponNativeView;

  @NonNull
  public final ImageView soundSwitchImage;

  @NonNull
  public final XYNativeAdView xyNativeAdView;

  public FramentAdGuideItemNativeAdBinding(@NonNull FrameLayout rootView,
      @NonNull NativeAdView admobNativeView, @NonNull RelativeLayout normalAdLayout,
      @NonNull RelativeLayout normalAdContainer, @NonNull FrameLayout rootContainer,
      @NonNull AppCompatImageView failedGuideImage, @NonNull MediaView mediaView,
      @NonNull XYNativeMediaView xyMediaView,
      @NonNull LayoutNativeFullscreenSelfBinding selfRenderBinding,
      @NonNull ATNativeView toponNativeView, @NonNull ImageView soundSwitchImage,
      @NonNull XYNativeAdView xyNativeAdView) {
    this.rootView = rootView;
    this.admobNativeView = admobNativeView;
    this.normalAdLayout = normalAdLayout;
    this.normalAdContainer = normalAdContainer;
    this.rootContainer = rootContainer;
    this.failedGuideImage = failedGuideImage;
    this.mediaView = mediaView;
    this.xyMediaView = xyMediaView;
    this.selfRenderBinding = selfRenderBinding;
    this.toponNativeView = toponNativeView;
    this.soundSwitchImage = soundSwitchImage;
    this.xyNativeAdView = xyNativeAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramentAdGuideItemNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramentAdGuideItemNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frament_ad_guide_item_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramentAdGuideItemNativeAdBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.admob_native_view;
      NativeAdView admobNativeView = ViewBindings.findChildViewById(rootView, id);
      if (admobNativeView == null) {
        break missingId;
      }

      id = R.id.clNormalAd;
      RelativeLayout normalAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalAdLayout == null) {
        break missingId;
      }

      id = R.id.clNormalAd1;
      RelativeLayout normalAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (normalAdContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout partway through the lookups. A root of another type
      // therefore throws ClassCastException once the first three children are found, before
      // iv_failed_guide is checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.iv_failed_guide;
      AppCompatImageView failedGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (failedGuideImage == null) {
        break missingId;
      }

      id = R.id.mv_native_ad_media;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.mv_native_ad_media1;
      XYNativeMediaView xyMediaView = ViewBindings.findChildViewById(rootView, id);
      if (xyMediaView == null) {
        break missingId;
      }

      id = R.id.native_selfrender_view;
      // This is looked up as a plain View because it is only handed to the nested binding and is
      // not stored directly.
      View selfRenderView = ViewBindings.findChildViewById(rootView, id);
      if (selfRenderView == null) {
        break missingId;
      }
      // The nested bind runs between the outer checks, so any exception it throws for its own
      // children surfaces before topon_native_view and the later IDs are checked.
      LayoutNativeFullscreenSelfBinding selfRenderBinding = LayoutNativeFullscreenSelfBinding.bind(selfRenderView);

      id = R.id.topon_native_view;
      ATNativeView toponNativeView = ViewBindings.findChildViewById(rootView, id);
      if (toponNativeView == null) {
        break missingId;
      }

      id = R.id.xy_ad_switch_sound;
      ImageView soundSwitchImage = ViewBindings.findChildViewById(rootView, id);
      if (soundSwitchImage == null) {
        break missingId;
      }

      // bind has no condition on ad type, so a layout must contain every one of these views for
      // any binding to be created.
      id = R.id.xy_native_view;
      XYNativeAdView xyNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (xyNativeAdView == null) {
        break missingId;
      }

      // rootContainer is passed twice: once as the root that getRoot returns and once as its own
      // field.
      return new FramentAdGuideItemNativeAdBinding(rootContainer, admobNativeView, normalAdLayout,
          normalAdContainer, rootContainer, failedGuideImage, mediaView, xyMediaView,
          selfRenderBinding, toponNativeView, soundSwitchImage, xyNativeAdView);
    }
    // id holds the last ID assigned before the break, so a missing native_selfrender_view is
    // reported under that ID, and its nested binding is never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
