/*
 * Binds the skip dialog layout, exposing a check box, a blank RelativeLayout, cancel and next text
 * views and a background view under a RelativeLayout root. The inflate overloads delegate to bind,
 * which looks up each child in a fixed order and throws on the first one that is missing.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

public final class DialogSkipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final RelativeLayout rlBlank;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View vBg;

  public DialogSkipBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cb,
      @NonNull RelativeLayout rlBlank, @NonNull TextView tvCancel, @NonNull TextView tvNext,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.cb = cb;
    this.rlBlank = rlBlank;
    this.tvCancel = tvCancel;
    this.tvNext = tvNext;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view manually when asked to, so bind sees the dialog's
    // own root. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_skip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cb, rl_blank, tv_cancel, tv_next, v_bg; the first null jumps past
    // the constructor, so for example a missing tv_next is reported even if v_bg is missing too.
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.rl_blank;
      RelativeLayout rlBlank = ViewBindings.findChildViewById(rootView, id);
      if (rlBlank == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root must be a RelativeLayout or the
      // cast throws.
      return new DialogSkipBinding((RelativeLayout) rootView, cb, rlBlank, tvCancel, tvNext, vBg);
    }
    // Turns the failing numeric id into its resource name so the error message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
