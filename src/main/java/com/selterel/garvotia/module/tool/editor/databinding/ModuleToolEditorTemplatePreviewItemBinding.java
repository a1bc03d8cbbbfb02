/*
 * Wraps one preview item layout: a RelativeLayout root holding two ImageViews and an
 * ImageFilterView. The inflate overloads inflate that layout and hand the root to bind. bind
 * resolves iv_click_cover, iv_placeholder and iv_template_preview_image in that order and
 * constructs the binding only if all three exist; the first missing one is reported by resource
 * name in a NullPointerException.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorTemplatePreviewItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView clickCover;

  @NonNull
  public final ImageView placeholder;

  @NonNull
  public final ImageFilterView previewImage;

  /**
   * Field names shorten the ids: clickCover comes from iv_click_cover, placeholder from
   * iv_placeholder and previewImage from iv_template_preview_image.
   */
  public ModuleToolEditorTemplatePreviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClickCover, @NonNull ImageView ivPlaceholder,
      @NonNull ImageFilterView ivTemplatePreviewImage) {
    this.root = rootView;
    this.clickCover = ivClickCover;
    this.placeholder = ivPlaceholder;
    this.previewImage = ivTemplatePreviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorTemplatePreviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorTemplatePreviewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only supplies layout parameters;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.module_tool_editor_template_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorTemplatePreviewItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_click_cover;
      ImageView clickCover = ViewBindings.findChildViewById(rootView, id);
      if (clickCover == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.iv_template_preview_image;
      ImageFilterView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new ModuleToolEditorTemplatePreviewItemBinding((RelativeLayout) rootView, clickCover,
          placeholder, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
