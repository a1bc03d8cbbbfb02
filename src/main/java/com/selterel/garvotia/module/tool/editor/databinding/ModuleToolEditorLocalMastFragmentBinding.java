/*
 * Binds the local editing screen. A RelativeLayout root holds an export button, a ConstraintLayout
 * back container, three frame containers, two watermark close icons and a watermark image, a back
 * icon, two Lottie animations, a TabLayout menu, a resolution row with its text, a tab back view,
 * and preview and engine areas. bind resolves all seventeen children in a fixed order and builds
 * the holder only when every one is found; the first gap ends the lookup with that view's resource
 * name. A tree that is already inflated can be passed straight to bind.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorLocalMastFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button exportButton;

  /**
   * Typed as ConstraintLayout, so the view under fl_back_container must be a ConstraintLayout, or
   * bind throws ClassCastException at this lookup.
   */
  @NonNull
  public final ConstraintLayout backContainer;

  /**
   * loadingContainer and loadingViewContainer are two different FrameLayouts, found under
   * fl_loading_container and fl_loading_view_container. Because their types match, swapping them
   * in the constructor call would compile without error.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout loadingViewContainer;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final ImageView closeWatermark;

  @NonNull
  public final ImageView closeWatermarkTop;

  @NonNull
  public final ImageView back;

  /**
   * lavLoadingView comes from lav_loading_view and loadingView from loading_view. Both are
   * LottieAnimationView, so only the argument order keeps them apart.
   */
  @NonNull
  public final LottieAnimationView lavLoadingView;

  @NonNull
  public final TabLayout menuContainer;

  /**
   * resolution is the row container and resolutionText the TextView inside the same layout. Code
   * that changes the shown text uses resolutionText, while showing or hiding the row uses
   * resolution.
   */
  @NonNull
  public final LinearLayout resolution;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RelativeLayout previewView;

  @NonNull
  public final RelativeLayout engineContent;

  @NonNull
  public final TextView resolutionText;

  /**
   * Typed only as View, so bind accepts any view class under view_tab_back, and callers get only
   * the plain View API.
   */
  @NonNull
  public final View tabBack;

  @NonNull
  public final ImageView watermark;

  /**
   * Eighteen arguments, with runs of adjacent parameters of the same type, such as the three
   * FrameLayouts and the two close icons. The order must match bind's call exactly, because
   * swapped arguments of equal type still compile.
   */
  public ModuleToolEditorLocalMastFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnExport, @NonNull ConstraintLayout flBackContainer,
      @NonNull FrameLayout flLoadingContainer, @NonNull FrameLayout flLoadingViewContainer,
      @NonNull FrameLayout flPanelContainer, @NonNull ImageView iconCloseWatermark,
      @NonNull ImageView iconCloseWatermarkTop, @NonNull ImageView ivBack,
      @NonNull LottieAnimationView lavLoadingView, @NonNull TabLayout llMenuContainer,
      @NonNull LinearLayout llResolution, @NonNull LottieAnimationView loadingView,
      @NonNull RelativeLayout previewview, @NonNull RelativeLayout rlEngineContent,
      @NonNull TextView tvResolution, @NonNull View viewTabBack, @NonNull ImageView viewWatermark) {
    this.root = rootView;
    this.exportButton = btnExport;
    this.backContainer = flBackContainer;
    this.loadingContainer = flLoadingContainer;
    this.loadingViewContainer = flLoadingViewContainer;
    this.panelContainer = flPanelContainer;
    this.closeWatermark = iconCloseWatermark;
    this.closeWatermarkTop = iconCloseWatermarkTop;
    this.back = ivBack;
    this.lavLoadingView = lavLoadingView;
    this.menuContainer = llMenuContainer;
    this.resolution = llResolution;
    this.loadingView = loadingView;
    this.previewView = previewview;
    this.engineContent = rlEngineContent;
    this.resolutionText = tvResolution;
    this.tabBack = viewTabBack;
    this.watermark = viewWatermark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorLocalMastFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout_* attributes are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorLocalMastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the flag is applied by addView below. A true
    // flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.module_tool_editor_local_mast_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorLocalMastFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before it searches, so a break leaves id naming the first absent view.
    // If all views up to iv_back exist but lav_loading_view does not, the exception names
    // lav_loading_view, and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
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

      // Both close icons are required. A layout that lacks either one fails at its own lookup,
      // before the back icon is searched.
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

      id = R.id.ll_menu_container;
      TabLayout llMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuContainer == null) {
        break missingId;
      }

      id = R.id.ll_resolution;
      LinearLayout llResolution = ViewBindings.findChildViewById(rootView, id);
      if (llResolution == null) {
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

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.view_tab_back;
      View viewTabBack = ViewBindings.findChildViewById(rootView, id);
      if (viewTabBack == null) {
        break missingId;
      }

      id = R.id.viewWatermark;
      ImageView viewWatermark = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermark == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups succeed. A root that is not a
      // RelativeLayout then throws ClassCastException.
      return new ModuleToolEditorLocalMastFragmentBinding((RelativeLayout) rootView, btnExport,
          flBackContainer, flLoadingContainer, flLoadingViewContainer, flPanelContainer,
          iconCloseWatermark, iconCloseWatermarkTop, ivBack, lavLoadingView, llMenuContainer,
          llResolution, loadingView, previewview, rlEngineContent, tvResolution, viewTabBack,
          viewWatermark);
    }
    // getResourceName gives the package:type/name form of the first missing ID, and the thrown
    // NullPointerException carries it after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
