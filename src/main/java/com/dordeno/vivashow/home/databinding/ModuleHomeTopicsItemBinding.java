/*
 * Gives typed access to the views of the module_home_topics_item layout. The layout holds three
 * numbered topic groups, each with a container, an image, a title and a description, plus a single
 * icon. Either inflate path hands the new root to bind. bind looks up all thirteen children
 * grouped by kind rather than by topic. It builds the binding only when every lookup succeeds, and
 * otherwise throws with the first missing ID.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class ModuleHomeTopicsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The topic fields run in parallel: a group's layout, image, title and description share the
   * same number, 1 to 3.
   */
  @NonNull
  public final ConstraintLayout topic1Layout;

  @NonNull
  public final ConstraintLayout topic2Layout;

  @NonNull
  public final ConstraintLayout topic3Layout;

  @NonNull
  public final ImageView iconView;

  /**
   * The topic images are ConstraintLayout's ImageFilterView rather than a plain ImageView.
   */
  @NonNull
  public final ImageFilterView topic1Image;

  @NonNull
  public final ImageFilterView topic2Image;

  @NonNull
  public final ImageFilterView topic3Image;

  @NonNull
  public final TextView desc1Text;

  @NonNull
  public final TextView desc2Text;

  @NonNull
  public final TextView desc3Text;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView title3Text;

  /**
   * Arguments follow bind's lookup order: the three layouts, the icon, the three images, the
   * descriptions, then the titles. Many of them share a type, so swapping two TextViews in a
   * direct call still compiles and silently binds the wrong view.
   */
  public ModuleHomeTopicsItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout topic1Layout, @NonNull ConstraintLayout topic2Layout,
      @NonNull ConstraintLayout topic3Layout, @NonNull ImageView iconView,
      @NonNull ImageFilterView topic1Image, @NonNull ImageFilterView topic2Image,
      @NonNull ImageFilterView topic3Image, @NonNull TextView desc1Text,
      @NonNull TextView desc2Text, @NonNull TextView desc3Text, @NonNull TextView title1Text,
      @NonNull TextView title2Text, @NonNull TextView title3Text) {
    this.rootLayout = rootLayout;
    this.topic1Layout = topic1Layout;
    this.topic2Layout = topic2Layout;
    this.topic3Layout = topic3Layout;
    this.iconView = iconView;
    this.topic1Image = topic1Image;
    this.topic2Image = topic2Image;
    this.topic3Image = topic3Image;
    this.desc1Text = desc1Text;
    this.desc2Text = desc2Text;
    this.desc3Text = desc3Text;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ModuleHomeTopicsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeTopicsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root instead of the parent. The parent still
    // supplies layout parameters, and addView below runs only on request.
    View root = inflater.inflate(R.layout.module_home_topics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeTopicsItemBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Lookups proceed through layouts, icon, images, descriptions and titles in that order, and id
    // always holds the one being searched. For example, if only tv_desc2 is missing, the break
    // comes after eight successful lookups, id is R.id.tv_desc2, and no title is searched.
    missingId: {
      id = R.id.cl_topic1;
      ConstraintLayout topic1Layout = ViewBindings.findChildViewById(rootView, id);
      if (topic1Layout == null) {
        break missingId;
      }

      id = R.id.cl_topic2;
      ConstraintLayout topic2Layout = ViewBindings.findChildViewById(rootView, id);
      if (topic2Layout == null) {
        break missingId;
      }

      id = R.id.cl_topic3;
      ConstraintLayout topic3Layout = ViewBindings.findChildViewById(rootView, id);
      if (topic3Layout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iv_topic1;
      // The result is cast to ImageFilterView on assignment. A view of another type under
      // iv_topic1 throws ClassCastException instead of reaching the missing-view path.
      ImageFilterView topic1Image = ViewBindings.findChildViewById(rootView, id);
      if (topic1Image == null) {
        break missingId;
      }

      id = R.id.iv_topic2;
      ImageFilterView topic2Image = ViewBindings.findChildViewById(rootView, id);
      if (topic2Image == null) {
        break missingId;
      }

      id = R.id.iv_topic3;
      ImageFilterView topic3Image = ViewBindings.findChildViewById(rootView, id);
      if (topic3Image == null) {
        break missingId;
      }

      id = R.id.tv_desc1;
      TextView desc1Text = ViewBindings.findChildViewById(rootView, id);
      if (desc1Text == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView desc2Text = ViewBindings.findChildViewById(rootView, id);
      if (desc2Text == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      TextView desc3Text = ViewBindings.findChildViewById(rootView, id);
      if (desc3Text == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView title3Text = ViewBindings.findChildViewById(rootView, id);
      if (title3Text == null) {
        break missingId;
      }

      // Reached only with all thirteen views found. The root itself must be a ConstraintLayout for
      // this cast.
      return new ModuleHomeTopicsItemBinding((ConstraintLayout) rootView, topic1Layout,
          topic2Layout, topic3Layout, iconView, topic1Image, topic2Image, topic3Image, desc1Text,
          desc2Text, desc3Text, title1Text, title2Text, title3Text);
    }
    // The numeric ID is resolved to its package:type/name string to name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
