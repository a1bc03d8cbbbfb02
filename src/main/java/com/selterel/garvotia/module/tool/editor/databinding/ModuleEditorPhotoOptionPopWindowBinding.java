/*
 * Gives typed references to the views of the module_editor_photo_option_pop_window layout: a
 * LinearLayout root, a ConstraintLayout, three LinearLayouts and a TextView. inflate builds the
 * tree and always ends by passing the root to bind, and bind can also be called on an existing
 * tree. bind resolves each child by id in a fixed order and throws on the first absent one, so no
 * instance it returns holds a missing view.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleEditorPhotoOptionPopWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAdjustParent;

  @NonNull
  public final LinearLayout llAdjust;

  @NonNull
  public final LinearLayout llChange;

  @NonNull
  public final LinearLayout llCrop;

  @NonNull
  public final TextView tvAdjustNew;

  public ModuleEditorPhotoOptionPopWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAdjustParent, @NonNull LinearLayout llAdjust,
      @NonNull LinearLayout llChange, @NonNull LinearLayout llCrop, @NonNull TextView tvAdjustNew) {
    this.rootView = rootView;
    this.clAdjustParent = clAdjustParent;
    this.llAdjust = llAdjust;
    this.llChange = llChange;
    this.llCrop = llCrop;
    this.tvAdjustNew = tvAdjustNew;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEditorPhotoOptionPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to the inflater while not attaching lets it build the root's layout params for
   * parent. Attaching is then done by hand below, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ModuleEditorPhotoOptionPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_editor_photo_option_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEditorPhotoOptionPopWindowBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break the message below names exactly
    // the view that failed.
    int id;
    missingId: {
      id = R.id.cl_adjust_parent;
      ConstraintLayout clAdjustParent = ViewBindings.findChildViewById(rootView, id);
      if (clAdjustParent == null) {
        break missingId;
      }

      id = R.id.ll_adjust;
      LinearLayout llAdjust = ViewBindings.findChildViewById(rootView, id);
      if (llAdjust == null) {
        break missingId;
      }

      id = R.id.ll_change;
      LinearLayout llChange = ViewBindings.findChildViewById(rootView, id);
      if (llChange == null) {
        break missingId;
      }

      id = R.id.ll_crop;
      LinearLayout llCrop = ViewBindings.findChildViewById(rootView, id);
      if (llCrop == null) {
        break missingId;
      }

      id = R.id.tv_adjust_new;
      TextView tvAdjustNew = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustNew == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after all five
      // lookups have passed.
      return new ModuleEditorPhotoOptionPopWindowBinding((LinearLayout) rootView, clAdjustParent,
          llAdjust, llChange, llCrop, tvAdjustNew);
    }
    // For example, if cl_adjust_parent is found but ll_adjust is not, id is still R.id.ll_adjust
    // and the exception carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
