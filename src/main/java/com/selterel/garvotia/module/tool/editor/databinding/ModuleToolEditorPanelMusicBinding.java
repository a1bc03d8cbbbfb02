/*
 * Wraps the music panel layout: a ConstraintLayout root with three LinearLayout rows and a
 * PanelTitleView header. Both inflate overloads funnel into bind, which resolves the four children
 * by id in a fixed order and builds the binding only when every lookup succeeds. The first absent
 * child ends the search and is reported by resource name in a NullPointerException, so the
 * children after it are never looked up.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.widget.component.view.PanelTitleView;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorPanelMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout bgMusicReset;

  @NonNull
  public final LinearLayout clearMusicItem;

  @NonNull
  public final LinearLayout moreMusicItem;

  @NonNull
  public final PanelTitleView panelTitle;

  public ModuleToolEditorPanelMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bgMusicReset, @NonNull LinearLayout llClearMusicItem,
      @NonNull LinearLayout llMoreMusicItem, @NonNull PanelTitleView panelTitle) {
    this.root = rootView;
    this.bgMusicReset = bgMusicReset;
    // Field names drop the ll_ prefix of the ids: clearMusicItem comes from ll_clear_music_item
    // and moreMusicItem from ll_more_music_item.
    this.clearMusicItem = llClearMusicItem;
    this.moreMusicItem = llMoreMusicItem;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorPanelMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorPanelMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only lends its layout parameters. Attaching
    // happens in the next step instead, and attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.module_tool_editor_panel_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorPanelMusicBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_music_reset;
      LinearLayout bgMusicReset = ViewBindings.findChildViewById(rootView, id);
      if (bgMusicReset == null) {
        break missingId;
      }

      // If bg_music_reset was found but this lookup fails, id already holds
      // R.id.ll_clear_music_item when the block is left, so the message names that view.
      id = R.id.ll_clear_music_item;
      LinearLayout llClearMusicItem = ViewBindings.findChildViewById(rootView, id);
      if (llClearMusicItem == null) {
        break missingId;
      }

      id = R.id.ll_more_music_item;
      LinearLayout llMoreMusicItem = ViewBindings.findChildViewById(rootView, id);
      if (llMoreMusicItem == null) {
        break missingId;
      }

      id = R.id.panel_title;
      PanelTitleView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      return new ModuleToolEditorPanelMusicBinding((ConstraintLayout) rootView, bgMusicReset,
          llClearMusicItem, llMoreMusicItem, panelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
