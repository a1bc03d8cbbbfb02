/*
 * Binds the child views of one inflated list item layout to typed, final fields. inflate creates
 * the layout and passes its root to bind. bind looks up each required child by id in a fixed order
 * and throws on the first one that is absent, so a returned binding never holds a null field. The
 * root view itself fills two of the fields.
 */
package com.garvotia.mast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvotia.mast.R;

public final class UltimateListItemBinding implements ViewBinding {
  /**
   * Returns the same object as getRoot and as itemLayout, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Flow flowTags;

  @NonNull
  public final ImageView iconPic;

  @NonNull
  public final ImageView iconTagFlag;

  @NonNull
  public final ImageView iconTagPro;

  @NonNull
  public final ImageFilterView playerThumb;

  @NonNull
  public final ImageView templateFlag;

  /**
   * Not a child view: bind fills it with the root, so it is the same reference as rootLayout.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  public UltimateListItemBinding(@NonNull RelativeLayout rootLayout, @NonNull Flow flowTags,
      @NonNull ImageView iconPic, @NonNull ImageView iconTagFlag, @NonNull ImageView iconTagPro,
      @NonNull ImageFilterView playerThumb, @NonNull ImageView templateFlag,
      @NonNull RelativeLayout itemLayout) {
    this.rootLayout = rootLayout;
    this.flowTags = flowTags;
    this.iconPic = iconPic;
    this.iconTagFlag = iconTagFlag;
    this.iconTagPro = iconTagPro;
    this.playerThumb = playerThumb;
    this.templateFlag = templateFlag;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UltimateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UltimateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only shapes the root's layout params;
    // attachToParent set to true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.ultimate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UltimateListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flow_tags;
      // findChildViewById is generic, so the result is cast to Flow on assignment, and a view of
      // another class under this id throws ClassCastException.
      Flow flowTags = ViewBindings.findChildViewById(rootView, id);
      if (flowTags == null) {
        break missingId;
      }

      id = R.id.iconPic;
      ImageView iconPic = ViewBindings.findChildViewById(rootView, id);
      if (iconPic == null) {
        break missingId;
      }

      id = R.id.iconTagFlag;
      ImageView iconTagFlag = ViewBindings.findChildViewById(rootView, id);
      if (iconTagFlag == null) {
        break missingId;
      }

      id = R.id.iconTagPro;
      ImageView iconTagPro = ViewBindings.findChildViewById(rootView, id);
      if (iconTagPro == null) {
        break missingId;
      }

      // The field playerThumb is filled from the id iv_player_thump; the two names differ, so a
      // search for one will not turn up the other.
      id = R.id.iv_player_thump;
      ImageFilterView playerThumb = ViewBindings.findChildViewById(rootView, id);
      if (playerThumb == null) {
        break missingId;
      }

      id = R.id.iv_template_flag;
      ImageView templateFlag = ViewBindings.findChildViewById(rootView, id);
      if (templateFlag == null) {
        break missingId;
      }

      // The root is used directly instead of an id lookup, so itemLayout and rootLayout are the
      // same object; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      return new UltimateListItemBinding((RelativeLayout) rootView, flowTags, iconPic, iconTagFlag,
          iconTagPro, playerThumb, templateFlag, itemLayout);
    }
    // Reached only through a break, with id holding the first missing child; if flow_tags is found
    // but iconPic is not, the message names iconPic and none of the later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
