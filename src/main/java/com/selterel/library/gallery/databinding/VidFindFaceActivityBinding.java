/*
 * Gives typed access to the vid_find_face_activity layout, whose LinearLayout root holds a
 * continue button, a FindFaceOperatorView, a back image and a face image. inflate creates the
 * layout, attaches it on request, and passes it to bind. bind finds those four children by id in
 * order and throws naming the first missing one.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.findface.FindFaceOperatorView;

public final class VidFindFaceActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button continueButton;

  /**
   * The same object as root; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FindFaceOperatorView findFaceRect;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView faceImage;

  /**
   * Parameter order differs from field order: faceRect comes third and container last, so
   * positional callers must follow this signature.
   */
  public VidFindFaceActivityBinding(@NonNull LinearLayout root, @NonNull Button continueButton,
      @NonNull FindFaceOperatorView faceRect, @NonNull ImageView backImage,
      @NonNull ImageView faceImage, @NonNull LinearLayout container) {
    this.root = root;
    this.continueButton = continueButton;
    this.container = container;
    this.findFaceRect = faceRect;
    this.backImage = backImage;
    this.faceImage = faceImage;
  }

  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static VidFindFaceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidFindFaceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vid_find_face_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidFindFaceActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnContinue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.findFaceRect;
      FindFaceOperatorView faceRect = ViewBindings.findChildViewById(rootView, id);
      if (faceRect == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivFaceImg;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

      // Reuses the root as container, so a binding made by bind holds the same LinearLayout in
      // root and container.
      LinearLayout container = (LinearLayout) rootView;

      return new VidFindFaceActivityBinding((LinearLayout) rootView, continueButton, faceRect,
          backImage, faceImage, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
