/*
 * View binding for qv_fbk_dialog_launcher: btnConfirm and btnCancel are looked up by ID under a
 * LinearLayout root and kept as final fields; inflate creates the tree and passes it to bind.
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
 * Binding for qv_fbk_dialog_launcher.
 */
public final class QvFbkDialogLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnCancel;

  /**
   * Private; instances come only from bind, after both buttons were found.
   */
  private QvFbkDialogLauncherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm,
      @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkDialogLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root gets no parent layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkDialogLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the new root for bind; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.qv_fbk_dialog_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkDialogLauncherBinding bind(@NonNull View rootView) {
    // Confirm is checked before cancel; a missing ID throws NullPointerException with its resource
    // name.
    TextView btnConfirm = rootView.findViewById(R.id.btnConfirm);
    if (btnConfirm == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnConfirm));
    }
    TextView btnCancel = rootView.findViewById(R.id.btnCancel);
    if (btnCancel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnCancel));
    }
    return new QvFbkDialogLauncherBinding((LinearLayout) rootView, btnConfirm, btnCancel);
  }
}
