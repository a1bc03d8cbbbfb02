/*
 * Gives typed, non-null references to the views of the module_tool_editor_native_ad_layout layout,
 * whose root is a NativeAdView. Inflate builds the tree and passes its root to bind. Bind looks up
 * twenty-two child ids in a fixed order, takes the root itself as nativeAdContainer, and wraps the
 * native_selfrender_view subtree in its own LayoutNativeSelfBinding. The binding is built only
 * when every lookup succeeds; the first missing id ends the search and is reported in a
 * NullPointerException. Several views come in pairs whose names differ by a trailing 1 and whose
 * types can differ, and both members of each pair are required.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.anythink.nativead.api.ATNativeView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dordeno.vivashow.base.databinding.LayoutNativeSelfBinding;
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView;
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorNativeAdLayoutBinding implements ViewBinding {
  /**
   * Same object as nativeAdContainer; getRootView returns it typed as NativeAdView and getRoot as
   * a View for the ViewBinding interface.
   */
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final Button adCallToAction;

  /**
   * Partner of adCallToAction, but bound as a TextView rather than a Button, so code that treats
   * the two alike can rely only on TextView behaviour.
   */
  @NonNull
  public final TextView adCallToAction1;

  @NonNull
  public final RelativeLayout clNormalAd;

  @NonNull
  public final RelativeLayout clNormalAd1;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottom1;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final MediaView mvNativeAdMedia;

  /**
   * Partner of mvNativeAdMedia, yet of a different media view type, so the two are not
   * interchangeable.
   */
  @NonNull
  public final XYNativeMediaView mvNativeAdMedia1;

  /**
   * Never looked up by id: bind sets it to the root view, so it and rootView are the same object.
   */
  @NonNull
  public final NativeAdView nativeAdContainer;

  @NonNull
  public final XYNativeAdView nativeAdContainer1;

  @NonNull
  public final ATNativeView nativeAdView;

  /**
   * Holds a nested LayoutNativeSelfBinding built from the native_selfrender_view subtree, not that
   * view itself.
   */
  @NonNull
  public final LayoutNativeSelfBinding nativeSelfrenderView;

  @NonNull
  public final FrameLayout optionsView;

  @NonNull
  public final FrameLayout optionsView1;

  @NonNull
  public final TextView tvAdDesc;

  @NonNull
  public final TextView tvAdDesc1;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAppName1;

  @NonNull
  public final ImageView viewAdTag;

  @NonNull
  public final ImageView viewAdTag1;

  @NonNull
  public final ImageView xyAdSwitchSound;

  /**
   * Assigns each argument to its field unchecked; bind calls it only after every lookup succeeded
   * and passes the root twice, as rootView and as nativeAdContainer.
   */
  public ModuleToolEditorNativeAdLayoutBinding(@NonNull NativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull Button adCallToAction,
      @NonNull TextView adCallToAction1, @NonNull RelativeLayout clNormalAd,
      @NonNull RelativeLayout clNormalAd1, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutBottom1, @NonNull LottieAnimationView lottie,
      @NonNull MediaView mvNativeAdMedia, @NonNull XYNativeMediaView mvNativeAdMedia1,
      @NonNull NativeAdView nativeAdContainer, @NonNull XYNativeAdView nativeAdContainer1,
      @NonNull ATNativeView nativeAdView, @NonNull LayoutNativeSelfBinding nativeSelfrenderView,
      @NonNull FrameLayout optionsView, @NonNull FrameLayout optionsView1,
      @NonNull TextView tvAdDesc, @NonNull TextView tvAdDesc1, @NonNull TextView tvAppName,
      @NonNull TextView tvAppName1, @NonNull ImageView viewAdTag, @NonNull ImageView viewAdTag1,
      @NonNull ImageView xyAdSwitchSound) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adCallToAction = adCallToAction;
    this.adCallToAction1 = adCallToAction1;
    this.clNormalAd = clNormalAd;
    this.clNormalAd1 = clNormalAd1;
    this.layoutBottom = layoutBottom;
    this.layoutBottom1 = layoutBottom1;
    this.lottie = lottie;
    this.mvNativeAdMedia = mvNativeAdMedia;
    this.mvNativeAdMedia1 = mvNativeAdMedia1;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdContainer1 = nativeAdContainer1;
    this.nativeAdView = nativeAdView;
    this.nativeSelfrenderView = nativeSelfrenderView;
    this.optionsView = optionsView;
    this.optionsView1 = optionsView1;
    this.tvAdDesc = tvAdDesc;
    this.tvAdDesc1 = tvAdDesc1;
    this.tvAppName = tvAppName;
    this.tvAppName1 = tvAppName1;
    this.viewAdTag = viewAdTag;
    this.viewAdTag1 = viewAdTag1;
    this.xyAdSwitchSound = xyAdSwitchSound;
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
  public static ModuleToolEditorNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the NativeAdView root comes back rather than parent; parent must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.module_tool_editor_native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorNativeAdLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each break jumps past the return to the exception code below, so reaching the return means
    // all twenty-two ids were found.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action1;
      TextView adCallToAction1 = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction1 == null) {
        break missingId;
      }

      id = R.id.clNormalAd;
      RelativeLayout clNormalAd = ViewBindings.findChildViewById(rootView, id);
      if (clNormalAd == null) {
        break missingId;
      }

      id = R.id.clNormalAd1;
      RelativeLayout clNormalAd1 = ViewBindings.findChildViewById(rootView, id);
      if (clNormalAd1 == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutBottom1;
      LinearLayout layoutBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom1 == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.mv_native_ad_media;
      MediaView mvNativeAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (mvNativeAdMedia == null) {
        break missingId;
      }

      id = R.id.mv_native_ad_media1;
      XYNativeMediaView mvNativeAdMedia1 = ViewBindings.findChildViewById(rootView, id);
      if (mvNativeAdMedia1 == null) {
        break missingId;
      }

      // The root is the container, so it is cast instead of searched for; id is not updated here,
      // and a root of another type throws ClassCastException rather than the missing-view error.
      NativeAdView nativeAdContainer = (NativeAdView) rootView;

      id = R.id.native_ad_container1;
      XYNativeAdView nativeAdContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer1 == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      ATNativeView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_selfrender_view;
      // Looked up as a plain View because it is handed to LayoutNativeSelfBinding next rather than
      // stored directly.
      View nativeSelfrenderView = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfrenderView == null) {
        break missingId;
      }
      // Runs only after the subtree's root was found; any failure inside this nested bind comes
      // from that class, not from this block's labeled exit.
      LayoutNativeSelfBinding binding_nativeSelfrenderView = LayoutNativeSelfBinding.bind(nativeSelfrenderView);

      // Lookups resume only after the nested binding is built, so a problem inside
      // native_selfrender_view surfaces before options_view is checked.
      id = R.id.options_view;
      FrameLayout optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.options_view1;
      FrameLayout optionsView1 = ViewBindings.findChildViewById(rootView, id);
      if (optionsView1 == null) {
        break missingId;
      }

      id = R.id.tv_ad_desc;
      TextView tvAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc == null) {
        break missingId;
      }

      id = R.id.tv_ad_desc1;
      TextView tvAdDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_app_name1;
      TextView tvAppName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName1 == null) {
        break missingId;
      }

      id = R.id.viewAdTag;
      ImageView viewAdTag = ViewBindings.findChildViewById(rootView, id);
      if (viewAdTag == null) {
        break missingId;
      }

      id = R.id.viewAdTag1;
      ImageView viewAdTag1 = ViewBindings.findChildViewById(rootView, id);
      if (viewAdTag1 == null) {
        break missingId;
      }

      id = R.id.xy_ad_switch_sound;
      ImageView xyAdSwitchSound = ViewBindings.findChildViewById(rootView, id);
      if (xyAdSwitchSound == null) {
        break missingId;
      }

      // This second cast of rootView repeats the one taken for nativeAdContainer, so both fields
      // hold the same reference.
      return new ModuleToolEditorNativeAdLayoutBinding((NativeAdView) rootView, adAppIcon,
          adCallToAction, adCallToAction1, clNormalAd, clNormalAd1, layoutBottom, layoutBottom1,
          lottie, mvNativeAdMedia, mvNativeAdMedia1, nativeAdContainer, nativeAdContainer1,
          nativeAdView, binding_nativeSelfrenderView, optionsView, optionsView1, tvAdDesc,
          tvAdDesc1, tvAppName, tvAppName1, viewAdTag, viewAdTag1, xyAdSwitchSound);
    }
    // id still holds the last id set before the break, which is the first one that had no matching
    // child; its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
