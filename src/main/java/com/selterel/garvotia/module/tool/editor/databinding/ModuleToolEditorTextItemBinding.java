/*
 * Gives typed access to a text item layout: a FrameLayout root holding a FrameLayout background
 * and a TextView. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up each child by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorTextItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTextEditBg;

  @NonNull
  public final TextView tvEditName;

  public ModuleToolEditorTextItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTextEditBg, @NonNull TextView tvEditName) {
    this.rootView = rootView;
    this.flTextEditBg = flTextEditBg;
    this.tvEditName = tvEditName;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToolEditorTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than parent, while parent still
    // supplies layout params. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.module_tool_editor_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorTextItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id on the view that was missing. If
    // fl_text_edit_bg is found but tv_edit_name is not, the message ends in id/tv_edit_name.
    missingId: {
      id = R.id.fl_text_edit_bg;
      FrameLayout flTextEditBg = ViewBindings.findChildViewById(rootView, id);
      if (flTextEditBg == null) {
        break missingId;
      }

      id = R.id.tv_edit_name;
      TextView tvEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditName == null) {
        break missingId;
      }

      return new ModuleToolEditorTextItemBinding((FrameLayout) rootView, flTextEditBg, tvEditName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
