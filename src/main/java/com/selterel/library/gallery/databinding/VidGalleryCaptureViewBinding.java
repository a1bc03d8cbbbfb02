/*
 * Binds a small square item layout whose root is a SquareRelativeLayout holding one image,
 * captureView. Inflating through either overload, or calling bind on an existing root, checks that
 * the image is present before building the binding.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.view.SquareRelativeLayout;

public final class VidGalleryCaptureViewBinding implements ViewBinding {
  @NonNull
  public final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView captureView;

  public VidGalleryCaptureViewBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView captureView) {
    this.rootView = rootView;
    this.captureView = captureView;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidGalleryCaptureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidGalleryCaptureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vid_gallery_capture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidGalleryCaptureViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // There is only one lookup, so the exception can only ever name iv_capture_view.
    missingId: {
      id = R.id.iv_capture_view;
      ImageView captureView = ViewBindings.findChildViewById(rootView, id);
      if (captureView == null) {
        break missingId;
      }

      // The root is cast to SquareRelativeLayout here, and any other root type fails with
      // ClassCastException after the image was found.
      return new VidGalleryCaptureViewBinding((SquareRelativeLayout) rootView, captureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
