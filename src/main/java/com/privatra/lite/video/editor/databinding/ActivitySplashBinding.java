/*
 * Holds typed references to the splash layout's views: two images, a timeout text, a content frame
 * and the FrameLayout root. inflate builds the tree from the splash layout and passes it to bind.
 * bind looks each child up by ID in a fixed order and stops at the first absent one. A successful
 * bind returns a binding whose rootView and rootContainer are the same FrameLayout.
 */
package com.privatra.lite.video.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privatra.lite.video.editor.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView advertiseImage;

  @NonNull
  public final TextView advertiseTimeoutText;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FrameLayout rootContainer;

  public ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView advertiseImage, @NonNull TextView advertiseTimeoutText,
      @NonNull FrameLayout frameContent, @NonNull ImageView logoImage,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.advertiseImage = advertiseImage;
    this.advertiseTimeoutText = advertiseTimeoutText;
    this.frameContent = frameContent;
    this.logoImage = logoImage;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the view is added exactly
    // once, by the addView call below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The check order decides which ID ends up in the error: if both the image and the timeout
      // text are missing, only advertise_imageview is reported.
      id = R.id.advertise_imageview;
      ImageView advertiseImage = ViewBindings.findChildViewById(rootView, id);
      if (advertiseImage == null) {
        break missingId;
      }

      id = R.id.advertise_timeout_textview;
      TextView advertiseTimeoutText = ViewBindings.findChildViewById(rootView, id);
      if (advertiseTimeoutText == null) {
        break missingId;
      }

      id = R.id.frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // This cast runs only after all four children were found, so a root that is not a
      // FrameLayout surfaces as ClassCastException, not as a missing-view error.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new ActivitySplashBinding((FrameLayout) rootView, advertiseImage,
          advertiseTimeoutText, frameContent, logoImage, rootContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, and that name becomes
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
