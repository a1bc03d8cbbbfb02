/*
 * Gives the go-to-cut-edit dialog layout typed, final fields for its FrameLayout root and its
 * close button, hint image and four text views. Either inflate overload inflates the layout and
 * passes the root to bind. bind checks the six children in a fixed order, from the close button to
 * the title. It returns a binding only when all six are found, and otherwise throws naming the
 * first one missing.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolDialogGotoCutEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  public ModuleToolDialogGotoCutEditBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton ivClose, @NonNull ImageView ivHint, @NonNull TextView tvBottomHint,
      @NonNull TextView tvContent, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHint = ivHint;
    this.tvBottomHint = tvBottomHint;
    this.tvContent = tvContent;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, leaving the caller to add getRoot() to a container or hand
   * it to a dialog.
   */
  @NonNull
  public static ModuleToolDialogGotoCutEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolDialogGotoCutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. It is done afterwards when attachToParent is set,
    // and the parent, if any, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.module_tool_dialog_goto_cut_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolDialogGotoCutEditBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    // Lookups run in declaration order and each overwrites id first. If both the close button and
    // the title are absent, the error names the close button's id.
    missingId: {
      id = R.id.iv_close;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_bottom_hint;
      TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHint == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast, not searched for. A layout whose root is not a FrameLayout fails
      // here with ClassCastException once all children are found.
      return new ModuleToolDialogGotoCutEditBinding((FrameLayout) rootView, ivClose, ivHint,
          tvBottomHint, tvContent, tvSubmit, tvTitle);
    }
    // The message carries the resource name instead of the raw integer, so the failing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
