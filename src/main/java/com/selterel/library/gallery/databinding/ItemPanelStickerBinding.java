/*
 * Gives typed access to the item_panel_sticker layout, whose FrameLayout root holds a cover image
 * and two download-state images. inflate creates the layout, attaches it to a parent only when
 * asked, and then calls bind. bind looks up the three children by id in order and throws with the
 * name of the first one that is missing.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;

public final class ItemPanelStickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final ImageView downloadFlag;

  @NonNull
  public final ImageView downloadingImage;

  public ItemPanelStickerBinding(@NonNull FrameLayout root,
      @NonNull AppCompatImageView coverImage, @NonNull ImageView downloadFlag,
      @NonNull ImageView downloadingImage) {
    this.root = root;
    this.coverImage = coverImage;
    this.downloadFlag = downloadFlag;
    this.downloadingImage = downloadingImage;
  }

  @NonNull
  public FrameLayout getRootView() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemPanelStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so root stays the layout's
    // own FrameLayout and bind never sees the parent.
    View root = inflater.inflate(R.layout.item_panel_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelStickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so breaking out carries the missing view's id to the exception
    // below.
    missingId: {
      id = R.id.image_cover;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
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

      // Requires the layout root to be a FrameLayout; any other root type makes this cast throw.
      return new ItemPanelStickerBinding((FrameLayout) rootView, coverImage, downloadFlag,
          downloadingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
