/*
 * Wraps an inflated module_editor_rv_item_face tree in one object with final public fields: a
 * FrameLayout root holding two ImageViews, a TextView and two plain Views. inflate creates the
 * tree from the layout resource and passes it to bind. bind alone resolves the children, in a set
 * order, and either returns a complete binding or throws naming the first missing id.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleEditorRvItemFaceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBottomIndicate;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final TextView tvFaceEffectName;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; the same holds
   * for viewFaceMask.
   */
  @NonNull
  public final View viewFaceBorder;

  @NonNull
  public final View viewFaceMask;

  public ModuleEditorRvItemFaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBottomIndicate, @NonNull ImageView ivFace,
      @NonNull TextView tvFaceEffectName, @NonNull View viewFaceBorder,
      @NonNull View viewFaceMask) {
    this.rootView = rootView;
    this.ivBottomIndicate = ivBottomIndicate;
    this.ivFace = ivFace;
    this.tvFaceEffectName = tvFaceEffectName;
    this.viewFaceBorder = viewFaceBorder;
    this.viewFaceMask = viewFaceMask;
  }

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
  public static ModuleEditorRvItemFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent only shapes the root's layout params and the root is
   * returned detached. When it is true, parent must not be null.
   */
  @NonNull
  public static ModuleEditorRvItemFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_editor_rv_item_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEditorRvItemFaceBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup skip the constructor call and fall to the error
    // code, with id left at the view that failed.
    int id;
    missingId: {
      id = R.id.iv_bottom_indicate;
      ImageView ivBottomIndicate = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomIndicate == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.tv_face_effect_name;
      TextView tvFaceEffectName = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceEffectName == null) {
        break missingId;
      }

      id = R.id.view_face_border;
      View viewFaceBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewFaceBorder == null) {
        break missingId;
      }

      id = R.id.view_face_mask;
      View viewFaceMask = ViewBindings.findChildViewById(rootView, id);
      if (viewFaceMask == null) {
        break missingId;
      }

      return new ModuleEditorRvItemFaceBinding((FrameLayout) rootView, ivBottomIndicate, ivFace,
          tvFaceEffectName, viewFaceBorder, viewFaceMask);
    }
    // A missing view shows up here as an exception, never as a null field. For example, a tree
    // lacking view_face_mask fails after four good lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
