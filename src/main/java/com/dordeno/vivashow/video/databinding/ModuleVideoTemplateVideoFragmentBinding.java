/*
 * Binds the template video fragment layout: a FrameLayout root holding an empty-state LinearLayout
 * and the template RecyclerView. inflate builds the tree, optionally attaches it, and calls bind.
 * bind finds both children by ID, throws a NullPointerException naming the first missing ID, and
 * casts each view to its expected type.
 */
package com.dordeno.vivashow.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.video.R;

public final class ModuleVideoTemplateVideoFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot and getRootLayout both return it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * 列表为空时显示的布局
   */
  @NonNull
  public final LinearLayout emptyView;

  /**
   * 模版创作列表
   */
  @NonNull
  public final RecyclerView templateList;

  public ModuleVideoTemplateVideoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView templateList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.templateList = templateList;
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
  public static ModuleVideoTemplateVideoFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleVideoTemplateVideoFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.module_video_template_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleVideoTemplateVideoFragmentBinding bind(@NonNull View rootView) {
    // The empty view is checked first, so when both views are missing the message names the empty
    // view's ID.
    View emptyView = ViewBindings.findChildViewById(rootView, R.id.ll_empty_view);
    if (emptyView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.ll_empty_view)));
    }
    View templateList = ViewBindings.findChildViewById(rootView, R.id.rv_template_video_list);
    if (templateList == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rv_template_video_list)));
    }
    // The root must be a FrameLayout and each child must have its expected type, or a cast throws
    // ClassCastException.
    return new ModuleVideoTemplateVideoFragmentBinding((FrameLayout) rootView,
        (LinearLayout) emptyView, (RecyclerView) templateList);
  }
}
