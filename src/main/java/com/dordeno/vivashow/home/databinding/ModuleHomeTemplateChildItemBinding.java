/*
 * Binds the template child item layout and exposes the root ConstraintLayout, an ImageView and a
 * TextView. It also exposes container, which is the root itself rather than a separate child.
 * Either inflate overload ends in bind. bind resolves each child by id in order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.dordeno.vivashow.home.databinding;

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

import com.dordeno.vivashow.home.R;

/**
 * A view binding class for the layout: <code>module_home_template_child_item.xml</code>
 */
public final class ModuleHomeTemplateChildItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconTopic;

  /**
   * This is the same object as rootView; it is set from the root, not found by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvTemplateTypeText;

  public ModuleHomeTemplateChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconTopic, @NonNull ConstraintLayout container,
      @NonNull TextView tvTemplateTypeText) {
    this.rootView = rootView;
    this.iconTopic = iconTopic;
    this.container = container;
    this.tvTemplateTypeText = tvTemplateTypeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeTemplateChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeTemplateChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only supplies layout params for the root. Attachment happens
    // below, only when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.module_home_template_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeTemplateChildItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // On a missing view, break skips the return and id still holds the id that failed. The code
    // after the block turns that id into a resource name.
    missingId: {
      id = R.id.icon_topic;
      ImageView iconTopic = ViewBindings.findChildViewById(rootView, id);
      if (iconTopic == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, so the root cannot be found by its own id.
      // It is cast directly here, with no id check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_template_type_text;
      TextView tvTemplateTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTypeText == null) {
        break missingId;
      }

      // rootView and container receive the same object.
      return new ModuleHomeTemplateChildItemBinding((ConstraintLayout) rootView, iconTopic,
          container, tvTemplateTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
