/*
 * View binding for the activity_cloud_loading layout. inflate builds the tree and passes it to
 * bind. bind looks up each required child by id in a fixed order and throws on the first one
 * missing. The root LinearLayout is exposed both as rootView, returned by getRoot, and as
 * rootLayout, and both fields point to the same object.
 */
package com.garvotia.mast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.garvotia.mast.R;

public final class ActivityCloudLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAdBannerParent;

  @NonNull
  public final LinearLayout llSpeedUp;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearProgressIndicator pbCloudLoading;

  @NonNull
  public final AppCompatTextView tvProcessLater;

  @NonNull
  public final AppCompatTextView tvProgress;

  public ActivityCloudLoadingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llAdBannerParent, @NonNull LinearLayout llSpeedUp,
      @NonNull LinearLayout rootLayout, @NonNull LinearProgressIndicator pbCloudLoading,
      @NonNull AppCompatTextView tvProcessLater, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llAdBannerParent = llAdBannerParent;
    this.llSpeedUp = llSpeedUp;
    this.rootLayout = rootLayout;
    this.pbCloudLoading = pbCloudLoading;
    this.tvProcessLater = tvProcessLater;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere; the caller must add getRoot() to a window or view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view by hand, so parent only lends layout params;
    // attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_cloud_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to one shared error path. id always
    // holds the id being sought, so the message names the first view not found.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // nothing matches.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_ad_banner_parent;
      LinearLayout llAdBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (llAdBannerParent == null) {
        break missingId;
      }

      id = R.id.ll_speed_up;
      LinearLayout llSpeedUp = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedUp == null) {
        break missingId;
      }

      // No lookup here: rootLayout is the root itself, so it cannot be missing, and a root of
      // another type would fail this cast.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.pb_cloud_loading;
      LinearProgressIndicator pbCloudLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCloudLoading == null) {
        break missingId;
      }

      id = R.id.tv_process_later;
      AppCompatTextView tvProcessLater = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessLater == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ActivityCloudLoadingBinding((LinearLayout) rootView, ivBack, llAdBannerParent,
          llSpeedUp, rootLayout, pbCloudLoading, tvProcessLater, tvProgress);
    }
    // Example: with tv_progress absent, id is still R.id.tv_progress, and getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
