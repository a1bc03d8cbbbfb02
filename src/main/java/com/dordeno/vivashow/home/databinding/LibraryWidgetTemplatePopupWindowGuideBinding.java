/*
 * Gives typed access to the library_widget_template_popup_window_guide layout, a LinearLayout root
 * with an ImageView and a TextView. inflate builds the tree and passes its root to bind. bind
 * finds both views by id, image before tv_guide_tip, and returns them in one immutable instance or
 * throws naming the first missing id.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class LibraryWidgetTemplatePopupWindowGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView guideTipText;

  /**
   * Stores the views unchecked; bind does the checking.
   */
  public LibraryWidgetTemplatePopupWindowGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull TextView guideTipText) {
    this.rootView = rootView;
    this.image = image;
    this.guideTipText = guideTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryWidgetTemplatePopupWindowGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryWidgetTemplatePopupWindowGuideBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_widget_template_popup_window_guide, parent, false);
    // A null parent here throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryWidgetTemplatePopupWindowGuideBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If both views are absent, id is R.id.image at the first break, so the message names image
    // and not tv_guide_tip.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_guide_tip;
      TextView guideTipText = ViewBindings.findChildViewById(rootView, id);
      if (guideTipText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LibraryWidgetTemplatePopupWindowGuideBinding((LinearLayout) rootView, image,
          guideTipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
