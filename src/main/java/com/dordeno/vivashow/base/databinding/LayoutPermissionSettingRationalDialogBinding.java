/*
 * Binds the three TextViews of the layout_permission_setting_rational_dialog layout, whose root is
 * a CardView. Both inflate overloads end in bind, which can also be called on a tree the caller
 * already has. bind resolves every child by ID before it builds the binding, so an instance never
 * holds a null view and a missing child fails at once.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class LayoutPermissionSettingRationalDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView permsDes2;

  @NonNull
  public final TextView permsSetting2;

  @NonNull
  public final TextView permsTitle2;

  public LayoutPermissionSettingRationalDialogBinding(@NonNull CardView rootView,
      @NonNull TextView permsDes2, @NonNull TextView permsSetting2,
      @NonNull TextView permsTitle2) {
    this.rootView = rootView;
    this.permsDes2 = permsDes2;
    this.permsSetting2 = permsSetting2;
    this.permsTitle2 = permsTitle2;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermissionSettingRationalDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionSettingRationalDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_permission_setting_rational_dialog, parent, false);
    // The layout is inflated with attachToRoot false, which still lets the parent supply layout
    // params, and is then added here by hand. Passing true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionSettingRationalDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block leaves it naming the first
    // missing view. For example, if tv_perms_setting2 is absent, tv_perms_title2 is never searched
    // and the setting ID is the one reported.
    missingId: {
      id = R.id.tv_perms_des2;
      TextView permsDes2 = ViewBindings.findChildViewById(rootView, id);
      if (permsDes2 == null) {
        break missingId;
      }

      id = R.id.tv_perms_setting2;
      TextView permsSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (permsSetting2 == null) {
        break missingId;
      }

      id = R.id.tv_perms_title2;
      TextView permsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (permsTitle2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even when all three children
      // exist.
      return new LayoutPermissionSettingRationalDialogBinding((CardView) rootView, permsDes2,
          permsSetting2, permsTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
