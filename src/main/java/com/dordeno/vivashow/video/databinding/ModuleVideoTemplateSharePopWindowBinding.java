/*
 * Binds the views of the share pop window layout to typed fields. Either inflate overload builds
 * the view tree, optionally adds it to a parent, and passes the root to bind. bind looks up the
 * close icon and the share list by ID and throws if either is missing. The root FrameLayout is
 * stored twice, as rootView and as containerLayout.
 */
package com.dordeno.vivashow.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.video.R;

public final class ModuleVideoTemplateSharePopWindowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child
   * view.
   */
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView shareList;

  public ModuleVideoTemplateSharePopWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull ImageView closeImage,
      @NonNull RecyclerView shareList) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.closeImage = closeImage;
    this.shareList = shareList;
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
  public static ModuleVideoTemplateSharePopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout_* attributes against a
    // container, so the caller must set layout params if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleVideoTemplateSharePopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself afterwards, so the inflated root is
    // returned rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.module_video_template_share_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleVideoTemplateSharePopWindowBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    final FrameLayout containerLayout = (FrameLayout) rootView;
    View closeImage = ViewBindings.findChildViewById(rootView, R.id.iv_close);
    if (closeImage == null) {
      // The message carries the full resource name of the missing ID, resolved through the root
      // view's Resources.
      throw new NullPointerException(
          "Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.iv_close)));
    }
    View shareList = ViewBindings.findChildViewById(rootView, R.id.rv_share_list);
    if (shareList == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rv_share_list)));
    }
    return new ModuleVideoTemplateSharePopWindowBinding((FrameLayout) rootView, containerLayout,
        (ImageView) closeImage, (RecyclerView) shareList);
  }
}
