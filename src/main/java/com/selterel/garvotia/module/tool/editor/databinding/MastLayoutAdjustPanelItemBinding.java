/*
 * Binds one item of the adjust panel list: a RelativeLayout root holding a click cover image and a
 * template preview image. Callers reach bind through either inflate method or call it on an
 * existing root. bind looks up both images by ID, and the root must be a RelativeLayout for its
 * cast to succeed.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class MastLayoutAdjustPanelItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView clickCoverView;

  /**
   * Bound from iv_template_preview_image and typed as AppCompatImageView, so the view under that
   * ID must be one.
   */
  @NonNull
  public final AppCompatImageView templatePreviewView;

  public MastLayoutAdjustPanelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClickCover, @NonNull AppCompatImageView ivTemplatePreviewImage) {
    this.rootView = rootView;
    this.clickCoverView = ivClickCover;
    this.templatePreviewView = ivTemplatePreviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastLayoutAdjustPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastLayoutAdjustPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the item root layout params from it, while attachToRoot false keeps the
    // returned view the item's own root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.mast_layout_adjust_panel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastLayoutAdjustPanelItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // iv_click_cover is checked first, so if both images are missing the error names
      // iv_click_cover.
      id = R.id.iv_click_cover;
      ImageView ivClickCover = ViewBindings.findChildViewById(rootView, id);
      if (ivClickCover == null) {
        break missingId;
      }

      id = R.id.iv_template_preview_image;
      AppCompatImageView ivTemplatePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplatePreviewImage == null) {
        break missingId;
      }

      return new MastLayoutAdjustPanelItemBinding((RelativeLayout) rootView, ivClickCover,
          ivTemplatePreviewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
