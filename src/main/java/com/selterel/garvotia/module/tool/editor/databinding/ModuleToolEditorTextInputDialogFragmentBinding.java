/*
 * Binds the four child views of the text input dialog layout, and its FrameLayout root, to final
 * fields. Both inflate methods end in bind. bind looks up et_input, iv_input_cancel, iv_input_done
 * and tv_input_num below the root in that order, and builds the binding only if all four exist.
 * Otherwise it throws an exception naming the first missing one.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorTextInputDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivInputCancel;

  @NonNull
  public final ImageView ivInputDone;

  @NonNull
  public final TextView tvInputNum;

  public ModuleToolEditorTextInputDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivInputCancel, @NonNull ImageView ivInputDone,
      @NonNull TextView tvInputNum) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivInputCancel = ivInputCancel;
    this.ivInputDone = ivInputDone;
    this.tvInputNum = tvInputNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ModuleToolEditorTextInputDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorTextInputDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters that match the
    // parent. Attachment, if requested, happens in the next step, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.module_tool_editor_text_input_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorTextInputDialogFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Setting id before each lookup lets the error below name the view whose lookup failed.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_input_cancel;
      ImageView ivInputCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivInputCancel == null) {
        break missingId;
      }

      id = R.id.iv_input_done;
      ImageView ivInputDone = ViewBindings.findChildViewById(rootView, id);
      if (ivInputDone == null) {
        break missingId;
      }

      id = R.id.tv_input_num;
      TextView tvInputNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNum == null) {
        break missingId;
      }

      // The root is cast to FrameLayout with no check, so a root of another type throws
      // ClassCastException here.
      return new ModuleToolEditorTextInputDialogFragmentBinding((FrameLayout) rootView, etInput,
          ivInputCancel, ivInputDone, tvInputNum);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
