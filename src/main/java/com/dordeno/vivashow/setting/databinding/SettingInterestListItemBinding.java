/*
 * Holds typed references to one interest list item, a ConstraintLayout holding a tag icon and a
 * tag text. The layout is inflated detached and optionally attached to a parent. bind then
 * resolves the two children by id, throwing with the name of the first one that is missing. The
 * container field is never looked up; it is the root view itself.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

public final class SettingInterestListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tagText;

  public SettingInterestListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView tagIcon, @NonNull ConstraintLayout container,
      @NonNull TextView tagText) {
    this.rootLayout = rootLayout;
    this.tagIcon = tagIcon;
    this.container = container;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingInterestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingInterestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the item root rather than the parent; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_interest_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingInterestListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // If a lookup fails, id still holds that view's id when control jumps to the throw. For
    // example, it holds R.id.tv_tag when the text view is missing.
    missingId: {
      id = R.id.iv_tag;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      // Because the container is the root itself, container and rootLayout refer to the same
      // object and no id is checked for it. A root that is not a ConstraintLayout fails this cast.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new SettingInterestListItemBinding((ConstraintLayout) rootView, tagIcon, container,
          tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
