/*
 * Binds the child views of one inflated dialog layout to typed, final fields, so callers can reach
 * each child without their own id lookups. Both inflate overloads create the layout and hand its
 * root to bind, and bind can also be called on a root that already exists. bind looks up each
 * required child by id and throws on the first one that is absent. A returned binding therefore
 * never holds a null field.
 */
package com.garvotia.mast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvotia.mast.R;

public final class MastUltimateH5LotteryShareDlgBinding implements ViewBinding {
  /**
   * Returns the same object as getRoot, typed as ConstraintLayout instead of as a plain View.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopImg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInsBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWhatsappBtn;

  @NonNull
  public final View viewContent;

  /**
   * Stores the given references without checking them; bind is the path that ensures each one was
   * found in the layout.
   */
  public MastUltimateH5LotteryShareDlgBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopImg, @NonNull TextView tvDesc,
      @NonNull TextView tvInsBtn, @NonNull TextView tvTitle, @NonNull TextView tvWhatsappBtn,
      @NonNull View viewContent) {
    this.rootLayout = rootLayout;
    this.ivClose = ivClose;
    this.ivTopImg = ivTopImg;
    this.tvDesc = tvDesc;
    this.tvInsBtn = tvInsBtn;
    this.tvTitle = tvTitle;
    this.tvWhatsappBtn = tvWhatsappBtn;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MastUltimateH5LotteryShareDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastUltimateH5LotteryShareDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself; a non-null parent still gives
    // the inflated root layout params that suit that parent.
    View root = inflater.inflate(R.layout.mast_ultimate_h5_lottery_share_dlg, parent, false);
    // Attaching happens by hand after inflation, so attachToParent set to true with a null parent
    // throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastUltimateH5LotteryShareDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top_img;
      ImageView ivTopImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImg == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_ins_btn;
      TextView tvInsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvInsBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_whatsapp_btn;
      TextView tvWhatsappBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsappBtn == null) {
        break missingId;
      }

      id = R.id.view_content;
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException here, after every child was found.
      return new MastUltimateH5LotteryShareDlgBinding((ConstraintLayout) rootView, ivClose,
          ivTopImg, tvDesc, tvInsBtn, tvTitle, tvWhatsappBtn, viewContent);
    }
    // Turns the id left by the break into its resource name for the message; if iv_close and
    // iv_top_img are found but tv_desc is not, id still holds R.id.tv_desc and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
