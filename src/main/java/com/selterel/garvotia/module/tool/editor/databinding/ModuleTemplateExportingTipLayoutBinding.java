/*
 * Binds the module_template_exporting_tip_layout tree: a FrameLayout root containing a TextView, a
 * CardView, an AppCompatImageView and a second TextView. Both inflate overloads end in bind, which
 * finds each view below the root in field order and constructs the binding only once all four are
 * present. A missing view ends the process with a NullPointerException carrying that view's
 * resource name.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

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

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleTemplateExportingTipLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as TextView, so a view of another class under this id makes bind throw
   * ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CardView cvExportTipContainer;

  @NonNull
  public final AppCompatImageView ivThumbUploadSuccess;

  @NonNull
  public final TextView tvExportTip;

  public ModuleTemplateExportingTipLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnConfirm, @NonNull CardView cvExportTipContainer,
      @NonNull AppCompatImageView ivThumbUploadSuccess, @NonNull TextView tvExportTip) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cvExportTipContainer = cvExportTipContainer;
    this.ivThumbUploadSuccess = ivThumbUploadSuccess;
    this.tvExportTip = tvExportTip;
  }

  /**
   * Same reference as getRoot, typed as FrameLayout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleTemplateExportingTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTemplateExportingTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the new root rather than parent. The addView
    // below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.module_template_exporting_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTemplateExportingTipLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the code after the block knows which view was missing.
    int id;
    missingId: {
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

      return new ModuleTemplateExportingTipLayoutBinding((FrameLayout) rootView, btnConfirm,
          cvExportTipContainer, ivThumbUploadSuccess, tvExportTip);
    }
    // For example, with every view but tv_export_tip present, the first three checks pass and this
    // reports tv_export_tip's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
