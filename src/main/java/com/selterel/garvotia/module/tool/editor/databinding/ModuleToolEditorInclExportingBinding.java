/*
 * Binds the export progress overlay. Its ConstraintLayout root carries an ad image, a close image,
 * a Lottie export animation, a guideline, a banner ad container and four text views. bind takes
 * the root itself as the loading view and finds the other nine views below it by ID, so root and
 * exportLoadingView always refer to the same object. A missing child ends the lookup and raises an
 * exception naming that view's ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorInclExportingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root. Changing this view, for example its visibility, changes the whole
   * overlay.
   */
  @NonNull
  public final ConstraintLayout exportLoadingView;

  @NonNull
  public final ImageView adDefault;

  @NonNull
  public final ImageView exportingClose;

  @NonNull
  public final LottieAnimationView exportView;

  /**
   * A Guideline only positions sibling views inside the ConstraintLayout. It is still required
   * here: if it is removed from the layout, bind fails.
   */
  @NonNull
  public final Guideline helpLine;

  @NonNull
  public final LinearLayout exportingBannerAd;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView exportHint;

  @NonNull
  public final TextView exportProgress;

  @NonNull
  public final TextView exportingTitle;

  public ModuleToolEditorInclExportingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExportLoadingView, @NonNull ImageView ivAdDefault,
      @NonNull ImageView ivExportingClose, @NonNull LottieAnimationView lavExportView,
      @NonNull Guideline lineHelp, @NonNull LinearLayout llExportingBannerAd,
      @NonNull TextView tvCopy, @NonNull TextView tvExportHint, @NonNull TextView tvExportProgress,
      @NonNull TextView tvExportingTitle) {
    this.root = rootView;
    this.exportLoadingView = clExportLoadingView;
    this.adDefault = ivAdDefault;
    this.exportingClose = ivExportingClose;
    this.exportView = lavExportView;
    this.helpLine = lineHelp;
    this.exportingBannerAd = llExportingBannerAd;
    this.copy = tvCopy;
    this.exportHint = tvExportHint;
    this.exportProgress = tvExportProgress;
    this.exportingTitle = tvExportingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorInclExportingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorInclExportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the flag is applied by the addView call below.
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.module_tool_editor_incl_exporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorInclExportingBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast before any child is searched, so a root that is not a ConstraintLayout
    // throws ClassCastException even if every child exists. findChildViewById searches only views
    // below the root, so the root cannot be found through it.
    missingId: {
      // The root view doubles as the export loading container.
      ConstraintLayout clExportLoadingView = (ConstraintLayout) rootView;

      // From here on, each lookup sets id first. If tv_copy is the first absent view, the break
      // leaves id at R.id.tv_copy, and the three text views after it are never searched.
      id = R.id.iv_ad_default;
      ImageView ivAdDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivAdDefault == null) {
        break missingId;
      }

      id = R.id.iv_exporting_close;
      ImageView ivExportingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivExportingClose == null) {
        break missingId;
      }

      id = R.id.lav_export_view;
      LottieAnimationView lavExportView = ViewBindings.findChildViewById(rootView, id);
      if (lavExportView == null) {
        break missingId;
      }

      id = R.id.line_help;
      Guideline lineHelp = ViewBindings.findChildViewById(rootView, id);
      if (lineHelp == null) {
        break missingId;
      }

      id = R.id.ll_exporting_banner_ad;
      LinearLayout llExportingBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (llExportingBannerAd == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_export_hint;
      TextView tvExportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExportHint == null) {
        break missingId;
      }

      id = R.id.tv_export_progress;
      TextView tvExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvExportProgress == null) {
        break missingId;
      }

      id = R.id.tv_exporting_title;
      TextView tvExportingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExportingTitle == null) {
        break missingId;
      }

      // The root is passed twice, once for each of the two fields. That is why the constructor
      // takes eleven views for ten distinct objects.
      return new ModuleToolEditorInclExportingBinding((ConstraintLayout) rootView,
          clExportLoadingView, ivAdDefault, ivExportingClose, lavExportView, lineHelp,
          llExportingBannerAd, tvCopy, tvExportHint, tvExportProgress, tvExportingTitle);
    }
    // The message holds the full resource name of the first missing ID, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
