/*
 * Wraps the photo panel layout: a PanelTitleView header, a RecyclerView of preview images and a
 * TextView, all under a ConstraintLayout root. The inflate overloads inflate the layout and pass
 * the result to bind, which looks up panel_title, rv_preview_image_list and tv_cut_edit in that
 * order. A binding is built only when all three exist; otherwise the first missing id is turned
 * into its resource name and thrown in a NullPointerException.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.widget.component.view.PanelTitleView;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorPanelPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PanelTitleView panelTitle;

  @NonNull
  public final RecyclerView previewImageList;

  @NonNull
  public final TextView cutEdit;

  /**
   * Stores the references unchecked; bind supplies them only after each lookup succeeded.
   */
  public ModuleToolEditorPanelPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PanelTitleView panelTitle, @NonNull RecyclerView previewImageList,
      @NonNull TextView cutEdit) {
    this.root = rootView;
    this.panelTitle = panelTitle;
    this.previewImageList = previewImageList;
    this.cutEdit = cutEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorPanelPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorPanelPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_tool_editor_panel_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorPanelPhotoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.panel_title;
      PanelTitleView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.rv_preview_image_list;
      RecyclerView previewImageList = ViewBindings.findChildViewById(rootView, id);
      if (previewImageList == null) {
        break missingId;
      }

      id = R.id.tv_cut_edit;
      TextView cutEdit = ViewBindings.findChildViewById(rootView, id);
      if (cutEdit == null) {
        break missingId;
      }

      return new ModuleToolEditorPanelPhotoBinding((ConstraintLayout) rootView, panelTitle,
          previewImageList, cutEdit);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. It runs
    // only after a lookup failed, so the success path never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
