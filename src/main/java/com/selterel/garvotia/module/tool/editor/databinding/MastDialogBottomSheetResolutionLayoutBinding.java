/*
 * Binds the views of the resolution bottom sheet layout to typed final fields, so callers reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which resolves eight
 * children by ID and hands them to the constructor. The root must be a ConstraintLayout, because
 * bind casts it. A binding only holds these view references and keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class MastDialogBottomSheetResolutionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView leftView;

  @NonNull
  public final ImageView rightView;

  /**
   * Field names drop the ID prefixes: this field holds the view with ID ll_1080p, and the next two
   * hold ll_480p and ll_720p, which the constructor takes in that same 1080p, 480p, 720p order.
   */
  @NonNull
  public final LinearLayout layout1080p;

  @NonNull
  public final LinearLayout layout480p;

  @NonNull
  public final LinearLayout layout720p;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView titleView;

  public MastDialogBottomSheetResolutionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LinearLayout ll1080p, @NonNull LinearLayout ll480p, @NonNull LinearLayout ll720p,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeView = ivClose;
    this.leftView = ivLeft;
    this.rightView = ivRight;
    this.layout1080p = ll1080p;
    this.layout480p = ll480p;
    this.layout720p = ll720p;
    this.descView = tvDesc;
    this.titleView = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastDialogBottomSheetResolutionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastDialogBottomSheetResolutionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the inflated root, which bind needs; with true, inflate would return
    // parent instead. parent must be non-null whenever attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.mast_dialog_bottom_sheet_resolution_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastDialogBottomSheetResolutionLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each lookup stores its ID before searching, so a break leaves id naming the first missing
    // view in this order. For example, if iv_close is found but iv_left is not, the error names
    // iv_left even when later views are also missing.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_1080p;
      LinearLayout ll1080p = ViewBindings.findChildViewById(rootView, id);
      if (ll1080p == null) {
        break missingId;
      }

      id = R.id.ll_480p;
      LinearLayout ll480p = ViewBindings.findChildViewById(rootView, id);
      if (ll480p == null) {
        break missingId;
      }

      id = R.id.ll_720p;
      LinearLayout ll720p = ViewBindings.findChildViewById(rootView, id);
      if (ll720p == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new MastDialogBottomSheetResolutionLayoutBinding((ConstraintLayout) rootView, ivClose,
          ivLeft, ivRight, ll1080p, ll480p, ll720p, tvDesc, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows the
    // layout's ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
