/*
 * Binds the multi-face effect popup layout, whose LinearLayout root holds one image bound by ID.
 * Both inflate methods end in bind, which throws a NullPointerException naming
 * iv_rotate_guide_bottom if that child is missing.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleEditorMultiFaceEffectPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView rotateGuideBottomView;

  public ModuleEditorMultiFaceEffectPopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRotateGuideBottom) {
    this.rootView = rootView;
    this.rotateGuideBottomView = ivRotateGuideBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEditorMultiFaceEffectPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEditorMultiFaceEffectPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the popup's own root comes back for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.module_editor_multi_face_effect_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEditorMultiFaceEffectPopBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block, so the lookup and its failure are handled in
    // place.
    int id = R.id.iv_rotate_guide_bottom;
    ImageView ivRotateGuideBottom = ViewBindings.findChildViewById(rootView, id);
    if (ivRotateGuideBottom == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ModuleEditorMultiFaceEffectPopBinding((LinearLayout) rootView, ivRotateGuideBottom);
  }
}
