/*
 * Binds the layout_native_self layout: a RelativeLayout root with thirteen required children,
 * among them close, logo and image views, several text fields, an install text and an
 * ATNativeImageView logo. Its fields, lookup order and error handling mirror
 * LayoutNativeFullscreenSelfBinding, and only the layout resource differs. Callers inflate through
 * inflate, which forwards the new root to bind, or call bind on a root they already have. bind
 * either returns a fully populated binding or throws naming the first missing id, so code using an
 * instance from bind can read any field without null checks.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeImageView;
import com.dordeno.vivashow.base.R;

public final class LayoutNativeSelfBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each field type must match the widget class declared for its id in the layout. A mismatch
   * surfaces in bind as ClassCastException, not as the missing-view error.
   */
  @NonNull
  public final ImageView nativeAdClose;

  @NonNull
  public final FrameLayout nativeAdContentImageArea;

  @NonNull
  public final TextView nativeAdDesc;

  @NonNull
  public final TextView nativeAdDomain;

  @NonNull
  public final TextView nativeAdFrom;

  @NonNull
  public final FrameLayout nativeAdImage;

  @NonNull
  public final TextView nativeAdInstallBtn;

  /**
   * Library view type; bind requires the native_ad_logo view to be an ATNativeImageView.
   */
  @NonNull
  public final ATNativeImageView nativeAdLogo;

  @NonNull
  public final FrameLayout nativeAdLogoContainer;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final TextView nativeAdWarning;

  @NonNull
  public final TextView nativeAdvertiserIcon;

  @NonNull
  public final ImageView nativeSelfAdlogo;

  /**
   * Stores the arguments as given without checking them; bind is the path that guarantees every
   * reference is non-null.
   */
  public LayoutNativeSelfBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView nativeAdClose, @NonNull FrameLayout nativeAdContentImageArea,
      @NonNull TextView nativeAdDesc, @NonNull TextView nativeAdDomain,
      @NonNull TextView nativeAdFrom, @NonNull FrameLayout nativeAdImage,
      @NonNull TextView nativeAdInstallBtn, @NonNull ATNativeImageView nativeAdLogo,
      @NonNull FrameLayout nativeAdLogoContainer, @NonNull TextView nativeAdTitle,
      @NonNull TextView nativeAdWarning, @NonNull TextView nativeAdvertiserIcon,
      @NonNull ImageView nativeSelfAdlogo) {
    this.rootView = rootView;
    this.nativeAdClose = nativeAdClose;
    this.nativeAdContentImageArea = nativeAdContentImageArea;
    this.nativeAdDesc = nativeAdDesc;
    this.nativeAdDomain = nativeAdDomain;
    this.nativeAdFrom = nativeAdFrom;
    this.nativeAdImage = nativeAdImage;
    this.nativeAdInstallBtn = nativeAdInstallBtn;
    this.nativeAdLogo = nativeAdLogo;
    this.nativeAdLogoContainer = nativeAdLogoContainer;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeAdWarning = nativeAdWarning;
    this.nativeAdvertiserIcon = nativeAdvertiserIcon;
    this.nativeSelfAdlogo = nativeSelfAdlogo;
  }

  /**
   * Gives the root as RelativeLayout, the same instance getRoot returns as View.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeSelfBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block jumps past the constructor call to the error path.
    // Because id is written before each lookup, it identifies the failing child. If only
    // native_self_adlogo, the last of the thirteen, is absent, the twelve earlier lookups succeed
    // and the message names native_self_adlogo.
    missingId: {
      id = R.id.native_ad_close;
      ImageView nativeAdClose = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdClose == null) {
        break missingId;
      }

      id = R.id.native_ad_content_image_area;
      FrameLayout nativeAdContentImageArea = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContentImageArea == null) {
        break missingId;
      }

      id = R.id.native_ad_desc;
      TextView nativeAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDesc == null) {
        break missingId;
      }

      id = R.id.native_ad_domain;
      TextView nativeAdDomain = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDomain == null) {
        break missingId;
      }

      id = R.id.native_ad_from;
      TextView nativeAdFrom = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrom == null) {
        break missingId;
      }

      id = R.id.native_ad_image;
      FrameLayout nativeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdImage == null) {
        break missingId;
      }

      id = R.id.native_ad_install_btn;
      TextView nativeAdInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdInstallBtn == null) {
        break missingId;
      }

      // The assignment target fixes the generic type here, so a native_ad_logo view that is not an
      // ATNativeImageView fails with ClassCastException.
      id = R.id.native_ad_logo;
      ATNativeImageView nativeAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogo == null) {
        break missingId;
      }

      id = R.id.native_ad_logo_container;
      FrameLayout nativeAdLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogoContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_ad_warning;
      TextView nativeAdWarning = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdWarning == null) {
        break missingId;
      }

      id = R.id.native_advertiser_icon;
      TextView nativeAdvertiserIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdvertiserIcon == null) {
        break missingId;
      }

      id = R.id.native_self_adlogo;
      ImageView nativeSelfAdlogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfAdlogo == null) {
        break missingId;
      }

      // All thirteen references are non-null at this point; the root itself must be a
      // RelativeLayout or the cast throws.
      return new LayoutNativeSelfBinding((RelativeLayout) rootView, nativeAdClose,
          nativeAdContentImageArea, nativeAdDesc, nativeAdDomain, nativeAdFrom, nativeAdImage,
          nativeAdInstallBtn, nativeAdLogo, nativeAdLogoContainer, nativeAdTitle, nativeAdWarning,
          nativeAdvertiserIcon, nativeSelfAdlogo);
    }
    // Converts the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutNativeSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are derived from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call returns the layout's root rather than the
    // parent. It is then added to parent only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_native_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
