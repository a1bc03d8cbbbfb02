/*
 * Gives typed, non-null references to the two child views of the
 * module_tool_editor_matting_preview_item layout, along with its RelativeLayout root. Inflate
 * builds the tree and passes the root to bind. Bind finds bg_layout and then
 * iv_template_preview_image, and builds the binding only when both exist; otherwise it throws,
 * naming the first id not found.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorMattingPreviewItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bgLayout;

  @NonNull
  public final AppCompatImageView ivTemplatePreviewImage;

  /**
   * Only stores the given views; bind is what guarantees they are non-null before calling this.
   */
  public ModuleToolEditorMattingPreviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgLayout, @NonNull AppCompatImageView ivTemplatePreviewImage) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.ivTemplatePreviewImage = ivTemplatePreviewImage;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToolEditorMattingPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorMattingPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item's root rather than parent; parent must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.module_tool_editor_matting_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorMattingPreviewItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break here skips the return, so a binding is built only when both lookups succeed.
    missingId: {
      id = R.id.bg_layout;
      RelativeLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.iv_template_preview_image;
      AppCompatImageView ivTemplatePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplatePreviewImage == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ModuleToolEditorMattingPreviewItemBinding((RelativeLayout) rootView, bgLayout,
          ivTemplatePreviewImage);
    }
    // Reached only through a break, with id holding the first id that had no matching child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
