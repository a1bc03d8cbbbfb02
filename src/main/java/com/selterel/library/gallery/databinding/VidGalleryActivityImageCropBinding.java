/*
 * Holds typed references to every view of the image-crop screen layout, so callers reach each one
 * without repeated lookups. Both inflate overloads end in bind, and a caller that already has the
 * inflated root can call bind directly. bind looks up each required child by id in a fixed order
 * and builds the binding only when all of them are found. The fields are final and set once, so a
 * binding never changes after it is made.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.crop.CropImageView;

/**
 * Implements ViewBinding so that code handling any binding can get this screen's root through
 * getRoot.
 */
public final class VidGalleryActivityImageCropBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final ImageView cropBack;

  @NonNull
  public final TextView cropOk;

  @NonNull
  public final LinearLayout cropTitle;

  /**
   * This is the same object as rootView, because bind passes the root cast to RelativeLayout for
   * both parameters.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout previewLayoutFake;

  @NonNull
  public final RelativeLayout cropBottom;

  @NonNull
  public final SurfaceView surfaceSource;

  @NonNull
  public final TextView cropReset;

  @NonNull
  public final TextView cropRotate;

  /**
   * Stores the views as given and checks nothing, so only bind guarantees that each one is
   * present.
   */
  public VidGalleryActivityImageCropBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView cropImage, @NonNull ImageView cropBack, @NonNull TextView cropOk,
      @NonNull LinearLayout cropTitle, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout previewLayoutFake,
      @NonNull RelativeLayout cropBottom, @NonNull SurfaceView surfaceSource,
      @NonNull TextView cropReset, @NonNull TextView cropRotate) {
    this.rootView = rootView;
    this.cropImage = cropImage;
    this.cropBack = cropBack;
    this.cropOk = cropOk;
    this.cropTitle = cropTitle;
    this.rootLayout = rootLayout;
    this.previewLayoutFake = previewLayoutFake;
    this.cropBottom = cropBottom;
    this.surfaceSource = surfaceSource;
    this.cropReset = cropReset;
    this.cropRotate = cropRotate;
  }

  /**
   * Narrows the return type to RelativeLayout, the root's actual type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidGalleryActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes in the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidGalleryActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. Attaching by hand afterwards means bind always gets the layout's root rather than
    // the parent.
    View root = inflater.inflate(R.layout.vid_gallery_activity_image_crop, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw NullPointerException, so
    // a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidGalleryActivityImageCropBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out to the throw below with id still naming that view. The return
    // inside is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.image_crop;
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.iv_crop_back;
      ImageView cropBack = ViewBindings.findChildViewById(rootView, id);
      if (cropBack == null) {
        break missingId;
      }

      id = R.id.iv_crop_ok;
      TextView cropOk = ViewBindings.findChildViewById(rootView, id);
      if (cropOk == null) {
        break missingId;
      }

      id = R.id.ll_crop_title;
      LinearLayout cropTitle = ViewBindings.findChildViewById(rootView, id);
      if (cropTitle == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly. A root of another type fails here with
      // ClassCastException, before the remaining lookups run.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.preview_layout_fake;
      RelativeLayout previewLayoutFake = ViewBindings.findChildViewById(rootView, id);
      if (previewLayoutFake == null) {
        break missingId;
      }

      id = R.id.rl_crop_bottom;
      RelativeLayout cropBottom = ViewBindings.findChildViewById(rootView, id);
      if (cropBottom == null) {
        break missingId;
      }

      id = R.id.surface_source;
      SurfaceView surfaceSource = ViewBindings.findChildViewById(rootView, id);
      if (surfaceSource == null) {
        break missingId;
      }

      id = R.id.tv_crop_reset;
      TextView cropReset = ViewBindings.findChildViewById(rootView, id);
      if (cropReset == null) {
        break missingId;
      }

      id = R.id.tv_crop_rotate;
      TextView cropRotate = ViewBindings.findChildViewById(rootView, id);
      if (cropRotate == null) {
        break missingId;
      }

      return new VidGalleryActivityImageCropBinding((RelativeLayout) rootView, cropImage, cropBack,
          cropOk, cropTitle, rootRelativeLayout, previewLayoutFake, cropBottom, surfaceSource,
          cropReset, cropRotate);
    }
    // Example: if image_crop and iv_crop_back are found but iv_crop_ok is not, id holds the
    // iv_crop_ok id. getResourceName then gives its full name in package:type/entry form, which
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
