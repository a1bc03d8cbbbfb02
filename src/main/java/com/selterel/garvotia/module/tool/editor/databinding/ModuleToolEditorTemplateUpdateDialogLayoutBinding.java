/*
 * Wraps the update dialog layout: a ConstraintLayout root with a Button, two ImageViews and two
 * TextViews. Callers obtain the binding from an inflate overload or from bind on an existing view,
 * and inflation always routes through bind. bind resolves btn_update, iv_close, iv_update_flag,
 * tv_update_desc and tv_update_title in that order and constructs the binding only if all five are
 * present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorTemplateUpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView updateFlag;

  @NonNull
  public final TextView updateDesc;

  @NonNull
  public final TextView updateTitle;

  /**
   * The two TextView parameters share a type, as do the two ImageViews, so their positions must
   * match bind's call. Swapping them compiles but puts the wrong views into updateDesc and
   * updateTitle, or into closeIcon and updateFlag.
   */
  public ModuleToolEditorTemplateUpdateDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUpdate, @NonNull ImageView ivClose, @NonNull ImageView ivUpdateFlag,
      @NonNull TextView tvUpdateDesc, @NonNull TextView tvUpdateTitle) {
    this.root = rootView;
    this.updateButton = btnUpdate;
    this.closeIcon = ivClose;
    this.updateFlag = ivUpdateFlag;
    this.updateDesc = tvUpdateDesc;
    this.updateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorTemplateUpdateDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorTemplateUpdateDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_tool_editor_template_update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorTemplateUpdateDialogLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_update;
      // findChildViewById returns null both for an absent id and for a root that is not a
      // ViewGroup, and either case ends the block here.
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_update_flag;
      ImageView ivUpdateFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateFlag == null) {
        break missingId;
      }

      id = R.id.tv_update_desc;
      TextView tvUpdateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDesc == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      return new ModuleToolEditorTemplateUpdateDialogLayoutBinding((ConstraintLayout) rootView,
          btnUpdate, ivClose, ivUpdateFlag, tvUpdateDesc, tvUpdateTitle);
    }
    // Example: with btn_update and iv_close present but iv_update_flag missing, id holds
    // R.id.iv_update_flag and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
