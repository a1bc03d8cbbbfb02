/*
 * Wraps the home native ad layout, whose root is a NativeAdView, and holds views of several ad
 * view types inside it: the com.google.android.gms NativeAdView and MediaView, an XYNativeAdView
 * and XYNativeMediaView, an ATNativeView, and a nested LayoutNativeSelfBinding. Inflation always
 * ends in bind, which resolves fifteen children in a fixed order and stops at the first missing
 * id, so a built instance has every field non-null. The nativeAdView field and rootView are the
 * same object.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anythink.nativead.api.ATNativeView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dordeno.vivashow.base.databinding.LayoutNativeSelfBinding;
import com.dordeno.vivashow.home.R;
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView;
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView;

public final class ModuleHomeNativeAdLayoutBinding implements ViewBinding {
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final CardView adContainerSecondary;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MediaView nativeAdMedia;

  /**
   * An XYNativeMediaView found under mv_native_ad_media1, separate from the MediaView in
   * nativeAdMedia.
   */
  @NonNull
  public final XYNativeMediaView nativeAdMedia1;

  /**
   * Not a child lookup: bind sets this to the root itself, so it and rootView refer to one view.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final XYNativeAdView nativeAdContainer1;

  /**
   * The ATNativeView under id native_ad_view; despite that id, it is not the nativeAdView field.
   */
  @NonNull
  public final ATNativeView nativeAdViewAt;

  /**
   * A nested binding built from the view under native_selfrender_view, not a view itself; its
   * views are reached through this binding.
   */
  @NonNull
  public final LayoutNativeSelfBinding selfRenderBinding;

  @NonNull
  public final TextView adDesc;

  @NonNull
  public final TextView adDesc1;

  @NonNull
  public final TextView appName;

  /**
   * Found under viewAdTag, while viewAdTag1 comes from the separate viewAdTag1 id.
   */
  @NonNull
  public final ImageView adTag;

  @NonNull
  public final ImageView viewAdTag1;

  public ModuleHomeNativeAdLayoutBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView appIcon, @NonNull Button callToAction, @NonNull CardView adContainer,
      @NonNull CardView adContainerSecondary, @NonNull LinearLayout bottomLayout,
      @NonNull MediaView nativeAdMedia, @NonNull XYNativeMediaView nativeAdMedia1,
      @NonNull NativeAdView nativeAdView, @NonNull XYNativeAdView nativeAdContainer1,
      @NonNull ATNativeView nativeAdViewAt, @NonNull LayoutNativeSelfBinding selfRenderBinding,
      @NonNull TextView adDesc, @NonNull TextView adDesc1, @NonNull TextView appName,
      @NonNull ImageView adTag, @NonNull ImageView viewAdTag1) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.callToAction = callToAction;
    this.adContainer = adContainer;
    this.adContainerSecondary = adContainerSecondary;
    this.bottomLayout = bottomLayout;
    this.nativeAdMedia = nativeAdMedia;
    this.nativeAdMedia1 = nativeAdMedia1;
    this.nativeAdView = nativeAdView;
    this.nativeAdContainer1 = nativeAdContainer1;
    this.nativeAdViewAt = nativeAdViewAt;
    this.selfRenderBinding = selfRenderBinding;
    this.adDesc = adDesc;
    this.adDesc1 = adDesc1;
    this.appName = appName;
    this.adTag = adTag;
    this.viewAdTag1 = viewAdTag1;
  }

  @NonNull
  public NativeAdView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the NativeAdView root that bind casts;
    // attaching, when asked, happens next, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.module_home_native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeNativeAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes its id before looking up, so when a lookup returns null the break leaves
      // id holding that view's id for the message below.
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

      id = R.id.cv_ad_container1;
      CardView adContainerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (adContainerSecondary == null) {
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

      id = R.id.mv_native_ad_media1;
      XYNativeMediaView nativeAdMedia1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedia1 == null) {
        break missingId;
      }

      // Casting the root here, before the remaining lookups, means a root that is not a
      // NativeAdView throws ClassCastException even if every child exists.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      id = R.id.native_ad_container1;
      XYNativeAdView nativeAdContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer1 == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      ATNativeView nativeAdViewAt = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewAt == null) {
        break missingId;
      }

      id = R.id.native_selfrender_view;
      View selfrenderView = ViewBindings.findChildViewById(rootView, id);
      if (selfrenderView == null) {
        break missingId;
      }
      // The found view is wrapped as a LayoutNativeSelfBinding, so the field exposes its child
      // views through that binding.
      LayoutNativeSelfBinding selfRenderBinding = LayoutNativeSelfBinding.bind(selfrenderView);

      id = R.id.tv_ad_desc;
      TextView adDesc = ViewBindings.findChildViewById(rootView, id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.tv_ad_desc1;
      TextView adDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (adDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.viewAdTag;
      ImageView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.viewAdTag1;
      ImageView viewAdTag1 = ViewBindings.findChildViewById(rootView, id);
      if (viewAdTag1 == null) {
        break missingId;
      }

      // rootView is cast to NativeAdView again and passed as both the root and the nativeAdView
      // argument, so both fields refer to the same view.
      return new ModuleHomeNativeAdLayoutBinding((NativeAdView) rootView, appIcon, callToAction,
          adContainer, adContainerSecondary, bottomLayout, nativeAdMedia, nativeAdMedia1,
          nativeAdView, nativeAdContainer1, nativeAdViewAt, selfRenderBinding, adDesc, adDesc1,
          appName, adTag, viewAdTag1);
    }
    // getResourceName yields the package:type/entry form of the missing id, and the
    // NullPointerException carries it so the absent view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
