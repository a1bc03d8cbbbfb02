/*
 * Binds the child views of one inflated screen layout to typed, final fields, so callers reach
 * each of them without their own id lookups. The inflate overloads create the layout and hand its
 * root to bind, and bind can also be called on a root that already exists. bind looks up each
 * required child by id in one fixed sequence, stops at the first one that is absent and throws
 * with that id's resource name. A returned binding therefore has every field non-null. Two fields,
 * rootLayout and mainContainerLayout, both refer to the root view itself and not to a child.
 */
package com.garvotia.mast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.videoplayer.player.VidSimplePlayerView;
import com.dordeno.vivashow.wiget.LoadMoreRecyclerView;
import com.selterel.mobile.engineapi.view.PlayerProgressLayout;
import com.garvotia.mast.R;

public final class VidMastActivityUltimate2Binding implements ViewBinding {
  /**
   * Returns the same object as getRoot and as mainContainerLayout, typed as ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Root of the inflated layout; getRoot, getRootLayout and mainContainerLayout all return this
   * same reference.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnSkipWait;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clPlayer;

  @NonNull
  public final ConstraintLayout clSkipContainer;

  @NonNull
  public final FrameLayout flMoreLike;

  @NonNull
  public final FrameLayout flOperatorContainer;

  @NonNull
  public final ImageView ivAdDefault;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExportingClose;

  @NonNull
  public final ImageView ivGotoPreview;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivLoadingMoreLike;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSetWallpaperAd;

  /**
   * Typed as LottieAnimationView, so the view under lav_loading_view must be of that class for
   * bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lavLoadingView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * A Guideline is still a View, so bind finds it by id and null-checks it like any other child.
   */
  @NonNull
  public final Guideline lineHelpExporting;

  @NonNull
  public final LinearLayout llBannerAdParent;

  @NonNull
  public final LinearLayout llNoMoreLike;

  @NonNull
  public final LinearLayout llSetWallpaper;

  @NonNull
  public final LinearLayout llShareContainer;

  @NonNull
  public final LinearLayout llTopBannerAdParent;

  /**
   * Not a child view: bind fills it with the root, so it is the same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout mainContainerLayout;

  @NonNull
  public final NestedScrollView nsv;

  /**
   * Typed as PlayerProgressLayout; bind's assignment fails with ClassCastException if the view
   * under pl_video_progress is of another class.
   */
  @NonNull
  public final PlayerProgressLayout plVideoProgress;

  /**
   * Typed as LoadMoreRecyclerView, while rvShareList is a plain RecyclerView; each needs a view of
   * its declared class in the layout.
   */
  @NonNull
  public final LoadMoreRecyclerView rvMoreLike;

  @NonNull
  public final RecyclerView rvShareList;

  /**
   * Its id, textViewDebugInfo, keeps the field's camel-case spelling, unlike the snake_case ids
   * used for the other fields here.
   */
  @NonNull
  public final TextView textViewDebugInfo;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvExportHint;

  @NonNull
  public final TextView tvExportProgress;

  @NonNull
  public final TextView tvExportingTitle;

  @NonNull
  public final TextView tvGoHome;

  @NonNull
  public final TextView tvMoreLike;

  @NonNull
  public final TextView tvSaveGallery;

  /**
   * The only text field typed as AppCompatTextView, so the view under tv_set_wallpaper must be
   * that class or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView tvSetWallpaper;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final VidSimplePlayerView vidSimplePlayerView;

  /**
   * Parameters follow the field order, which is sorted by name, and bind passes its locals in that
   * same order. Many neighbouring parameters share a type, so two swapped arguments in bind's call
   * still compile but put the wrong view in a field.
   */
  public VidMastActivityUltimate2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button btnSkipWait, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clPlayer, @NonNull ConstraintLayout clSkipContainer,
      @NonNull FrameLayout flMoreLike, @NonNull FrameLayout flOperatorContainer,
      @NonNull ImageView ivAdDefault, @NonNull ImageView ivBack,
      @NonNull ImageView ivExportingClose, @NonNull ImageView ivGotoPreview,
      @NonNull ImageView ivHome, @NonNull ImageView ivLoadingMoreLike, @NonNull ImageView ivPic,
      @NonNull ImageView ivSetWallpaperAd, @NonNull LottieAnimationView lavLoadingView,
      @NonNull View line1, @NonNull View line2, @NonNull Guideline lineHelpExporting,
      @NonNull LinearLayout llBannerAdParent, @NonNull LinearLayout llNoMoreLike,
      @NonNull LinearLayout llSetWallpaper, @NonNull LinearLayout llShareContainer,
      @NonNull LinearLayout llTopBannerAdParent,
      @NonNull ConstraintLayout mainContainerLayout, @NonNull NestedScrollView nsv,
      @NonNull PlayerProgressLayout plVideoProgress, @NonNull LoadMoreRecyclerView rvMoreLike,
      @NonNull RecyclerView rvShareList, @NonNull TextView textViewDebugInfo,
      @NonNull TextView tvCopy, @NonNull TextView tvExportHint,
      @NonNull TextView tvExportProgress, @NonNull TextView tvExportingTitle,
      @NonNull TextView tvGoHome, @NonNull TextView tvMoreLike, @NonNull TextView tvSaveGallery,
      @NonNull AppCompatTextView tvSetWallpaper, @NonNull TextView tvShareTitle,
      @NonNull VidSimplePlayerView vidSimplePlayerView) {
    this.rootLayout = rootLayout;
    this.btnSkipWait = btnSkipWait;
    this.clBottom = clBottom;
    this.clPlayer = clPlayer;
    this.clSkipContainer = clSkipContainer;
    this.flMoreLike = flMoreLike;
    this.flOperatorContainer = flOperatorContainer;
    this.ivAdDefault = ivAdDefault;
    this.ivBack = ivBack;
    this.ivExportingClose = ivExportingClose;
    this.ivGotoPreview = ivGotoPreview;
    this.ivHome = ivHome;
    this.ivLoadingMoreLike = ivLoadingMoreLike;
    this.ivPic = ivPic;
    this.ivSetWallpaperAd = ivSetWallpaperAd;
    this.lavLoadingView = lavLoadingView;
    this.line1 = line1;
    this.line2 = line2;
    this.lineHelpExporting = lineHelpExporting;
    this.llBannerAdParent = llBannerAdParent;
    this.llNoMoreLike = llNoMoreLike;
    this.llSetWallpaper = llSetWallpaper;
    this.llShareContainer = llShareContainer;
    this.llTopBannerAdParent = llTopBannerAdParent;
    this.mainContainerLayout = mainContainerLayout;
    this.nsv = nsv;
    this.plVideoProgress = plVideoProgress;
    this.rvMoreLike = rvMoreLike;
    this.rvShareList = rvShareList;
    this.textViewDebugInfo = textViewDebugInfo;
    this.tvCopy = tvCopy;
    this.tvExportHint = tvExportHint;
    this.tvExportProgress = tvExportProgress;
    this.tvExportingTitle = tvExportingTitle;
    this.tvGoHome = tvGoHome;
    this.tvMoreLike = tvMoreLike;
    this.tvSaveGallery = tvSaveGallery;
    this.tvSetWallpaper = tvSetWallpaper;
    this.tvShareTitle = tvShareTitle;
    this.vidSimplePlayerView = vidSimplePlayerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VidMastActivityUltimate2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidMastActivityUltimate2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach the view; a non-null parent only
    // supplies layout params that suit it.
    View root = inflater.inflate(R.layout.vid_mast_activity_ultimate2, parent, false);
    // Attaching is done by hand, so attachToParent set to true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidMastActivityUltimate2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before it searches, so when a break leaves this block, id always names
    // the view that was just not found.
    missingId: {
      id = R.id.btn_skip_wait;
      // findChildViewById is generic, so each result is cast to the local's declared type on
      // assignment; a view of another class under the id throws ClassCastException, not the
      // missing-view error.
      Button btnSkipWait = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipWait == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_player;
      ConstraintLayout clPlayer = ViewBindings.findChildViewById(rootView, id);
      if (clPlayer == null) {
        break missingId;
      }

      id = R.id.cl_skip_container;
      ConstraintLayout clSkipContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSkipContainer == null) {
        break missingId;
      }

      id = R.id.fl_more_like;
      FrameLayout flMoreLike = ViewBindings.findChildViewById(rootView, id);
      if (flMoreLike == null) {
        break missingId;
      }

      id = R.id.fl_operator_container;
      FrameLayout flOperatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (flOperatorContainer == null) {
        break missingId;
      }

      id = R.id.iv_ad_default;
      ImageView ivAdDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivAdDefault == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_exporting_close;
      ImageView ivExportingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivExportingClose == null) {
        break missingId;
      }

      id = R.id.iv_goto_preview;
      ImageView ivGotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoPreview == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_loading_more_like;
      ImageView ivLoadingMoreLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingMoreLike == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_set_wallpaper_ad;
      ImageView ivSetWallpaperAd = ViewBindings.findChildViewById(rootView, id);
      if (ivSetWallpaperAd == null) {
        break missingId;
      }

      id = R.id.lav_loading_view;
      // The cast on assignment matters most for library and custom types such as this one, where
      // the layout must declare exactly this class or a subclass.
      LottieAnimationView lavLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lavLoadingView == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_help_exporting;
      // The Guideline is looked up like any other child, so removing it from the layout fails bind
      // even though it only positions other views.
      Guideline lineHelpExporting = ViewBindings.findChildViewById(rootView, id);
      if (lineHelpExporting == null) {
        break missingId;
      }

      id = R.id.ll_banner_ad_parent;
      LinearLayout llBannerAdParent = ViewBindings.findChildViewById(rootView, id);
      if (llBannerAdParent == null) {
        break missingId;
      }

      id = R.id.ll_no_more_like;
      LinearLayout llNoMoreLike = ViewBindings.findChildViewById(rootView, id);
      if (llNoMoreLike == null) {
        break missingId;
      }

      id = R.id.ll_set_wallpaper;
      LinearLayout llSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (llSetWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_share_container;
      LinearLayout llShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShareContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_banner_ad_parent;
      LinearLayout llTopBannerAdParent = ViewBindings.findChildViewById(rootView, id);
      if (llTopBannerAdParent == null) {
        break missingId;
      }

      // mainContainerLayout is the root itself, cast partway through the sequence. A root that is
      // not a ConstraintLayout throws ClassCastException here, but only when every lookup above
      // has succeeded, since a missing view breaks out first.
      ConstraintLayout mainContainerLayout = (ConstraintLayout) rootView;

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.pl_video_progress;
      PlayerProgressLayout plVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (plVideoProgress == null) {
        break missingId;
      }

      id = R.id.rv_more_like;
      // Must be a LoadMoreRecyclerView in the layout; a plain RecyclerView under rv_more_like
      // passes the null check only after a failing cast.
      LoadMoreRecyclerView rvMoreLike = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreLike == null) {
        break missingId;
      }

      id = R.id.rv_share_list;
      RecyclerView rvShareList = ViewBindings.findChildViewById(rootView, id);
      if (rvShareList == null) {
        break missingId;
      }

      id = R.id.textViewDebugInfo;
      TextView textViewDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewDebugInfo == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_export_hint;
      TextView tvExportHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExportHint == null) {
        break missingId;
      }

      id = R.id.tv_export_progress;
      TextView tvExportProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvExportProgress == null) {
        break missingId;
      }

      id = R.id.tv_exporting_title;
      TextView tvExportingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExportingTitle == null) {
        break missingId;
      }

      id = R.id.tv_go_home;
      TextView tvGoHome = ViewBindings.findChildViewById(rootView, id);
      if (tvGoHome == null) {
        break missingId;
      }

      id = R.id.tv_more_like;
      TextView tvMoreLike = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreLike == null) {
        break missingId;
      }

      id = R.id.tv_save_gallery;
      TextView tvSaveGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveGallery == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      // Requires an AppCompatTextView under tv_set_wallpaper; the other text lookups accept any
      // TextView.
      AppCompatTextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.vid_simple_player_view;
      // Last lookup in the sequence; reaching the constructor call below means every required
      // child was found.
      VidSimplePlayerView vidSimplePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (vidSimplePlayerView == null) {
        break missingId;
      }

      // The root is cast again for rootLayout, so rootLayout and mainContainerLayout end up as the
      // same reference. The arguments must stay in the constructor's parameter order.
      return new VidMastActivityUltimate2Binding((ConstraintLayout) rootView, btnSkipWait,
          clBottom, clPlayer, clSkipContainer, flMoreLike, flOperatorContainer, ivAdDefault, ivBack,
          ivExportingClose, ivGotoPreview, ivHome, ivLoadingMoreLike, ivPic, ivSetWallpaperAd,
          lavLoadingView, line1, line2, lineHelpExporting, llBannerAdParent, llNoMoreLike,
          llSetWallpaper, llShareContainer, llTopBannerAdParent, mainContainerLayout, nsv,
          plVideoProgress, rvMoreLike, rvShareList, textViewDebugInfo, tvCopy, tvExportHint,
          tvExportProgress, tvExportingTitle, tvGoHome, tvMoreLike, tvSaveGallery, tvSetWallpaper,
          tvShareTitle, vidSimplePlayerView);
    }
    // Reached only through a break. If every view up to ll_top_banner_ad_parent is found but nsv
    // is not, id holds R.id.nsv and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
