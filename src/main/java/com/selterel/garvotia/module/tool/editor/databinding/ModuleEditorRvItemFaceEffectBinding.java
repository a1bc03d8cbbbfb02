/*
 * Gives typed access to the module_editor_rv_item_face_effect layout: a LinearLayout root holding
 * two ImageViews and a TextView. Views arrive either through inflate, which builds the tree and
 * hands it to bind, or through bind on a tree built elsewhere. bind checks all three ids before
 * calling the constructor, so no instance it returns holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleEditorRvItemFaceEffectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEffectImg;

  @NonNull
  public final ImageView ivEffectImgMask;

  @NonNull
  public final TextView tvEffectTitle;

  /**
   * Stores the views unchecked; only bind ensures they are non-null.
   */
  public ModuleEditorRvItemFaceEffectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEffectImg, @NonNull ImageView ivEffectImgMask,
      @NonNull TextView tvEffectTitle) {
    this.rootView = rootView;
    this.ivEffectImg = ivEffectImg;
    this.ivEffectImgMask = ivEffectImgMask;
    this.tvEffectTitle = tvEffectTitle;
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

  /**
   * Same as inflate(inflater, null, false): the root comes back with no parent.
   */
  @NonNull
  public static ModuleEditorRvItemFaceEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEditorRvItemFaceEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_editor_rv_item_face_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEditorRvItemFaceEffectBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so the error can name only iv_effect_img, iv_effect_img_mask or
    // tv_effect_title, whichever fails first.
    int id;
    missingId: {
      id = R.id.iv_effect_img;
      ImageView ivEffectImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEffectImg == null) {
        break missingId;
      }

      id = R.id.iv_effect_img_mask;
      ImageView ivEffectImgMask = ViewBindings.findChildViewById(rootView, id);
      if (ivEffectImgMask == null) {
        break missingId;
      }

      id = R.id.tv_effect_title;
      TextView tvEffectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after the lookups
      // have passed.
      return new ModuleEditorRvItemFaceEffectBinding((LinearLayout) rootView, ivEffectImg,
          ivEffectImgMask, tvEffectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
