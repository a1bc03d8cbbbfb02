/*
 * Binds the text menu layout: a LinearLayout root with two TextViews found by id. inflate builds
 * the tree and passes it to bind, which throws a NullPointerException naming the first missing id.
 */
package com.dordeno.mobile.cloud.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.mobile.cloud.template.R;

public final class LibraryCloudTemplateTextMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvTemplateText;

  public LibraryCloudTemplateTextMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemTitle, @NonNull TextView tvTemplateText) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
    this.tvTemplateText = tvTemplateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryCloudTemplateTextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML layout parameters of the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryCloudTemplateTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It is inflated unattached so that bind gets the layout's root. Attaching by hand afterwards
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.library_cloud_template_text_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryCloudTemplateTextMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_item_title is checked before tv_template_text; id keeps the one that failed so the
    // message can name it.
    missingId: {
      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_template_text;
      TextView tvTemplateText = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new LibraryCloudTemplateTextMenuBinding((LinearLayout) rootView, tvItemTitle,
          tvTemplateText);
    }
    // Resolves the failed id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
