/*
 * Wraps the panel_tab_strip layout, whose root view is itself the PagerSlidingTabStrip, so there
 * are no children to look up. inflate creates it and attaches it on request, and bind only checks
 * for null and casts.
 */
package com.selterel.library.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.vivashow.wiget.PagerSlidingTabStrip;
import com.selterel.library.gallery.R;

public final class PanelTabStripBinding implements ViewBinding {
  @NonNull
  public final PagerSlidingTabStrip rootView;

  public PanelTabStripBinding(@NonNull PagerSlidingTabStrip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public PagerSlidingTabStrip getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelTabStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelTabStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel_tab_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelTabStripBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a PagerSlidingTabStrip.
    return new PanelTabStripBinding((PagerSlidingTabStrip) rootView);
  }
}
