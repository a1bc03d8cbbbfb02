/*
 * Gives the editor guide screen's layout typed, final fields for its root and the children it
 * needs, so callers need no id lookups. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each required child in a fixed order and builds the object, or
 * throws on the first child it cannot find. The fields are set once in the constructor, so a
 * binding only ever reflects the view tree it was built from.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleTooEditorGuideActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnOk;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Holds the same object as rootView, because bind casts the root rather than finding it by id.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RelativeLayout progressVideoLoading;

  @NonNull
  public final TextView textViewCreate;

  public ModuleTooEditorGuideActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnOk, @NonNull ImageView ivBack, @NonNull ImageView ivGuide,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout progressVideoLoading, @NonNull TextView textViewCreate) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivBack = ivBack;
    this.ivGuide = ivGuide;
    this.llTitle = llTitle;
    this.mainView = mainView;
    this.progressVideoLoading = progressVideoLoading;
    this.textViewCreate = textViewCreate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is attached
   * to nothing.
   */
  @NonNull
  public static ModuleTooEditorGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTooEditorGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only supplies layout params for
    // the root, and attaching happens separately below, so bind receives the inflated root in both
    // cases.
    View root = inflater.inflate(R.layout.module_too_editor_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTooEditorGuideActivityBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    // The id is assigned before each lookup, so when the block is left early it still holds the id
    // of the child that failed.
    missingId: {
      id = R.id.btn_ok;
      LinearLayout btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is cast here instead.
      // A root that is not a RelativeLayout throws ClassCastException rather than the missing-view
      // error.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.progress_video_loading;
      RelativeLayout progressVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressVideoLoading == null) {
        break missingId;
      }

      id = R.id.textViewCreate;
      TextView textViewCreate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreate == null) {
        break missingId;
      }

      return new ModuleTooEditorGuideActivityBinding((RelativeLayout) rootView, btnOk, ivBack,
          ivGuide, llTitle, mainView, progressVideoLoading, textViewCreate);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
