/*
 * inflate merges the layout's views into the given parent and bind then looks up ten required
 * views below that parent, stopping at the first one missing and throwing with its resource name.
 * The finished binding keeps the parent as root and typed references to the ten views for the ad
 * view to fill in.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView;
import com.dordeno.vivashow.base.R;
import com.google.android.gms.ads.nativead.MediaView;

/**
 * Views of ad_cloud_uploading_native_view, a merge layout: inflate adds them straight to the
 * parent (CloudUploadingNativeAdView), which is this binding's root.
 */
public final class AdCloudUploadingNativeViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, not a view of the layout itself, since a merge layout has no
   * root of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adAppDesc;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adAppTitle;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final MediaView bdNativeAdMv;

  @NonNull
  public final ImageView ivMediaMute;

  @NonNull
  public final ImageView mdvAdAppIcon;

  @NonNull
  public final TextView mdvCallToAction;

  @NonNull
  public final FrameLayout toponNativeAdMv;

  @NonNull
  public final XYNativeMediaView xyNativeAdMv;

  private AdCloudUploadingNativeViewBinding(@NonNull View rootView, @NonNull TextView adAppDesc,
      @NonNull ImageView adAppIcon, @NonNull TextView adAppTitle, @NonNull TextView adCallToAction,
      @NonNull MediaView bdNativeAdMv, @NonNull ImageView ivMediaMute,
      @NonNull ImageView mdvAdAppIcon, @NonNull TextView mdvCallToAction,
      @NonNull FrameLayout toponNativeAdMv, @NonNull XYNativeMediaView xyNativeAdMv) {
    this.rootView = rootView;
    this.adAppDesc = adAppDesc;
    this.adAppIcon = adAppIcon;
    this.adAppTitle = adAppTitle;
    this.adCallToAction = adCallToAction;
    this.bdNativeAdMv = bdNativeAdMv;
    this.ivMediaMute = ivMediaMute;
    this.mdvAdAppIcon = mdvAdAppIcon;
    this.mdvCallToAction = mdvCallToAction;
    this.toponNativeAdMv = toponNativeAdMv;
    this.xyNativeAdMv = xyNativeAdMv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdCloudUploadingNativeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, and inflating a merge layout needs a parent, so null
    // fails here with a clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches, placing the merged views directly in the
    // parent.
    inflater.inflate(R.layout.ad_cloud_uploading_native_view, parent);
    // The views now live in the parent, so it is the view searched.
    return bind(parent);
  }

  @NonNull
  public static AdCloudUploadingNativeViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup it still names the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block; falling out of it leads only to the
    // exception below.
    missingId: {
      id = R.id.ad_app_desc;
      TextView adAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (adAppDesc == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_app_title;
      TextView adAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (adAppTitle == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.bd_native_ad_mv;
      // findChildViewById casts to the declared type, so a view of another class with this id
      // fails with ClassCastException rather than the missing-view error.
      MediaView bdNativeAdMv = ViewBindings.findChildViewById(rootView, id);
      if (bdNativeAdMv == null) {
        break missingId;
      }

      id = R.id.iv_media_mute;
      ImageView ivMediaMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaMute == null) {
        break missingId;
      }

      id = R.id.mdv_ad_app_icon;
      ImageView mdvAdAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (mdvAdAppIcon == null) {
        break missingId;
      }

      id = R.id.mdv_call_to_action;
      TextView mdvCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (mdvCallToAction == null) {
        break missingId;
      }

      id = R.id.topon_native_ad_mv;
      FrameLayout toponNativeAdMv = ViewBindings.findChildViewById(rootView, id);
      if (toponNativeAdMv == null) {
        break missingId;
      }

      id = R.id.xy_native_ad_mv;
      XYNativeMediaView xyNativeAdMv = ViewBindings.findChildViewById(rootView, id);
      if (xyNativeAdMv == null) {
        break missingId;
      }

      // Reached only once all ten lookups found their views.
      return new AdCloudUploadingNativeViewBinding(rootView, adAppDesc, adAppIcon, adAppTitle,
          adCallToAction, bdNativeAdMv, ivMediaMute, mdvAdAppIcon, mdvCallToAction,
          toponNativeAdMv, xyNativeAdMv);
    }
    // getResourceName gives the full "package:id/name" form, for example ending in
    // "id/ad_app_desc", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
