/*
 * Inflates the vid_dialog_simple layout, or wraps a view from it, and exposes its RelativeLayout
 * root with seven child views: a plain View, a LinearLayout and five TextViews. Every inflate ends
 * in bind, which looks the children up by id one after another and stops at the first one absent.
 * In that case it throws NullPointerException carrying that id's resource name, so a binding
 * object exists only when all seven views were found.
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

import com.dordeno.vivashow.base.R;

public final class VidDialogSimpleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View baseView;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextView tvContent1Dialog;

  @NonNull
  public final TextView tvContent2Dialog;

  @NonNull
  public final TextView tvTitle2Dialog;

  @NonNull
  public final TextView tvLeftDialog;

  @NonNull
  public final TextView tvRightDialog;

  public VidDialogSimpleBinding(@NonNull RelativeLayout rootView, @NonNull View baseView,
      @NonNull LinearLayout llDialog, @NonNull TextView tvContent1Dialog,
      @NonNull TextView tvContent2Dialog, @NonNull TextView tvTitle2Dialog,
      @NonNull TextView tvLeftDialog, @NonNull TextView tvRightDialog) {
    this.rootView = rootView;
    this.baseView = baseView;
    this.llDialog = llDialog;
    this.tvContent1Dialog = tvContent1Dialog;
    this.tvContent2Dialog = tvContent2Dialog;
    this.tvTitle2Dialog = tvTitle2Dialog;
    this.tvLeftDialog = tvLeftDialog;
    this.tvRightDialog = tvRightDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidDialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidDialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root, then attaches it by hand; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vid_dialog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidDialogSimpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before searching, so when several views are missing the first in this
      // order is reported. For example, with both ll_dialog and tv_right_dialog absent, the
      // message names ll_dialog.
      id = R.id.baseView;
      View baseView = ViewBindings.findChildViewById(rootView, id);
      if (baseView == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_1_content_dialog;
      // If a view with this id exists but is not a TextView, the implicit cast fails with
      // ClassCastException instead of reaching the missing-view path.
      TextView tvContent1Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Dialog == null) {
        break missingId;
      }

      id = R.id.tv_2_content_dialog;
      TextView tvContent2Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Dialog == null) {
        break missingId;
      }

      id = R.id.tv_2_title_dialog;
      TextView tvTitle2Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2Dialog == null) {
        break missingId;
      }

      id = R.id.tv_left_dialog;
      TextView tvLeftDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDialog == null) {
        break missingId;
      }

      id = R.id.tv_right_dialog;
      TextView tvRightDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDialog == null) {
        break missingId;
      }

      // All seven lookups succeeded. A root that is not a RelativeLayout still fails here with
      // ClassCastException.
      return new VidDialogSimpleBinding((RelativeLayout) rootView, baseView, llDialog,
          tvContent1Dialog, tvContent2Dialog, tvTitle2Dialog, tvLeftDialog, tvRightDialog);
    }
    // id still holds the id whose lookup returned null, which getResourceName turns into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
