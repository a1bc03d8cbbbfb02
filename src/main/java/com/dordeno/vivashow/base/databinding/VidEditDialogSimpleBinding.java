/*
 * Inflates the vid_edit_dialog_simple layout, or wraps a view from it, and exposes its
 * RelativeLayout root with five child views: a plain View, an EditText, a LinearLayout and two
 * TextViews. Both inflate overloads funnel into bind, which searches the children by id in a fixed
 * order. At the first miss it throws NullPointerException with that id's resource name, and it
 * builds the binding only when every lookup succeeds.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class VidEditDialogSimpleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any widget class with this id.
   */
  @NonNull
  public final View baseView;

  @NonNull
  public final EditText etContentDialog;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextView tvLeftDialog;

  @NonNull
  public final TextView tvRightDialog;

  public VidEditDialogSimpleBinding(@NonNull RelativeLayout rootView, @NonNull View baseView,
      @NonNull EditText etContentDialog, @NonNull LinearLayout llDialog,
      @NonNull TextView tvLeftDialog, @NonNull TextView tvRightDialog) {
    this.rootView = rootView;
    this.baseView = baseView;
    this.etContentDialog = etContentDialog;
    this.llDialog = llDialog;
    this.tvLeftDialog = tvLeftDialog;
    this.tvRightDialog = tvRightDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VidEditDialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidEditDialogSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root for bind;
    // attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.vid_edit_dialog_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidEditDialogSimpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order fixes which id is reported when several are absent. For example, a layout
      // lacking both et_content_dialog and tv_left_dialog yields a message naming
      // et_content_dialog.
      id = R.id.baseView;
      View baseView = ViewBindings.findChildViewById(rootView, id);
      if (baseView == null) {
        break missingId;
      }

      id = R.id.et_content_dialog;
      // A view with this id that is not an EditText causes ClassCastException at this assignment
      // rather than the missing-view error.
      EditText etContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (etContentDialog == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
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

      // Reached only after all five lookups returned views, and the root must be a RelativeLayout
      // for the cast to succeed.
      return new VidEditDialogSimpleBinding((RelativeLayout) rootView, baseView, etContentDialog,
          llDialog, tvLeftDialog, tvRightDialog);
    }
    // The break leaves id at the failed lookup's value, which becomes the resource name in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
