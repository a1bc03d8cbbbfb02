/*
 * Binds the module_tool_dialog_ai_face_legal layout, a FrameLayout root with five TextViews. Both
 * inflate overloads inflate that layout and hand it to bind. bind searches for tv_agree,
 * tv_cancel, tv_content, tvSecond and tv_title in that order and constructs the binding only when
 * each one is present. A missing view stops the search and raises NullPointerException naming its
 * resource.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class ModuleToolDialogAiFaceLegalBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  public ModuleToolDialogAiFaceLegalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView agreeText, @NonNull TextView cancelText, @NonNull TextView contentText,
      @NonNull TextView secondText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.agreeText = agreeText;
    this.cancelText = cancelText;
    this.contentText = contentText;
    this.secondText = secondText;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToolDialogAiFaceLegalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must attach getRoot() and give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolDialogAiFaceLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_tool_dialog_ai_face_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolDialogAiFaceLegalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ID names, for example tv_agree becomes agreeText. Renaming an
      // ID in the layout means changing the constant here; the field can keep its name.
      id = R.id.tv_agree;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // tvSecond uses camel case, unlike the IDs around it. The constant must match the layout ID
      // exactly, or this lookup returns null and binding fails.
      id = R.id.tvSecond;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reaching here means all five lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new ModuleToolDialogAiFaceLegalBinding((FrameLayout) rootView, agreeText, cancelText,
          contentText, secondText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
