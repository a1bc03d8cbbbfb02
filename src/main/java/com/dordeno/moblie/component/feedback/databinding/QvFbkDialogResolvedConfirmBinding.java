/*
 * Wraps the qv_fbk_dialog_resolved_confirm layout with typed fields for its confirm and cancel
 * TextViews. Both inflate forms build the view tree and pass it to bind, and bind also accepts a
 * tree inflated elsewhere. Because bind looks each view up and throws when one is missing, callers
 * can use the public fields without null checks.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * Binding for qv_fbk_dialog_resolved_confirm.
 */
public final class QvFbkDialogResolvedConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCancel;

  private QvFbkDialogResolvedConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfirm,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogResolvedConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogResolvedConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // and bind needs that root. Passing the parent still gives the root the parent's LayoutParams.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_resolved_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogResolvedConfirmBinding bind(@NonNull View rootView) {
    TextView tvConfirm = rootView.findViewById(R.id.tvConfirm);
    if (tvConfirm == null) {
      // The message gives the resource name of the missing ID, so the broken layout can be found
      // from the exception alone.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvConfirm));
    }
    TextView tvCancel = rootView.findViewById(R.id.tvCancel);
    if (tvCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCancel));
    }
    // The cast runs only after both lookups succeed, so a root that is not a LinearLayout throws
    // ClassCastException rather than NullPointerException.
    return new QvFbkDialogResolvedConfirmBinding((LinearLayout) rootView, tvConfirm, tvCancel);
  }
}
