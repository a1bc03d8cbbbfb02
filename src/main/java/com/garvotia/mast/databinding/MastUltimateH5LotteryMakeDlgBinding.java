/*
 * View binding for the mast_ultimate_h5_lottery_make_dlg layout, whose root is a ConstraintLayout.
 * inflate builds the views, and bind looks up six children by id in a fixed order. The first
 * missing one ends the lookup with a NullPointerException naming it, and a binding is returned
 * only when all are found. getRoot hands back the root.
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

public final class MastUltimateH5LotteryMakeDlgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopImg;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDoBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewContent;

  public MastUltimateH5LotteryMakeDlgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopImg,
      @NonNull TextView tvDesc, @NonNull TextView tvDoBtn,
      @NonNull TextView tvTitle, @NonNull View viewContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopImg = ivTopImg;
    this.tvDesc = tvDesc;
    this.tvDoBtn = tvDoBtn;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastUltimateH5LotteryMakeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastUltimateH5LotteryMakeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, then added by hand, so parent gives layout params; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.mast_ultimate_h5_lottery_make_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastUltimateH5LotteryMakeDlgBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control jumps past the return to the error path below, with id still
    // set to the view that was sought.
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

      id = R.id.tv_do_btn;
      TextView tvDoBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDoBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below it.
      return new MastUltimateH5LotteryMakeDlgBinding((ConstraintLayout) rootView, ivClose,
          ivTopImg, tvDesc, tvDoBtn, tvTitle, viewContent);
    }
    // Example: if tv_do_btn is absent, id is R.id.tv_do_btn and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
