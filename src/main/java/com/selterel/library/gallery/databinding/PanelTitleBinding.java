/*
 * Binds the views of the panel_title layout after inflating it straight into a parent supplied by
 * the caller. Unlike the other bindings here, the parent itself becomes root. bind then finds the
 * five title children inside it by id and throws with the name of the first missing one.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;

public final class PanelTitleBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, not a view from the layout itself.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView dismissImage;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView titleText;

  public PanelTitleBinding(@NonNull View root, @NonNull ImageView backImage,
      @NonNull ImageView clearImage, @NonNull ImageView dismissImage,
      @NonNull FrameLayout titleLayout, @NonNull TextView titleText) {
    this.root = root;
    this.backImage = backImage;
    this.clearImage = clearImage;
    this.dismissImage = dismissImage;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Only form of inflate; a parent is required because the layout's views are added directly to
   * it.
   */
  @NonNull
  public static PanelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind then looks them up
    // inside parent.
    inflater.inflate(R.layout.panel_title, parent);
    return bind(parent);
  }

  @NonNull
  public static PanelTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.image_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.image_dismiss;
      ImageView dismissImage = ViewBindings.findChildViewById(rootView, id);
      if (dismissImage == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No cast is applied: rootView is kept as a plain View, so any view containing the five
      // children can be bound.
      return new PanelTitleBinding(rootView, backImage, clearImage, dismissImage, titleLayout,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
