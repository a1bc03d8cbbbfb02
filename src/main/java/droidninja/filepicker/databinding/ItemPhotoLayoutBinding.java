/*
 * Holds the views of one item_photo_layout item: a SquareRelativeLayout root with image, text,
 * checkbox-container and overlay views. inflate inflates the layout, optionally adds it to the
 * given parent, and passes the root to bind. bind looks up six children by id in order and either
 * builds the binding or throws a NullPointerException with the name of the first missing id.
 */
package droidninja.filepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import droidninja.filepicker.R;
import com.selterel.library.gallery.view.SquareRelativeLayout;

public final class ItemPhotoLayoutBinding implements ViewBinding {
  @NonNull
  public final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView textViewCheckbox;

  @NonNull
  public final TextView textViewTime;

  /**
   * Typed as plain View, so bind accepts any view class found under transparent_bg.
   */
  @NonNull
  public final View transparentBg;

  @NonNull
  public final FrameLayout viewCheckbox;

  @NonNull
  public final ImageView viewShadow;

  public ItemPhotoLayoutBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull TextView textViewCheckbox,
      @NonNull TextView textViewTime, @NonNull View transparentBg,
      @NonNull FrameLayout viewCheckbox, @NonNull ImageView viewShadow) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.textViewCheckbox = textViewCheckbox;
    this.textViewTime = textViewTime;
    this.transparentBg = transparentBg;
    this.viewCheckbox = viewCheckbox;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The three-argument form with a parent lets the inflater apply that parent's layout params to
    // the root; this form gives it none.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so it needs a non-null parent. false goes to
    // inflate so that the inflated root, not the parent, is what gets returned and handed to bind.
    View root = inflater.inflate(R.layout.item_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.textViewCheckbox;
      TextView textViewCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (textViewCheckbox == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.transparent_bg;
      View transparentBg = ViewBindings.findChildViewById(rootView, id);
      if (transparentBg == null) {
        break missingId;
      }

      id = R.id.viewCheckbox;
      FrameLayout viewCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckbox == null) {
        break missingId;
      }

      id = R.id.viewShadow;
      // This is the last lookup; since checks stop at the first null, a layout missing both
      // viewCheckbox and viewShadow reports viewCheckbox.
      ImageView viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a SquareRelativeLayout.
      return new ItemPhotoLayoutBinding((SquareRelativeLayout) rootView, ivPhoto, textViewCheckbox,
          textViewTime, transparentBg, viewCheckbox, viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
