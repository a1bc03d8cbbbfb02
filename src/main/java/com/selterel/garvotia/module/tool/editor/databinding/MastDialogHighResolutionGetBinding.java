/*
 * Binds the high-resolution prompt dialog layout to typed fields for its close, cover, resolution
 * tag, export, later and title views. Both inflate methods end in bind, which looks up six
 * children by ID in a fixed order and builds the binding only when all are found. A missing child
 * ends in a NullPointerException naming its ID. A root that is not a LinearLayout fails the cast
 * in bind.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class MastDialogHighResolutionGetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeView;

  /**
   * Typed as ImageFilterView, so the view under iv_cover must be of that class; any other class
   * fails with ClassCastException when the generic lookup result is assigned in bind.
   */
  @NonNull
  public final ImageFilterView coverView;

  @NonNull
  public final ImageView resolutionTagView;

  @NonNull
  public final TextView exportView;

  @NonNull
  public final TextView laterView;

  @NonNull
  public final TextView titleView;

  public MastDialogHighResolutionGetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageFilterView ivCover,
      @NonNull ImageView ivResolutionTag, @NonNull TextView tvExport, @NonNull TextView tvLater,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeView = ivClose;
    this.coverView = ivCover;
    this.resolutionTagView = ivResolutionTag;
    this.exportView = tvExport;
    this.laterView = tvLater;
    this.titleView = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastDialogHighResolutionGetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root stays detached and
    // gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastDialogHighResolutionGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the inflated
    // root rather than parent. addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mast_dialog_high_resolution_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastDialogHighResolutionGetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookup order decides which ID is reported: if both tv_export and tv_title are missing, the
    // break after tv_export leaves id at tv_export.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_resolution_tag;
      ImageView ivResolutionTag = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionTag == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MastDialogHighResolutionGetBinding((LinearLayout) rootView, ivClose, ivCover,
          ivResolutionTag, tvExport, tvLater, tvTitle);
    }
    // Runs only after a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
