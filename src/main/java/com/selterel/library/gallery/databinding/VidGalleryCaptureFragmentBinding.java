/*
 * Binds the camera capture screen's layout: the preview and touch areas, the operator panel, the
 * shoot and back buttons, the filter, sticker and tab panels, and three text labels. The two
 * inflate overloads end in bind, which resolves twelve required children in a fixed order. It
 * returns a binding only when all of them exist and otherwise throws with the name of the first id
 * that was missing. The binding's fields are final, so it is a fixed snapshot of one inflated view
 * tree.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.view.CameraTouchView;
import com.selterel.library.gallery.view.PanelContainerLayout;

/**
 * Its getRoot returns the root FrameLayout, so a fragment can hand that root back as its view.
 */
public final class VidGalleryCaptureFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bodyMask;

  /**
   * Declared as CameraTouchView, so the view under camera_touch_view must be that class or a
   * subclass. Otherwise the assignment from findChildViewById's generic result fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final CameraTouchView cameraTouchView;

  @NonNull
  public final FrameLayout cameraPreviewContainer;

  @NonNull
  public final FrameLayout operatorContainer;

  @NonNull
  public final ImageView cameraBack;

  @NonNull
  public final ImageView shootButton;

  @NonNull
  public final LinearLayout filterButtonLayout;

  @NonNull
  public final LinearLayout stickerButtonLayout;

  @NonNull
  public final PanelContainerLayout tabPanelLayout;

  @NonNull
  public final TextView beautyText;

  @NonNull
  public final TextView flipText;

  @NonNull
  public final TextView tipsText;

  /**
   * Takes every view without checks. Callers other than bind must supply non-null views of the
   * right types themselves.
   */
  public VidGalleryCaptureFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bodyMask, @NonNull CameraTouchView cameraTouchView,
      @NonNull FrameLayout cameraPreviewContainer, @NonNull FrameLayout operatorContainer,
      @NonNull ImageView cameraBack, @NonNull ImageView shootButton,
      @NonNull LinearLayout filterButtonLayout, @NonNull LinearLayout stickerButtonLayout,
      @NonNull PanelContainerLayout tabPanelLayout, @NonNull TextView beautyText,
      @NonNull TextView flipText, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.bodyMask = bodyMask;
    this.cameraTouchView = cameraTouchView;
    this.cameraPreviewContainer = cameraPreviewContainer;
    this.operatorContainer = operatorContainer;
    this.cameraBack = cameraBack;
    this.shootButton = shootButton;
    this.filterButtonLayout = filterButtonLayout;
    this.stickerButtonLayout = stickerButtonLayout;
    this.tabPanelLayout = tabPanelLayout;
    this.beautyText = beautyText;
    this.flipText = flipText;
    this.tipsText = tipsText;
  }

  /**
   * Returns the FrameLayout type rather than View, so callers can use FrameLayout methods without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidGalleryCaptureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidGalleryCaptureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflated root, not the parent, is what bind receives.
    // The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.vid_gallery_capture_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidGalleryCaptureFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in this order and stop at the first miss. If several views are absent, only the
    // earliest in this sequence is reported.
    missingId: {
      id = R.id.body_mask;
      ImageView bodyMask = ViewBindings.findChildViewById(rootView, id);
      if (bodyMask == null) {
        break missingId;
      }

      id = R.id.camera_touch_view;
      CameraTouchView cameraTouchView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTouchView == null) {
        break missingId;
      }

      id = R.id.fl_camera_preview;
      FrameLayout cameraPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewContainer == null) {
        break missingId;
      }

      id = R.id.fl_operator_container;
      FrameLayout operatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (operatorContainer == null) {
        break missingId;
      }

      id = R.id.iv_camera_back;
      ImageView cameraBack = ViewBindings.findChildViewById(rootView, id);
      if (cameraBack == null) {
        break missingId;
      }

      id = R.id.iv_camera_shoot_btn;
      ImageView shootButton = ViewBindings.findChildViewById(rootView, id);
      if (shootButton == null) {
        break missingId;
      }

      id = R.id.ll_filter_btn_layout;
      LinearLayout filterButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonLayout == null) {
        break missingId;
      }

      id = R.id.ll_sticker_btn_layout;
      LinearLayout stickerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerButtonLayout == null) {
        break missingId;
      }

      id = R.id.tab_panel_layout;
      PanelContainerLayout tabPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabPanelLayout == null) {
        break missingId;
      }

      id = R.id.text_beauty;
      TextView beautyText = ViewBindings.findChildViewById(rootView, id);
      if (beautyText == null) {
        break missingId;
      }

      id = R.id.text_flip;
      TextView flipText = ViewBindings.findChildViewById(rootView, id);
      if (flipText == null) {
        break missingId;
      }

      id = R.id.tv_text_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A missing child is therefore
      // reported before a root of the wrong type, which fails here with ClassCastException.
      return new VidGalleryCaptureFragmentBinding((FrameLayout) rootView, bodyMask, cameraTouchView,
          cameraPreviewContainer, operatorContainer, cameraBack, shootButton, filterButtonLayout,
          stickerButtonLayout, tabPanelLayout, beautyText, flipText, tipsText);
    }
    // Example: if body_mask is absent, the very first check breaks out with id set to body_mask.
    // The message names that entry even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
