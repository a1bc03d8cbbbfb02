/*
 * Binds the library_detain_dialog layout: a LinearLayout root holding a RelativeLayout button
 * area, an inner LinearLayout, a Lottie animation view and two TextViews. The inflate overloads
 * create the tree and pass it to bind. bind resolves the five children in a fixed order and builds
 * the binding only when all are found; otherwise it throws with the name of the first missing ID.
 * getRoot() and getRootView() return the same LinearLayout.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.base.R;

public final class LibraryDetainDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout okButtonLayout;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final LottieAnimationView lottieArrow;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dismissText;

  public LibraryDetainDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout okButtonLayout, @NonNull LinearLayout dialogLayout,
      @NonNull LottieAnimationView lottieArrow, @NonNull TextView description,
      @NonNull TextView dismissText) {
    this.rootView = rootView;
    this.okButtonLayout = okButtonLayout;
    this.dialogLayout = dialogLayout;
    this.lottieArrow = lottieArrow;
    this.description = description;
    this.dismissText = dismissText;
  }

  /**
   * Returns the same object as getRoot(), typed as LinearLayout so callers can use it without a
   * cast.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDetainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the returned root has no container layout params until
    // a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryDetainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_detain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryDetainDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_ok is read as a RelativeLayout. The layout must give that ID to a RelativeLayout, or
      // the generic result of findChildViewById fails with ClassCastException at this assignment.
      id = R.id.btn_ok;
      RelativeLayout okButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (okButtonLayout == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.lottie_arrow;
      LottieAnimationView lottieArrow = ViewBindings.findChildViewById(rootView, id);
      if (lottieArrow == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_dismiss;
      TextView dismissText = ViewBindings.findChildViewById(rootView, id);
      if (dismissText == null) {
        break missingId;
      }

      return new LibraryDetainDialogBinding((LinearLayout) rootView, okButtonLayout, dialogLayout,
          lottieArrow, description, dismissText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
