/*
 * Binds the template preview activity layout, whose root FrameLayout is also exposed as
 * contentLayout; no child lookup is done, so only a null or wrongly typed root can fail.
 */
package com.dordeno.mobile.cloud.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.mobile.cloud.template.R;

public final class LibraryCloudTemplatePreviewActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  public LibraryCloudTemplatePreviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryCloudTemplatePreviewActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryCloudTemplatePreviewActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // It is inflated unattached and attached by hand afterwards, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.library_cloud_template_preview_activity, parent,
      false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryCloudTemplatePreviewActivityBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView" before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout and rootView are one and the same object, so changes made through either show
    // on the root.
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new LibraryCloudTemplatePreviewActivityBinding((FrameLayout) rootView, contentLayout);
  }
}
