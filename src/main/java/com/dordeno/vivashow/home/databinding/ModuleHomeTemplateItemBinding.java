/*
 * Binds the template list item layout. It exposes a ConstraintLayout root, a plain View, a
 * Guideline, an image, three TextViews, and container, which is the root again. inflate builds the
 * view tree and hands it to bind. bind resolves six children by id one after another, stops at the
 * first missing one and throws with its resource name. A Guideline is looked up like any other
 * child, so the layout must also contain it under its id.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

/**
 * A view binding class for the layout: <code>module_home_template_item.xml</code>
 */
public final class ModuleHomeTemplateItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts a view of any kind that carries this id.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivTemplateTypeImg;

  /**
   * Refers to the root itself, not to a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvTemplateTypeText;

  @NonNull
  public final TextView tvTemplateTypeTextBold;

  public ModuleHomeTemplateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivTemplateTypeImg, @NonNull ConstraintLayout container,
      @NonNull TextView tvNumber, @NonNull TextView tvTemplateTypeText,
      @NonNull TextView tvTemplateTypeTextBold) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.guideline = guideline;
    this.ivTemplateTypeImg = ivTemplateTypeImg;
    this.container = container;
    this.tvNumber = tvNumber;
    this.tvTemplateTypeText = tvTemplateTypeText;
    this.tvTemplateTypeTextBold = tvTemplateTypeTextBold;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_home_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeTemplateItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // If the first three lookups succeed and tv_number is missing, id holds tv_number when break
    // runs. The message then names tv_number, not tv_template_type_text.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_template_type_img;
      AppCompatImageView ivTemplateTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateTypeImg == null) {
        break missingId;
      }

      // The root is taken by cast because the lookup only searches children. This step sits
      // between lookups and does not change id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_template_type_text;
      TextView tvTemplateTypeText = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTypeText == null) {
        break missingId;
      }

      id = R.id.tv_template_type_text_bold;
      TextView tvTemplateTypeTextBold = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTypeTextBold == null) {
        break missingId;
      }

      // rootView and container are passed the same object.
      return new ModuleHomeTemplateItemBinding((ConstraintLayout) rootView, bottomLine, guideline,
          ivTemplateTypeImg, container, tvNumber, tvTemplateTypeText, tvTemplateTypeTextBold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
