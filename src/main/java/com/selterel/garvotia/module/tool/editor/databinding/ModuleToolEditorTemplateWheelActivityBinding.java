/*
 * Binds the views of the template wheel activity layout to typed final fields, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up seventeen child views below the root in a fixed order. Once all of them are
 * present, it passes them and the root to the constructor. The first absent view aborts the whole
 * binding with an exception that names it. The object holds no other state, and rootView, clRoot
 * and getRoot all lead to the same RelativeLayout.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.ui.TemplateExportingTip;

public final class ModuleToolEditorTemplateWheelActivityBinding implements ViewBinding {
  /**
   * The inflated root of the layout. getRoot and getRootLayout both return it, and clRoot refers
   * to this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clAddFavoritesView;

  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final RelativeLayout clTitle;

  @NonNull
  public final ImageView imageClick;

  @NonNull
  public final ImageView imageCreator;

  @NonNull
  public final ImageView imageViewSwipeGuide;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMoreOperation;

  @NonNull
  public final LinearLayout layoutCreator;

  @NonNull
  public final LinearLayout llAdBannerParent;

  @NonNull
  public final LottieAnimationView loadingview;

  @NonNull
  public final RelativeLayout progressVideoLoading;

  @NonNull
  public final TextView textCreator;

  @NonNull
  public final TemplateExportingTip tipTemplateExporting;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvGo2Like;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores references and does no lookup or null check of its own, so the non-null promise on
   * each field rests on the caller; bind meets it by checking every view first.
   */
  public ModuleToolEditorTemplateWheelActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clAddFavoritesView, @NonNull RelativeLayout clRoot,
      @NonNull RelativeLayout clTitle, @NonNull ImageView imageClick,
      @NonNull ImageView imageCreator, @NonNull ImageView imageViewSwipeGuide,
      @NonNull ImageView ivBack, @NonNull ImageView ivIcon, @NonNull ImageView ivMoreOperation,
      @NonNull LinearLayout layoutCreator, @NonNull LinearLayout llAdBannerParent,
      @NonNull LottieAnimationView loadingview, @NonNull RelativeLayout progressVideoLoading,
      @NonNull TextView textCreator, @NonNull TemplateExportingTip tipTemplateExporting,
      @NonNull TextView tvContent, @NonNull TextView tvGo2Like, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clAddFavoritesView = clAddFavoritesView;
    this.clRoot = clRoot;
    this.clTitle = clTitle;
    this.imageClick = imageClick;
    this.imageCreator = imageCreator;
    this.imageViewSwipeGuide = imageViewSwipeGuide;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.ivMoreOperation = ivMoreOperation;
    this.layoutCreator = layoutCreator;
    this.llAdBannerParent = llAdBannerParent;
    this.loadingview = loadingview;
    this.progressVideoLoading = progressVideoLoading;
    this.textCreator = textCreator;
    this.tipTemplateExporting = tipTemplateExporting;
    this.tvContent = tvContent;
    this.tvGo2Like = tvGo2Like;
    this.viewPager = viewPager;
  }

  /**
   * Meets the ViewBinding interface by returning the root typed only as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, but typed as RelativeLayout so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ModuleToolEditorTemplateWheelActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorTemplateWheelActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type while leaving the attach step to the check below. bind then treats a detached
    // root and a just-attached root alike.
    View root = inflater.inflate(R.layout.module_tool_editor_template_wheel_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorTemplateWheelActivityBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Each lookup first stores its id in the shared variable, so a break leaves id holding
      // exactly the view that failed.
      id = R.id.clAddFavoritesView;
      ConstraintLayout clAddFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (clAddFavoritesView == null) {
        break missingId;
      }

      // The root itself serves as clRoot, so a root that is not a RelativeLayout fails here with a
      // ClassCastException rather than with the missing-view error.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      id = R.id.cl_title;
      RelativeLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.image_click;
      ImageView imageClick = ViewBindings.findChildViewById(rootView, id);
      if (imageClick == null) {
        break missingId;
      }

      id = R.id.imageCreator;
      ImageView imageCreator = ViewBindings.findChildViewById(rootView, id);
      if (imageCreator == null) {
        break missingId;
      }

      id = R.id.imageViewSwipeGuide;
      ImageView imageViewSwipeGuide = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSwipeGuide == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more_operation;
      ImageView ivMoreOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOperation == null) {
        break missingId;
      }

      id = R.id.layoutCreator;
      LinearLayout layoutCreator = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreator == null) {
        break missingId;
      }

      id = R.id.ll_ad_banner_parent;
      LinearLayout llAdBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (llAdBannerParent == null) {
        break missingId;
      }

      id = R.id.loadingview;
      LottieAnimationView loadingview = ViewBindings.findChildViewById(rootView, id);
      if (loadingview == null) {
        break missingId;
      }

      id = R.id.progress_video_loading;
      RelativeLayout progressVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressVideoLoading == null) {
        break missingId;
      }

      id = R.id.textCreator;
      TextView textCreator = ViewBindings.findChildViewById(rootView, id);
      if (textCreator == null) {
        break missingId;
      }

      id = R.id.tip_template_exporting;
      TemplateExportingTip tipTemplateExporting = ViewBindings.findChildViewById(rootView, id);
      if (tipTemplateExporting == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvGo2Like;
      TextView tvGo2Like = ViewBindings.findChildViewById(rootView, id);
      if (tvGo2Like == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the views go in the constructor's
      // parameter order, with the root passed both as rootView and as clRoot.
      return new ModuleToolEditorTemplateWheelActivityBinding((RelativeLayout) rootView,
          clAddFavoritesView, clRoot, clTitle, imageClick, imageCreator, imageViewSwipeGuide,
          ivBack, ivIcon, ivMoreOperation, layoutCreator, llAdBannerParent, loadingview,
          progressVideoLoading, textCreator, tipTemplateExporting, tvContent, tvGo2Like, viewPager);
    }
    // id still holds the last id tried. For example, if clAddFavoritesView was found but clTitle
    // was not, id is R.id.cl_title, and getResourceName turns it into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
