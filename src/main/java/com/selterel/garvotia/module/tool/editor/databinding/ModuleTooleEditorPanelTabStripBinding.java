/*
 * Wraps a layout whose root is a PagerSlidingTabStrip and looks up no child views, so the binding
 * holds only that root. inflate creates the view and bind casts it. A root of any other type fails
 * with a ClassCastException.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.vivashow.wiget.PagerSlidingTabStrip;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleTooleEditorPanelTabStripBinding implements ViewBinding {
  @NonNull
  public final PagerSlidingTabStrip rootView;

  public ModuleTooleEditorPanelTabStripBinding(@NonNull PagerSlidingTabStrip rootView) {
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
  public static ModuleTooleEditorPanelTabStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTooleEditorPanelTabStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_toole_editor_panel_tab_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTooleEditorPanelTabStripBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and casting null succeeds. This check therefore makes
    // a null argument fail here, with the parameter name as its message, instead of producing a
    // binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ModuleTooleEditorPanelTabStripBinding((PagerSlidingTabStrip) rootView);
  }
}
