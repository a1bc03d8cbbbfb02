/*
 * Binds the text input dialog layout: inflate builds the view tree from
 * R.layout.library_cloud_text_input_dialog_fragment, and bind finds the input field and the cancel
 * and done images by id and holds them with the root in one object. Callers then use the public
 * fields instead of looking the views up themselves.
 */
package com.dordeno.mobile.cloud.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.mobile.cloud.template.R;

public final class LibraryCloudTextInputDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDone;

  public LibraryCloudTextInputDialogFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivCancel, @NonNull ImageView ivDone) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivCancel = ivCancel;
    this.ivDone = ivDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryCloudTextInputDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the new view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryCloudTextInputDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root itself afterwards, so when
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.library_cloud_text_input_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryCloudTextInputDialogFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LibraryCloudTextInputDialogFragmentBinding((RelativeLayout) rootView, etInput,
          ivCancel, ivDone);
    }
    // Resolves the resource name of the id left set by the break, e.g. the name of R.id.iv_cancel
    // when the input exists but the cancel image does not, so the exception names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
