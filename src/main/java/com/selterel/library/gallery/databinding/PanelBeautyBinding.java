/*
 * Gives typed access to the panel_beauty layout: a LinearLayout root with a PanelTitleView title
 * and two children held only as plain View. inflate creates the layout, attaches it to a parent
 * only on request, and delegates to bind. bind finds the three children by id in order and throws
 * naming the first missing one.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.view.PanelTitleView;

public final class PanelBeautyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as plain View, so callers must cast to reach anything beyond View methods; the same
   * holds for levelLayout.
   */
  @NonNull
  public final View customLayout;

  @NonNull
  public final View levelLayout;

  @NonNull
  public final PanelTitleView titleView;

  public PanelBeautyBinding(@NonNull LinearLayout root, @NonNull View customLayout,
      @NonNull View levelLayout, @NonNull PanelTitleView titleView) {
    this.root = root;
    this.customLayout = customLayout;
    this.levelLayout = levelLayout;
    this.titleView = titleView;
  }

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
  public static PanelBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned root equal to the layout's
    // own LinearLayout, which bind casts.
    View root = inflater.inflate(R.layout.panel_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBeautyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break skips the return and leaves id set to the first lookup that failed.
    missingId: {
      id = R.id.layout_custom;
      View customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.layout_level;
      View levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.panel_title;
      PanelTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PanelBeautyBinding((LinearLayout) rootView, customLayout, levelLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
