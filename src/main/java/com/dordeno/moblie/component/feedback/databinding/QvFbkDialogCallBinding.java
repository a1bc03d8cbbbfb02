/*
 * View binding for qv_fbk_dialog_call: the two TextView buttons btnCall and btnCancel are found by
 * ID under a LinearLayout root and held as final fields, built only through bind.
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
 * Binding for qv_fbk_dialog_call.
 */
public final class QvFbkDialogCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCall;

  @NonNull
  public final TextView btnCancel;

  private QvFbkDialogCallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCall,
      @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params at inflate
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root itself, which bind requires; the manual
    // addView then attaches it when asked.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogCallBinding bind(@NonNull View rootView) {
    // Both buttons are looked up as TextView, so a different view class under either ID fails the
    // implicit cast, not the null check.
    TextView btnCall = rootView.findViewById(R.id.btnCall);
    if (btnCall == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCall));
    }
    TextView btnCancel = rootView.findViewById(R.id.btnCancel);
    if (btnCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCancel));
    }
    // The root must be a LinearLayout or this cast throws.
    return new QvFbkDialogCallBinding((LinearLayout) rootView, btnCall, btnCancel);
  }
}
