/*
 * Gives typed access to the views of the item_panel_filter layout, whose root is a LinearLayout.
 * inflate builds the layout, adds it to a parent only on request, and hands it to bind. bind looks
 * up each required child by id in a fixed order and either returns a binding holding all six
 * children or throws naming the first one it could not find.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.view.FilterCircleImageView;

public final class ItemPanelFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FilterCircleImageView coverImage;

  @NonNull
  public final ImageView downloadFlag;

  @NonNull
  public final ImageView downloadingImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView nameText;

  public ItemPanelFilterBinding(@NonNull LinearLayout root,
      @NonNull FilterCircleImageView coverImage, @NonNull ImageView downloadFlag,
      @NonNull ImageView downloadingImage, @NonNull ImageView selectImage,
      @NonNull FrameLayout mainLayout, @NonNull TextView nameText) {
    this.root = root;
    this.coverImage = coverImage;
    this.downloadFlag = downloadFlag;
    this.downloadingImage = downloadingImage;
    this.selectImage = selectImage;
    this.mainLayout = mainLayout;
    this.nameText = nameText;
  }

  /**
   * Same object as getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  public LinearLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemPanelFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for its layout params; attaching is done
    // separately below so that bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_panel_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before the check, so a break leaves id pointing at the view
    // that was missing.
    missingId: {
      id = R.id.image_cover;
      FilterCircleImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.image_download_flag;
      ImageView downloadFlag = ViewBindings.findChildViewById(rootView, id);
      if (downloadFlag == null) {
        break missingId;
      }

      id = R.id.image_downloading;
      ImageView downloadingImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadingImage == null) {
        break missingId;
      }

      id = R.id.image_select;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.main_layout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemPanelFilterBinding((LinearLayout) rootView, coverImage, downloadFlag,
          downloadingImage, selectImage, mainLayout, nameText);
    }
    // Turns the numeric id into its resource name, so a missing text_name is reported by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
