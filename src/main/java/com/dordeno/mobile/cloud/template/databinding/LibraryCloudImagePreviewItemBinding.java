/*
 * Binds the image preview item layout: a RelativeLayout root holding an ImageView and an
 * ImageFilterView found by id. inflate builds the tree and passes it to bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dordeno.mobile.cloud.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.mobile.cloud.template.R;

public final class LibraryCloudImagePreviewItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageSwitch;

  @NonNull
  public final ImageFilterView templatePreviewImage;

  public LibraryCloudImagePreviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageSwitch, @NonNull ImageFilterView templatePreviewImage) {
    this.rootView = rootView;
    this.imageSwitch = imageSwitch;
    this.templatePreviewImage = templatePreviewImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryCloudImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout parameters of the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryCloudImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the layout's root and not the
    // parent. Attaching by hand then needs a non-null parent.
    View root = inflater.inflate(R.layout.library_cloud_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryCloudImagePreviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id tried, so a break leads to an error naming exactly the view that
    // was missing; lookups run in field order.
    missingId: {
      id = R.id.iv_image_switch;
      ImageView imageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitch == null) {
        break missingId;
      }

      id = R.id.iv_template_preview_image;
      ImageFilterView templatePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (templatePreviewImage == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout, or the cast throws ClassCastException.
      return new LibraryCloudImagePreviewItemBinding((RelativeLayout) rootView, imageSwitch,
          templatePreviewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
