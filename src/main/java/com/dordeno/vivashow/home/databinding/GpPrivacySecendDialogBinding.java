/*
 * Gives callers typed access to the views of the gp_privacy_secend_dialog layout, whose root must
 * be a RelativeLayout. inflate creates the tree from that layout and passes its root to bind. bind
 * finds six descendants by id in a fixed order and returns them with the root in one immutable
 * instance, or throws naming the first id it could not find.
 */
package com.dordeno.vivashow.home.databinding;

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

import com.dordeno.vivashow.home.R;

public final class GpPrivacySecendDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView content1Text;

  @NonNull
  public final TextView content2Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  /**
   * Keeps the references as passed; checks happen only in bind.
   */
  public GpPrivacySecendDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogLayout, @NonNull TextView content1Text,
      @NonNull TextView content2Text, @NonNull TextView title2Text, @NonNull TextView leftText,
      @NonNull TextView rightText) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.content1Text = content1Text;
    this.content2Text = content2Text;
    this.title2Text = title2Text;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpPrivacySecendDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpPrivacySecendDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here, and attaching happens below so that
    // bind receives the inflated root.
    View root = inflater.inflate(R.layout.gp_privacy_secend_dialog, parent, false);
    // Requires parent to be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpPrivacySecendDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which id is reported when several are missing. If both
    // tv_2_title_dialog and tv_right_dialog are absent, id is R.id.tv_2_title_dialog at the break,
    // so that name is reported.
    missingId: {
      id = R.id.ll_dialog;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.tv_1_content_dialog;
      TextView content1Text = ViewBindings.findChildViewById(rootView, id);
      if (content1Text == null) {
        break missingId;
      }

      id = R.id.tv_2_content_dialog;
      TextView content2Text = ViewBindings.findChildViewById(rootView, id);
      if (content2Text == null) {
        break missingId;
      }

      id = R.id.tv_2_title_dialog;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      id = R.id.tv_left_dialog;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_right_dialog;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's root is not a
      // RelativeLayout.
      return new GpPrivacySecendDialogBinding((RelativeLayout) rootView, dialogLayout, content1Text,
          content2Text, title2Text, leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
