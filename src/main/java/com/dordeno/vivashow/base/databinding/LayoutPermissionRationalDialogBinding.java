/*
 * Gives typed access to the layout_permission_rational_dialog layout: a LinearLayout root with
 * allow and deny text views plus a title and a description text. Either inflate path ends in bind,
 * which resolves the four children in order and builds the binding only if all are present.
 * Otherwise it throws with the first missing id.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class LayoutPermissionRationalDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvDeny;

  @NonNull
  public final TextView tvPermsDes2;

  @NonNull
  public final TextView tvPermsTitle2;

  public LayoutPermissionRationalDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAllow, @NonNull TextView tvDeny, @NonNull TextView tvPermsDes2,
      @NonNull TextView tvPermsTitle2) {
    this.rootView = rootView;
    this.tvAllow = tvAllow;
    this.tvDeny = tvDeny;
    this.tvPermsDes2 = tvPermsDes2;
    this.tvPermsTitle2 = tvPermsTitle2;
  }

  /**
   * Same instance as getRoot, returned as LinearLayout.
   */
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
  public static LayoutPermissionRationalDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break carries the failing id to the exit. If tv_allow
    // and tv_deny are found but tv_perms_des2 is not, the message names tv_perms_des2 and
    // tv_perms_title2 is never checked.
    missingId: {
      id = R.id.tv_allow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tv_deny;
      TextView tvDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvDeny == null) {
        break missingId;
      }

      id = R.id.tv_perms_des2;
      TextView tvPermsDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermsDes2 == null) {
        break missingId;
      }

      id = R.id.tv_perms_title2;
      TextView tvPermsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermsTitle2 == null) {
        break missingId;
      }

      // Reached only when all four text views exist; the cast requires a LinearLayout root.
      return new LayoutPermissionRationalDialogBinding((LinearLayout) rootView, tvAllow, tvDeny,
          tvPermsDes2, tvPermsTitle2);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPermissionRationalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionRationalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind expects. An
    // attach is done afterwards by addView, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_permission_rational_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
