/*
 * Binds the native ad item layout that is inflated straight into a caller's parent: an app icon, a
 * call-to-action button, a bottom row, an options frame, description and app name texts, and an ad
 * tag image. inflate adds the layout's views to parent and then binds parent itself, so rootView
 * is the caller's ViewGroup rather than a view from this layout. bind then finds seven children by
 * ID and throws naming the first one missing.
 */
package com.privatra.lite.video.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privatra.lite.video.editor.R;

public final class InclAdGuideItemNativeBinding implements ViewBinding {
  /**
   * Typed as View because it can be any container the layout was inflated into. getRoot returns
   * that container, not a view owned by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView appIconImage;

  @NonNull
  public final Button callToActionButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout optionsView;

  @NonNull
  public final TextView adDescText;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final ImageView adTagImage;

  public InclAdGuideItemNativeBinding(@NonNull View rootView, @NonNull ImageView appIconImage,
      @NonNull Button callToActionButton, @NonNull LinearLayout bottomLayout,
      @NonNull FrameLayout optionsView, @NonNull TextView adDescText,
      @NonNull TextView appNameText, @NonNull ImageView adTagImage) {
    this.rootView = rootView;
    this.appIconImage = appIconImage;
    this.callToActionButton = callToActionButton;
    this.bottomLayout = bottomLayout;
    this.optionsView = optionsView;
    this.adDescText = adDescText;
    this.appNameText = appNameText;
    this.adTagImage = adTagImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InclAdGuideItemNativeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
      // The explicit check turns a null parent into a NullPointerException with message "parent"
      // before inflation, because the annotation alone does not stop null at run time.
      if (parent == null) {
          throw new NullPointerException("parent");
      }
      // With a non-null root and no attachToRoot argument, inflate attaches the inflated content
      // to parent. Its return value is not needed because the binding is built from parent.
      inflater.inflate(R.layout.incl_ad_guide_item_native, parent);
      // bind searches below parent, so the IDs must be found among parent's descendants once the
      // inflated views have been added.
      return bind(parent);
  }

  @NonNull
  public static InclAdGuideItemNativeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      ImageView appIconImage = ViewBindings.findChildViewById(rootView, id);
      if (appIconImage == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button callToActionButton = ViewBindings.findChildViewById(rootView, id);
      if (callToActionButton == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.options_view;
      FrameLayout optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.tv_ad_desc;
      TextView adDescText = ViewBindings.findChildViewById(rootView, id);
      if (adDescText == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.viewAdTag;
      ImageView adTagImage = ViewBindings.findChildViewById(rootView, id);
      if (adTagImage == null) {
        break missingId;
      }

      // rootView is whatever View was passed in and is never cast, so unlike the other bindings a
      // root of any type is accepted.
      return new InclAdGuideItemNativeBinding(rootView, appIconImage, callToActionButton,
          bottomLayout, optionsView, adDescText, appNameText, adTagImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
