/*
 * Binds the inflated gallery template layout to typed view fields. The inflate methods always
 * inflate without attaching, add the view to the parent themselves when asked, then hand it to
 * bind. bind looks up thirteen child views by id, and only when all are found builds the binding,
 * with the root cast to RelativeLayout. The first view that cannot be found stops the lookup and
 * throws, naming that view's resource.
 */
package droidninja.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import droidninja.filepicker.R;

/**
 * Holds the views of vid_activity_gallery_template (the photo gallery screens: title bar with
 * folder and camera tabs, the gallery container, the guide overlay).
 */
public final class VidActivityGalleryTemplateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The same object as rootView, so both fields point at the layout's root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFolder;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final FrameLayout flGalleryContainer;

  @NonNull
  public final FrameLayout animLayout;

  @NonNull
  public final ImageView animView;

  @NonNull
  public final FrameLayout guideLayout;

  @NonNull
  public final LinearLayout guideContent;

  @NonNull
  public final ImageView guideClose;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final TextView guideConfirm;

  public VidActivityGalleryTemplateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout titleBar, @NonNull ImageView ivClose, @NonNull TextView tvFolder, @NonNull TextView tvCamera, @NonNull ImageView ivHelp, @NonNull FrameLayout flGalleryContainer, @NonNull FrameLayout animLayout, @NonNull ImageView animView, @NonNull FrameLayout guideLayout, @NonNull LinearLayout guideContent, @NonNull ImageView guideClose, @NonNull ImageView ivGuide, @NonNull TextView guideConfirm) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.titleBar = titleBar;
    this.ivClose = ivClose;
    this.tvFolder = tvFolder;
    this.tvCamera = tvCamera;
    this.ivHelp = ivHelp;
    this.flGalleryContainer = flGalleryContainer;
    this.animLayout = animLayout;
    this.animView = animView;
    this.guideLayout = guideLayout;
    this.guideContent = guideContent;
    this.guideClose = guideClose;
    this.ivGuide = ivGuide;
    this.guideConfirm = guideConfirm;
  }

  /**
   * ViewBinding requires this method, and it returns the root that bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidActivityGalleryTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have nothing to resolve against, so
    // the caller sets its layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidActivityGalleryTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is always passed as false here, so the inflater returns the template's own root
    // rather than the parent. bind needs that root in order to cast it to RelativeLayout.
    View root_ = inflater.inflate(R.layout.vid_activity_gallery_template, root, false);
    if (attachToRoot) {
      root.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static VidActivityGalleryTemplateBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error below and skip the
    // constructor.
    missingId: {
      id = R.id.title_bar;
      // findChildViewById searches the descendants of rootView for a view with this id.
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_folder;
      TextView tvFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvFolder == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.fl_gallery_container;
      FrameLayout flGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGalleryContainer == null) {
        break missingId;
      }

      id = R.id.anim_layout;
      FrameLayout animLayout = ViewBindings.findChildViewById(rootView, id);
      if (animLayout == null) {
        break missingId;
      }

      id = R.id.anim_view;
      ImageView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      FrameLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.guide_content;
      LinearLayout guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_close;
      ImageView guideClose = ViewBindings.findChildViewById(rootView, id);
      if (guideClose == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.guide_confirm;
      TextView guideConfirm = ViewBindings.findChildViewById(rootView, id);
      if (guideConfirm == null) {
        break missingId;
      }

      // If the layout's root element is not a RelativeLayout, this cast throws ClassCastException.
      return new VidActivityGalleryTemplateBinding((RelativeLayout) rootView, titleBar, ivClose, tvFolder, tvCamera, ivHelp, flGalleryContainer, animLayout, animView, guideLayout, guideContent, guideClose, ivGuide, guideConfirm);
    }
    // For example, if iv_help is absent, id still holds R.id.iv_help, and the message ends with
    // its full resource name in package:id/iv_help form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
