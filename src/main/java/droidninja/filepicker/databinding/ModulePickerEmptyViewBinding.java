/*
 * Binds the module_picker_empty_view layout, a RelativeLayout root with an image and two text
 * views. The inflate overloads inflate it and hand the root to bind. bind finds iv_nomuic,
 * textViewReload and tv_nomusic_tittle in that order and returns a binding holding them, or throws
 * naming the first id it could not find.
 */
package droidninja.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import droidninja.filepicker.R;

public final class ModulePickerEmptyViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNomuic;

  @NonNull
  public final TextView textViewReload;

  @NonNull
  public final TextView tvNomusicTittle;

  public ModulePickerEmptyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNomuic, @NonNull TextView textViewReload,
      @NonNull TextView tvNomusicTittle) {
    this.rootView = rootView;
    this.ivNomuic = ivNomuic;
    this.textViewReload = textViewReload;
    this.tvNomusicTittle = tvNomusicTittle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModulePickerEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModulePickerEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so the inflated view is what reaches bind; with
    // attach true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.module_picker_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModulePickerEmptyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_nomuic;
      // Searches only below the root: a view carrying this id on the root itself is not found.
      ImageView ivNomuic = ViewBindings.findChildViewById(rootView, id);
      if (ivNomuic == null) {
        break missingId;
      }

      id = R.id.textViewReload;
      TextView textViewReload = ViewBindings.findChildViewById(rootView, id);
      if (textViewReload == null) {
        break missingId;
      }

      id = R.id.tv_nomusic_tittle;
      TextView tvNomusicTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvNomusicTittle == null) {
        break missingId;
      }

      return new ModulePickerEmptyViewBinding((RelativeLayout) rootView, ivNomuic, textViewReload,
          tvNomusicTittle);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
