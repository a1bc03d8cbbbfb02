/*
 * Binds the video activity layout, whose only bound view is its FrameLayout root, held in both
 * rootView and containerLayout. inflate creates the tree, optionally adds it to the given parent,
 * and passes it to bind, which checks for null and casts it.
 */
package com.dordeno.vivashow.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.vivashow.video.R;

public final class ModuleVideoTemplateVideoActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  public ModuleVideoTemplateVideoActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleVideoTemplateVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleVideoTemplateVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply the root's layout params, while false leaves
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.module_video_template_video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleVideoTemplateVideoActivityBinding bind(@NonNull View rootView) {
    // Gives a named NullPointerException when a caller ignores the @NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout; both fields receive this same cast object.
    final FrameLayout containerLayout = (FrameLayout) rootView;
    return new ModuleVideoTemplateVideoActivityBinding((FrameLayout) rootView, containerLayout);
  }
}
