/*
 * Binds the library_remove_ads_dialog layout, a LinearLayout root with two ImageViews and an inner
 * LinearLayout. bind, reached directly or through either inflate overload, finds btn_ok, ll_dialog
 * and tv_dismiss in that order. It returns a binding only when all three exist; otherwise it
 * throws NullPointerException named after the first ID not found.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class LibraryRemoveAdsDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView okButton;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final ImageView dismissButton;

  public LibraryRemoveAdsDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView okButton,
      @NonNull LinearLayout dialogLayout, @NonNull ImageView dismissButton) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.dialogLayout = dialogLayout;
    this.dismissButton = dismissButton;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryRemoveAdsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryRemoveAdsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_remove_ads_dialog, parent, false);
    // attachToParent true needs a non-null parent. The layout is inflated unattached first so that
    // bind receives the inflated root rather than the parent that an attaching inflate would
    // return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryRemoveAdsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      ImageView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      // The tv_dismiss ID is read as an ImageView, so the layout entry with that ID must be an
      // ImageView or a subclass, or this assignment throws ClassCastException.
      id = R.id.tv_dismiss;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      return new LibraryRemoveAdsDialogBinding((LinearLayout) rootView, okButton, dialogLayout,
          dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
