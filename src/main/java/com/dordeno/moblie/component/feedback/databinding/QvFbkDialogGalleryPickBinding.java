/*
 * View binding for qv_fbk_dialog_gallery_pick: bind finds three TextView buttons for image, video
 * and cancel under a LinearLayout root and stores them as final fields. Both inflate overloads
 * build the layout and end in bind, so every binding holds all three views.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * Binding for qv_fbk_dialog_gallery_pick.
 */
public final class QvFbkDialogGalleryPickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnImage;

  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final TextView btnCancel;

  /**
   * All three parameters are TextViews, so the image, video and cancel order must be kept or the
   * fields silently swap.
   */
  private QvFbkDialogGalleryPickBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnImage,
      @NonNull TextView btnVideo,
      @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.btnImage = btnImage;
    this.btnVideo = btnVideo;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogGalleryPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogGalleryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the inflated root as the return value; when
    // attachToParent is true, the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_gallery_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogGalleryPickBinding bind(@NonNull View rootView) {
    // Each missing ID throws NullPointerException carrying its resource name, checked in image,
    // video, cancel order.
    TextView btnImage = rootView.findViewById(R.id.btnImage);
    if (btnImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnImage));
    }
    TextView btnVideo = rootView.findViewById(R.id.btnVideo);
    if (btnVideo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnVideo));
    }
    TextView btnCancel = rootView.findViewById(R.id.btnCancel);
    if (btnCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCancel));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new QvFbkDialogGalleryPickBinding((LinearLayout) rootView, btnImage, btnVideo, btnCancel);
  }
}
