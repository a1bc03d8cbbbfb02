/*
 * View binding for one creator row in the search results: it inflates
 * module_search_rv_item_search_creator and exposes an AppCompatImageView, an ImageFilterView, a
 * Space and a TextView under a ConstraintLayout root. bind is the only path to an instance. It
 * finds the four views by id in a fixed order and throws a NullPointerException naming the first
 * id that is absent.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.search.R;

public final class ModuleSearchRvItemSearchCreatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final ImageFilterView avatarImage;

  @NonNull
  public final Space topDivider;

  @NonNull
  public final TextView nameText;

  /**
   * Private; callers reach it only through inflate or bind, which have already found all four
   * views.
   */
  private ModuleSearchRvItemSearchCreatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowImage, @NonNull ImageFilterView avatarImage,
      @NonNull Space topDivider, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.avatarImage = avatarImage;
    this.topDivider = topDivider;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSearchRvItemSearchCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes have no container to resolve against; the
    // three-argument form with a real parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSearchRvItemSearchCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, and the addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.module_search_rv_item_search_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSearchRvItemSearchCreatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order is iv_arrow, iv_avatar, space_top_div, tv_name; if both the avatar and
      // the name are gone, the error names iv_avatar.
      id = R.id.iv_arrow;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.space_top_div;
      // The Space is required like the other views, so a layout without space_top_div fails bind.
      Space topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ModuleSearchRvItemSearchCreatorBinding((ConstraintLayout) rootView, arrowImage,
          avatarImage, topDivider, nameText);
    }
    // Resolves the failed id to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
