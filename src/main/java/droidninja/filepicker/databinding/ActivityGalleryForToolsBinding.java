/*
 * Wraps the views of the activity_gallery_for_tools layout in typed, non-null fields. Both inflate
 * overloads inflate the layout and pass the new root to bind. bind looks up each required child by
 * id, stops at the first one missing and throws with its resource name, or else builds the
 * binding; the constructor only stores the views it is given.
 */
package droidninja.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import droidninja.filepicker.R;

public final class ActivityGalleryForToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGalleryContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup among the
   * children.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvPhoto;

  public ActivityGalleryForToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGalleryContainer, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layout, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvCamera, @NonNull TextView tvPhoto) {
    this.rootView = rootView;
    this.flGalleryContainer = flGalleryContainer;
    this.ivBack = ivBack;
    this.layout = layout;
    this.rlTitle = rlTitle;
    this.tvCamera = tvCamera;
    this.tvPhoto = tvPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryForToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the inflater has no parent
    // layout params to apply to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryForToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is passed only so the inflater can build layout params for the new view; attaching
    // happens below through addView, so attachToRoot may be true only with a non-null root.
    View root_ = inflater.inflate(R.layout.activity_gallery_for_tools, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static ActivityGalleryForToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_gallery_container;
      // findChildViewById searches the root's descendants but not the root itself; ids are checked
      // in this order, so with fl_gallery_container and iv_back both absent the message names
      // fl_gallery_container.
      FrameLayout flGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGalleryContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      return new ActivityGalleryForToolsBinding((ConstraintLayout) rootView, flGalleryContainer,
          ivBack, layout, rlTitle, tvCamera, tvPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
