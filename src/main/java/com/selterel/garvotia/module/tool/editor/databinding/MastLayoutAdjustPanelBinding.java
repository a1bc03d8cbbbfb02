/*
 * Binds the adjust panel layout: a close button, a PanelTitleView header, a RecyclerView for
 * preview images, and done and reset text views. Callers inflate through either inflate method or
 * pass an existing root to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first missing ID. The root is cast to ConstraintLayout, so it
 * must be one.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.widget.component.view.PanelTitleView;
import com.selterel.garvotia.module.tool.editor.R;

public final class MastLayoutAdjustPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  /**
   * PanelTitleView comes from the shared widget library, and the view under panel_title must be of
   * that class for the assignment in bind to succeed.
   */
  @NonNull
  public final PanelTitleView panelTitleView;

  /**
   * Bound from rv_preview_image_list. The binding sets no adapter or layout manager, so the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView previewListView;

  @NonNull
  public final TextView allDoneView;

  @NonNull
  public final TextView resetView;

  public MastLayoutAdjustPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull PanelTitleView panelTitle,
      @NonNull RecyclerView rvPreviewImageList, @NonNull TextView tvAllDone,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.closeView = ivClose;
    this.panelTitleView = panelTitle;
    this.previewListView = rvPreviewImageList;
    this.allDoneView = tvAllDone;
    this.resetView = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastLayoutAdjustPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastLayoutAdjustPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root. The addView below attaches
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.mast_layout_adjust_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastLayoutAdjustPanelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // If ivClose and panelTitle are found but rv_preview_image_list is not, the break leaves id at
    // rv_preview_image_list and the message names it.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.panel_title;
      PanelTitleView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.rv_preview_image_list;
      RecyclerView rvPreviewImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviewImageList == null) {
        break missingId;
      }

      id = R.id.tv_all_done;
      TextView tvAllDone = ViewBindings.findChildViewById(rootView, id);
      if (tvAllDone == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Reached only when all five views were found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MastLayoutAdjustPanelBinding((ConstraintLayout) rootView, ivClose, panelTitle,
          rvPreviewImageList, tvAllDone, tvReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
