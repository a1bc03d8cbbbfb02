/*
 * Binds the editor screen layout: a RelativeLayout root holding an export button, back, loading
 * and panel containers, watermark images, a TabLayout menu, a Lottie loading animation, and
 * preview and engine areas. inflate creates the tree, and bind resolves all eleven children by ID
 * in a fixed order, stopping at the first one that is absent. The resulting object only keeps
 * final references into that one tree; listeners and state belong to whatever code uses it.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorFragmentEditorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final FrameLayout backContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final ImageView closeWatermark;

  @NonNull
  public final ImageView back;

  /**
   * Typed as TabLayout, so the view found under ll_menu_container must be a TabLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TabLayout menuContainer;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RelativeLayout previewView;

  @NonNull
  public final RelativeLayout engineContent;

  @NonNull
  public final ImageView watermark;

  /**
   * Assigns each argument to its field without null or type checks. bind is the path that checks
   * every view exists before calling this.
   */
  public ModuleToolEditorFragmentEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnExport, @NonNull FrameLayout flBackContainer,
      @NonNull FrameLayout flLoadingViewContainer, @NonNull FrameLayout flPanelContainer,
      @NonNull ImageView iconCloseWatermark, @NonNull ImageView ivBack,
      @NonNull TabLayout llMenuContainer, @NonNull LottieAnimationView loadingView,
      @NonNull RelativeLayout previewview, @NonNull RelativeLayout rlEngineContent,
      @NonNull ImageView viewWatermark) {
    this.root = rootView;
    this.exportButton = btnExport;
    this.backContainer = flBackContainer;
    this.loadingContainer = flLoadingViewContainer;
    this.panelContainer = flPanelContainer;
    this.closeWatermark = iconCloseWatermark;
    this.back = ivBack;
    this.menuContainer = llMenuContainer;
    this.loadingView = loadingView;
    this.previewView = previewview;
    this.engineContent = rlEngineContent;
    this.watermark = viewWatermark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorFragmentEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout_* attributes have no parent to
    // turn them into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorFragmentEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; attaching is done by hand below. A true flag
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.module_tool_editor_fragment_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorFragmentEditorBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and reaches the exception. Because id
    // is reassigned before each search, it always holds the ID of the view that was not found. If
    // btn_export and fl_back_container exist but fl_loading_view_container does not, the message
    // names fl_loading_view_container, and the later eight views are never looked up.
    missingId: {
      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.fl_back_container;
      FrameLayout flBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBackContainer == null) {
        break missingId;
      }

      id = R.id.fl_loading_view_container;
      FrameLayout flLoadingViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingViewContainer == null) {
        break missingId;
      }

      id = R.id.fl_panel_container;
      FrameLayout flPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPanelContainer == null) {
        break missingId;
      }

      id = R.id.iconCloseWatermark;
      ImageView iconCloseWatermark = ViewBindings.findChildViewById(rootView, id);
      if (iconCloseWatermark == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_menu_container;
      TabLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.previewview;
      RelativeLayout previewview = ViewBindings.findChildViewById(rootView, id);
      if (previewview == null) {
        break missingId;
      }

      id = R.id.rl_engine_content;
      RelativeLayout rlEngineContent = ViewBindings.findChildViewById(rootView, id);
      if (rlEngineContent == null) {
        break missingId;
      }

      id = R.id.viewWatermark;
      ImageView viewWatermark = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermark == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after all
      // eleven lookups have succeeded.
      return new ModuleToolEditorFragmentEditorBinding((RelativeLayout) rootView, btnExport,
          flBackContainer, flLoadingViewContainer, flPanelContainer, iconCloseWatermark, ivBack,
          llMenuContainer, loadingView, previewview, rlEngineContent, viewWatermark);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message ends in
    // id/ followed by the view's ID name, for example id/btn_export when the export button is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
