/*
 * Gives a typed, non-null reference to the single ControllableScrollViewPager in the
 * module_tool_editor_panel_beats layout, plus its LinearLayout root. Inflate builds the tree and
 * hands the root to bind, which finds vp_beat_viewpager or throws a NullPointerException naming
 * that id.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.wiget.ControllableScrollViewPager;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorPanelBeatsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ControllableScrollViewPager vpBeatViewpager;

  public ModuleToolEditorPanelBeatsBinding(@NonNull LinearLayout rootView,
      @NonNull ControllableScrollViewPager vpBeatViewpager) {
    this.rootView = rootView;
    this.vpBeatViewpager = vpBeatViewpager;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToolEditorPanelBeatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorPanelBeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout root is returned instead of parent, which must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.module_tool_editor_panel_beats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorPanelBeatsBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break here means vp_beat_viewpager was absent.
    missingId: {
      id = R.id.vp_beat_viewpager;
      ControllableScrollViewPager vpBeatViewpager = ViewBindings.findChildViewById(rootView, id);
      if (vpBeatViewpager == null) {
        break missingId;
      }

      // Casting needs the root to be a LinearLayout; otherwise ClassCastException is thrown even
      // though the lookup succeeded.
      return new ModuleToolEditorPanelBeatsBinding((LinearLayout) rootView, vpBeatViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
