/*
 * Binds one square grid cell of the image gallery, with its two images, three text labels and a
 * selection cover view. Either inflate overload ends in bind, which requires all six children and
 * otherwise throws with the first missing id's name. The root is a SquareRelativeLayout, and all
 * fields are final references fixed at construction.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.view.SquareRelativeLayout;

/**
 * One binding is made per inflated cell, so each cell keeps its own set of view references.
 */
public final class VidGalleryItemImageBinding implements ViewBinding {
  @NonNull
  public final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView previewCrop;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView noFaceTip;

  @NonNull
  public final TextView selectNoText;

  @NonNull
  public final TextView timeText;

  /**
   * Declared as plain View, so any view class under view_selected_cover satisfies bind.
   */
  @NonNull
  public final View selectedCover;

  /**
   * Performs no checks. Each argument's type is enforced only by bind's typed lookups.
   */
  public VidGalleryItemImageBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView previewCrop, @NonNull ImageView previewImage, @NonNull TextView noFaceTip,
      @NonNull TextView selectNoText, @NonNull TextView timeText, @NonNull View selectedCover) {
    this.rootView = rootView;
    this.previewCrop = previewCrop;
    this.previewImage = previewImage;
    this.noFaceTip = noFaceTip;
    this.selectNoText = selectNoText;
    this.timeText = timeText;
    this.selectedCover = selectedCover;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidGalleryItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidGalleryItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the cell take layout params from the parent,
    // while bind receives the cell's own root. Attaching is done separately below.
    View root = inflater.inflate(R.layout.vid_gallery_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidGalleryItemImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run from iv_preview_crop to view_selected_cover and stop at the first miss, so only
    // that earliest missing id is reported.
    missingId: {
      id = R.id.iv_preview_crop;
      ImageView previewCrop = ViewBindings.findChildViewById(rootView, id);
      if (previewCrop == null) {
        break missingId;
      }

      id = R.id.iv_preview_img;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tv_no_face_tip;
      TextView noFaceTip = ViewBindings.findChildViewById(rootView, id);
      if (noFaceTip == null) {
        break missingId;
      }

      id = R.id.tv_select_no;
      TextView selectNoText = ViewBindings.findChildViewById(rootView, id);
      if (selectNoText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.view_selected_cover;
      View selectedCover = ViewBindings.findChildViewById(rootView, id);
      if (selectedCover == null) {
        break missingId;
      }

      // The root is cast to SquareRelativeLayout only after all six children are found. A root of
      // another type throws ClassCastException here.
      return new VidGalleryItemImageBinding((SquareRelativeLayout) rootView, previewCrop,
          previewImage, noFaceTip, selectNoText, timeText, selectedCover);
    }
    // Example: if the two images and tv_no_face_tip exist but tv_select_no does not, the message
    // ends with the resource name of tv_select_no, and tv_time and view_selected_cover are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
