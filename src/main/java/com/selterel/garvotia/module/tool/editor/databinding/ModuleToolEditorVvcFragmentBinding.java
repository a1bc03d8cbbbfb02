/*
 * Gives typed access to an editor screen layout rooted at a RelativeLayout. It holds export
 * buttons, panel and loading containers, watermark and back icons, two Lottie animation views, a
 * tab menu, a player preview and a scale-and-rotate layout. inflate builds the tree and hands its
 * root to bind. bind resolves nineteen child ids one at a time, turns the included exporting
 * layout into its own nested binding, and constructs the binding only after every lookup has
 * succeeded. Any absent id aborts with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.ui.MastVVCEditorPlayerView;
import com.selterel.garvotia.module.tool.editor.misc.widget.scale.ScaleAndRotateLayout;

public final class ModuleToolEditorVvcFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnExportAdjust;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FrameLayout flAdjustPanel;

  /**
   * Typed as ConstraintLayout despite the fl prefix, so the layout must declare a ConstraintLayout
   * under fl_back_container or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout flBackContainer;

  @NonNull
  public final FrameLayout flLoadingContainer;

  @NonNull
  public final FrameLayout flLoadingViewContainer;

  @NonNull
  public final FrameLayout flPanelContainer;

  @NonNull
  public final ImageView iconCloseWatermark;

  @NonNull
  public final ImageView iconCloseWatermarkTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LottieAnimationView lavLoadingView;

  /**
   * Holds a nested binding, not a raw view: bind wraps the view found under layout_incl, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final ModuleToolEditorInclExportingBinding layoutIncl;

  /**
   * Typed as TabLayout; code using it works with tabs, whatever the ll prefix implies.
   */
  @NonNull
  public final TabLayout llMenuContainer;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final MastVVCEditorPlayerView previewview;

  @NonNull
  public final RelativeLayout rlEngineContent;

  @NonNull
  public final ScaleAndRotateLayout sarLayout;

  @NonNull
  public final ImageView viewWatermark;

  /**
   * Stores each argument as given. bind is the path that ensures all of them come from one view
   * tree; a direct caller must supply matching views itself.
   */
  public ModuleToolEditorVvcFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnExport, @NonNull Button btnExportAdjust,
      @NonNull ConstraintLayout clBottom, @NonNull FrameLayout flAdjustPanel,
      @NonNull ConstraintLayout flBackContainer, @NonNull FrameLayout flLoadingContainer,
      @NonNull FrameLayout flLoadingViewContainer, @NonNull FrameLayout flPanelContainer,
      @NonNull ImageView iconCloseWatermark, @NonNull ImageView iconCloseWatermarkTop,
      @NonNull ImageView ivBack, @NonNull LottieAnimationView lavLoadingView,
      @NonNull ModuleToolEditorInclExportingBinding layoutIncl, @NonNull TabLayout llMenuContainer,
      @NonNull LottieAnimationView loadingView, @NonNull MastVVCEditorPlayerView previewview,
      @NonNull RelativeLayout rlEngineContent, @NonNull ScaleAndRotateLayout sarLayout,
      @NonNull ImageView viewWatermark) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.btnExportAdjust = btnExportAdjust;
    this.clBottom = clBottom;
    this.flAdjustPanel = flAdjustPanel;
    this.flBackContainer = flBackContainer;
    this.flLoadingContainer = flLoadingContainer;
    this.flLoadingViewContainer = flLoadingViewContainer;
    this.flPanelContainer = flPanelContainer;
    this.iconCloseWatermark = iconCloseWatermark;
    this.iconCloseWatermarkTop = iconCloseWatermarkTop;
    this.ivBack = ivBack;
    this.lavLoadingView = lavLoadingView;
    this.layoutIncl = layoutIncl;
    this.llMenuContainer = llMenuContainer;
    this.loadingView = loadingView;
    this.previewview = previewview;
    this.rlEngineContent = rlEngineContent;
    this.sarLayout = sarLayout;
    this.viewWatermark = viewWatermark;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToolEditorVvcFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorVvcFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated RelativeLayout that bind casts; with true the
    // inflater would return parent instead. Attaching happens by hand afterwards, so parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.module_tool_editor_vvc_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorVvcFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and each sets id before searching, so when several views are
    // missing only the first is reported. With both iv_back and previewview absent, the message
    // names iv_back.
    missingId: {
      id = R.id.btn_export;
      // findChildViewById searches the views below rootView, so the root itself never matches one
      // of these ids.
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btn_export_adjust;
      Button btnExportAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnExportAdjust == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fl_adjust_panel;
      FrameLayout flAdjustPanel = ViewBindings.findChildViewById(rootView, id);
      if (flAdjustPanel == null) {
        break missingId;
      }

      id = R.id.fl_back_container;
      ConstraintLayout flBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBackContainer == null) {
        break missingId;
      }

      id = R.id.fl_loading_container;
      FrameLayout flLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingContainer == null) {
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

      id = R.id.iconCloseWatermarkTop;
      ImageView iconCloseWatermarkTop = ViewBindings.findChildViewById(rootView, id);
      if (iconCloseWatermarkTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lav_loading_view;
      LottieAnimationView lavLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lavLoadingView == null) {
        break missingId;
      }

      id = R.id.layout_incl;
      // Looked up as a plain View because the included layout decides its own root type. Checking
      // for null before the nested bind makes a missing include report layout_incl.
      View layoutIncl = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncl == null) {
        break missingId;
      }
      // Delegates to the included layout's binding, which resolves that layout's own children.
      // Nothing here catches an exception it throws, so such a failure propagates out of this
      // bind.
      ModuleToolEditorInclExportingBinding binding_layoutIncl = ModuleToolEditorInclExportingBinding.bind(layoutIncl);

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
      MastVVCEditorPlayerView previewview = ViewBindings.findChildViewById(rootView, id);
      if (previewview == null) {
        break missingId;
      }

      id = R.id.rl_engine_content;
      RelativeLayout rlEngineContent = ViewBindings.findChildViewById(rootView, id);
      if (rlEngineContent == null) {
        break missingId;
      }

      id = R.id.sar_layout;
      ScaleAndRotateLayout sarLayout = ViewBindings.findChildViewById(rootView, id);
      if (sarLayout == null) {
        break missingId;
      }

      id = R.id.viewWatermark;
      ImageView viewWatermark = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermark == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast requires the layout's
      // root to be a RelativeLayout; otherwise a ClassCastException is thrown instead.
      return new ModuleToolEditorVvcFragmentBinding((RelativeLayout) rootView, btnExport,
          btnExportAdjust, clBottom, flAdjustPanel, flBackContainer, flLoadingContainer,
          flLoadingViewContainer, flPanelContainer, iconCloseWatermark, iconCloseWatermarkTop,
          ivBack, lavLoadingView, binding_layoutIncl, llMenuContainer, loadingView, previewview,
          rlEngineContent, sarLayout, viewWatermark);
    }
    // getResourceName turns the numeric id back into a package:id/name string, so a missing
    // sar_layout produces a message ending in id/sar_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
