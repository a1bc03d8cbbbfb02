/*
 * Wraps the beat-editor fragment layout: fifteen children under a ConstraintLayout root. They are
 * a Button, six FrameLayouts, four ImageViews, two LottieAnimationViews, a TabLayout and one
 * included layout that is held as a nested binding. Both inflate overloads end in bind, which
 * resolves every child by id in a fixed order and wraps the included view in its own binding as
 * soon as it is found. The binding is constructed only when all fifteen lookups succeed; the first
 * failure leaves id at that view's id and is thrown as a NullPointerException naming it.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorTemplateBeatEditorFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout loadingViewContainer;

  @NonNull
  public final FrameLayout panelContainer;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final ImageView closeWatermarkIcon;

  @NonNull
  public final ImageView closeWatermarkTopIcon;

  @NonNull
  public final ImageView backIcon;

  /**
   * Comes from lav_loading_view. A second, separate LottieAnimationView from loading_view is held
   * in loadingView below, so the two fields are not interchangeable.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * Holds a binding object rather than a view: the included layout's root is found by
   * layout_incl_exporting and then passed to that binding's own bind.
   */
  @NonNull
  public final ModuleToolEditorInclExportingBinding exportingLayout;

  /**
   * The field is typed TabLayout, though it is found by the ll_menu_container id.
   */
  @NonNull
  public final TabLayout menuTabs;

  @NonNull
  public final LottieAnimationView loadingView;

  /**
   * A plain FrameLayout found by player_view, distinct from playerContainer, which comes from
   * fl_player_container.
   */
  @NonNull
  public final FrameLayout playerView;

  @NonNull
  public final ImageView watermarkView;

  /**
   * Parameter names follow the layout ids while fields use shorter names. The mapping is
   * positional, so the argument order in bind must match this signature exactly; swapping two
   * FrameLayout or ImageView arguments would compile but bind the wrong views.
   */
  public ModuleToolEditorTemplateBeatEditorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExport, @NonNull FrameLayout flLoadingContainer,
      @NonNull FrameLayout flLoadingViewContainer, @NonNull FrameLayout flPanelContainer,
      @NonNull FrameLayout flPlayerContainer, @NonNull FrameLayout flTitleContainer,
      @NonNull ImageView iconCloseWatermark, @NonNull ImageView iconCloseWatermarkTop,
      @NonNull ImageView ivBack, @NonNull LottieAnimationView lavLoadingView,
      @NonNull ModuleToolEditorInclExportingBinding layoutInclExporting,
      @NonNull TabLayout llMenuContainer, @NonNull LottieAnimationView loadingView,
      @NonNull FrameLayout playerView, @NonNull ImageView viewWatermark) {
    this.root = rootView;
    this.exportButton = btnExport;
    this.loadingContainer = flLoadingContainer;
    this.loadingViewContainer = flLoadingViewContainer;
    this.panelContainer = flPanelContainer;
    this.playerContainer = flPlayerContainer;
    this.titleContainer = flTitleContainer;
    this.closeWatermarkIcon = iconCloseWatermark;
    this.closeWatermarkTopIcon = iconCloseWatermarkTop;
    this.backIcon = ivBack;
    this.loadingAnimation = lavLoadingView;
    this.exportingLayout = layoutInclExporting;
    this.menuTabs = llMenuContainer;
    this.loadingView = loadingView;
    this.playerView = playerView;
    this.watermarkView = viewWatermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorTemplateBeatEditorFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorTemplateBeatEditorFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent supplies only layout
    // parameters. Attaching happens below, and attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.module_tool_editor_template_beat_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorTemplateBeatEditorFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_export;
      Button btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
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

      id = R.id.fl_player_container;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }

      id = R.id.fl_title_container;
      FrameLayout flTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTitleContainer == null) {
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

      id = R.id.layout_incl_exporting;
      // Typed as a plain View because it is only handed on to the nested binding's bind call next.
      View layoutInclExporting = ViewBindings.findChildViewById(rootView, id);
      if (layoutInclExporting == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises surfaces
      // ahead of the checks for ll_menu_container, loading_view, player_view and viewWatermark.
      ModuleToolEditorInclExportingBinding binding_layoutInclExporting = ModuleToolEditorInclExportingBinding.bind(layoutInclExporting);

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

      id = R.id.player_view;
      FrameLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.viewWatermark;
      ImageView viewWatermark = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermark == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; with any other root type it fails
      // with a ClassCastException after all lookups have passed.
      return new ModuleToolEditorTemplateBeatEditorFragmentBinding((ConstraintLayout) rootView,
          btnExport, flLoadingContainer, flLoadingViewContainer, flPanelContainer, flPlayerContainer,
          flTitleContainer, iconCloseWatermark, iconCloseWatermarkTop, ivBack, lavLoadingView,
          binding_layoutInclExporting, llMenuContainer, loadingView, playerView, viewWatermark);
    }
    // Example: if the first ten views exist but layout_incl_exporting does not, id equals
    // R.id.layout_incl_exporting here and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
