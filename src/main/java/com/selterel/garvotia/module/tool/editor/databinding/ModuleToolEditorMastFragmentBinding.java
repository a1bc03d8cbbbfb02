/*
 * Gives the editor screen's code typed, non-null references to the views of the
 * module_tool_editor_mast_fragment layout. Either inflate method builds the view tree and passes
 * its root to bind. Bind looks up fourteen child views by id in a fixed order and, only when all
 * are found, hands them with the root to the constructor. If any lookup fails, bind throws and no
 * binding exists, so holders of an instance can use every field without null checks.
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

/**
 * All fields are final and set once in the constructor, so a binding never switches to another
 * view tree; inflate again to get references into a fresh one.
 */
public final class ModuleToolEditorMastFragmentBinding implements ViewBinding {
  /**
   * The same object is returned by getRootView as a RelativeLayout and by getRoot as a plain View
   * for the ViewBinding interface.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnExport;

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

  @NonNull
  public final TabLayout llMenuContainer;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RelativeLayout previewview;

  @NonNull
  public final RelativeLayout rlEngineContent;

  @NonNull
  public final ImageView viewWatermark;

  /**
   * Stores each argument without checks; the non-null promise on the fields holds because bind
   * calls this only after every lookup succeeded.
   */
  public ModuleToolEditorMastFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnExport, @NonNull ConstraintLayout flBackContainer,
      @NonNull FrameLayout flLoadingContainer, @NonNull FrameLayout flLoadingViewContainer,
      @NonNull FrameLayout flPanelContainer, @NonNull ImageView iconCloseWatermark,
      @NonNull ImageView iconCloseWatermarkTop, @NonNull ImageView ivBack,
      @NonNull LottieAnimationView lavLoadingView, @NonNull TabLayout llMenuContainer,
      @NonNull LottieAnimationView loadingView, @NonNull RelativeLayout previewview,
      @NonNull RelativeLayout rlEngineContent, @NonNull ImageView viewWatermark) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.flBackContainer = flBackContainer;
    this.flLoadingContainer = flLoadingContainer;
    this.flLoadingViewContainer = flLoadingViewContainer;
    this.flPanelContainer = flPanelContainer;
    this.iconCloseWatermark = iconCloseWatermark;
    this.iconCloseWatermarkTop = iconCloseWatermarkTop;
    this.ivBack = ivBack;
    this.lavLoadingView = lavLoadingView;
    this.llMenuContainer = llMenuContainer;
    this.loadingView = loadingView;
    this.previewview = previewview;
    this.rlEngineContent = rlEngineContent;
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
  public static ModuleToolEditorMastFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout parameters from the XML are not applied, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorMastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params for the root, but
    // attachToRoot stays false because true would make inflate return the parent instead of the
    // root that bind needs. When attachToParent is true, parent must be non-null, or addView fails
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.module_tool_editor_mast_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorMastFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every failed check breaks out of this labeled block to the code after it, so the return at
    // its end is the only way out on success.
    missingId: {
      // The order of these ids decides which one a failure reports: if both iv_back and
      // viewWatermark were absent, only iv_back would appear in the message, since its check runs
      // first.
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

      // The cast needs the given root to be a RelativeLayout; a tree whose root is another type
      // throws ClassCastException here even when every child was found.
      return new ModuleToolEditorMastFragmentBinding((RelativeLayout) rootView, btnExport,
          flBackContainer, flLoadingContainer, flLoadingViewContainer, flPanelContainer,
          iconCloseWatermark, iconCloseWatermarkTop, ivBack, lavLoadingView, llMenuContainer,
          loadingView, previewview, rlEngineContent, viewWatermark);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with some fields left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
