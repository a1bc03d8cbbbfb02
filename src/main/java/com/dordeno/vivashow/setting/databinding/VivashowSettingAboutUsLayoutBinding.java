/*
 * Holds typed references to the views of the about-us settings screen: a logo, an update row with
 * its icon, a title image, and text views for the device id and the version. inflate inflates the
 * layout without attaching, optionally adds it to the parent, and hands the root to bind. bind
 * resolves six children by id in order and takes the root LinearLayout itself as the container. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

public final class VivashowSettingAboutUsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView updateImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout updateLayout;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView deviceIdText;

  @NonNull
  public final TextView versionText;

  public VivashowSettingAboutUsLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView logoImage, @NonNull ImageView updateImage,
      @NonNull LinearLayout container, @NonNull RelativeLayout updateLayout,
      @NonNull ImageView titleImage, @NonNull TextView deviceIdText,
      @NonNull TextView versionText) {
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.updateImage = updateImage;
    this.container = container;
    this.updateLayout = updateLayout;
    this.titleImage = titleImage;
    this.deviceIdText = deviceIdText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VivashowSettingAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller can add the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivashowSettingAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's root instead of the parent, which is the view bind
    // needs. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vivashow_setting_about_us_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivashowSettingAboutUsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Lookups run in order and stop at the first miss. For example, if rl_update is absent after
    // the logo and update icon were found, id equals R.id.rl_update and nothing after it is
    // checked.
    missingId: {
      id = R.id.iv_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.iv_update;
      ImageView updateImage = ViewBindings.findChildViewById(rootView, id);
      if (updateImage == null) {
        break missingId;
      }

      // The container is not looked up by id: it is the root view, the same object as rootLayout.
      // A root that is not a LinearLayout fails here with ClassCastException before rl_update is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rl_update;
      RelativeLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new VivashowSettingAboutUsLayoutBinding((LinearLayout) rootView, logoImage,
          updateImage, container, updateLayout, titleImage, deviceIdText, versionText);
    }
    // Resolves the numeric id to its resource name for the message; an id with no name makes
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
