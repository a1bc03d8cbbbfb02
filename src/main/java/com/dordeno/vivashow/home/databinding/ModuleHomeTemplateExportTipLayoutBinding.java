/*
 * Binds the export tip layout: a FrameLayout root holding a CardView, two TextViews used as
 * buttons, an AppCompatImageView and a tip TextView. inflate passes the new root to bind, or bind
 * is called on a root inflated elsewhere. bind fetches the five children in a fixed order and
 * returns a binding only when all are present. Otherwise it stops at the first absent one and
 * throws with its name. The fields are final, so one binding stays tied to the view tree it was
 * built from.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

/**
 * A view binding class for the layout: <code>module_home_template_export_tip_layout.xml</code>
 */
public final class ModuleHomeTemplateExportTipLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CardView cvExportTipContainer;

  @NonNull
  public final AppCompatImageView ivThumbUploadSuccess;

  @NonNull
  public final TextView tvExportTip;

  public ModuleHomeTemplateExportTipLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull CardView cvExportTipContainer, @NonNull AppCompatImageView ivThumbUploadSuccess,
      @NonNull TextView tvExportTip) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cvExportTipContainer = cvExportTipContainer;
    this.ivThumbUploadSuccess = ivThumbUploadSuccess;
    this.tvExportTip = tvExportTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeTemplateExportTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the XML root do not become layout params, and
    // the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeTemplateExportTipLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done separately below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_home_template_export_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeTemplateExportTipLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Checks run in the listed order. With btn_cancel present and btn_confirm absent, the message
    // names btn_confirm even if later views are missing too.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cv_export_tip_container;
      CardView cvExportTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvExportTipContainer == null) {
        break missingId;
      }

      id = R.id.iv_thumb_upload_success;
      AppCompatImageView ivThumbUploadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbUploadSuccess == null) {
        break missingId;
      }

      id = R.id.tv_export_tip;
      TextView tvExportTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExportTip == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a FrameLayout.
      return new ModuleHomeTemplateExportTipLayoutBinding((FrameLayout) rootView, btnCancel,
          btnConfirm, cvExportTipContainer, ivThumbUploadSuccess, tvExportTip);
    }
    // getResourceName gives the id's package, type and entry, in the form
    // package:id/tv_export_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
