/*
 * Binds one album video list item: a CardView root holding seven required children, among them an
 * ImageFilterView thumbnail and the export state texts. inflate creates the item's view tree and
 * passes its root to bind. bind resolves each child in a fixed order and builds the binding only
 * when all of them are present. The first absent id stops the lookup and is reported by name in a
 * NullPointerException.
 */
package com.dordeno.vivashow.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.personal.R;

public final class ModulePersonalAlbumVideoItemBinding implements ViewBinding {
  /**
   * The same object as the view given to bind, cast there to CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FrameLayout wrapperLayout;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * The local it is assigned to in bind is typed ImageFilterView, so a view of another class under
   * that id throws ClassCastException during binding.
   */
  @NonNull
  public final ImageFilterView videoThumb;

  @NonNull
  public final ImageView exportIcon;

  @NonNull
  public final LinearLayout exportStateContainer;

  @NonNull
  public final TextView exportText;

  @NonNull
  public final TextView exportingText;

  /**
   * Stores the views as given; no presence check happens here.
   */
  public ModulePersonalAlbumVideoItemBinding(@NonNull CardView rootView,
      @NonNull FrameLayout wrapperLayout, @NonNull ImageView deleteIcon,
      @NonNull ImageFilterView videoThumb, @NonNull ImageView exportIcon,
      @NonNull LinearLayout exportStateContainer, @NonNull TextView exportText,
      @NonNull TextView exportingText) {
    this.rootView = rootView;
    this.wrapperLayout = wrapperLayout;
    this.deleteIcon = deleteIcon;
    this.videoThumb = videoThumb;
    this.exportIcon = exportIcon;
    this.exportStateContainer = exportStateContainer;
    this.exportText = exportText;
    this.exportingText = exportingText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModulePersonalAlbumVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModulePersonalAlbumVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but without attaching; when attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.module_personal_album_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModulePersonalAlbumVideoItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block and skips the return, leaving id at the id that
    // failed.
    missingId: {
      id = R.id.fl_wrapper;
      FrameLayout wrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrapperLayout == null) {
        break missingId;
      }

      id = R.id.iv_album_delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_album_video_thumb;
      ImageFilterView videoThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoThumb == null) {
        break missingId;
      }

      id = R.id.iv_export_icon;
      ImageView exportIcon = ViewBindings.findChildViewById(rootView, id);
      if (exportIcon == null) {
        break missingId;
      }

      id = R.id.ll_export_state_container;
      LinearLayout exportStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (exportStateContainer == null) {
        break missingId;
      }

      id = R.id.tv_export_text;
      TextView exportText = ViewBindings.findChildViewById(rootView, id);
      if (exportText == null) {
        break missingId;
      }

      id = R.id.tv_exporting_text;
      TextView exportingText = ViewBindings.findChildViewById(rootView, id);
      if (exportingText == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null; the root itself must be a CardView
      // or the cast throws.
      return new ModulePersonalAlbumVideoItemBinding((CardView) rootView, wrapperLayout,
          deleteIcon, videoThumb, exportIcon, exportStateContainer, exportText, exportingText);
    }
    // For example, with fl_wrapper present but iv_album_delete absent, the message names
    // iv_album_delete in package:id/entry form, and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
