/*
 * Binds the template preview fragment layout, exposing a button, image views, a menu container, an
 * XYVideoView, a content RelativeLayout and two RecyclerViews found by id under a RelativeLayout
 * root. inflate builds the tree and hands it to bind. bind checks the required views one by one
 * and throws a NullPointerException naming the first missing id. rootLayout is the root view
 * itself.
 */
package com.dordeno.mobile.cloud.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.mobile.cloud.template.R;
import com.dordeno.videoplayer.XYVideoView;

public final class LibraryCloudTemplatePreviewFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView closeWatermarkIcon;

  @NonNull
  public final ImageView ivPreviewBack;

  @NonNull
  public final LinearLayout llPictureMenuContainer;

  /**
   * The same object as rootView, taken from the root without an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final XYVideoView previewPlayerView;

  @NonNull
  public final RelativeLayout rlEngineContent;

  @NonNull
  public final RecyclerView rvImagePreviewList;

  @NonNull
  public final RecyclerView rvTemplateMenuList;

  @NonNull
  public final ImageView viewWatermark;

  /**
   * The constructor only stores references and checks nothing; bind is the path that verifies
   * every view exists.
   */
  public LibraryCloudTemplatePreviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDone, @NonNull ImageView closeWatermarkIcon,
      @NonNull ImageView ivPreviewBack, @NonNull LinearLayout llPictureMenuContainer,
      @NonNull RelativeLayout rootLayout, @NonNull XYVideoView previewPlayerView,
      @NonNull RelativeLayout rlEngineContent, @NonNull RecyclerView rvImagePreviewList,
      @NonNull RecyclerView rvTemplateMenuList, @NonNull ImageView viewWatermark) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.closeWatermarkIcon = closeWatermarkIcon;
    this.ivPreviewBack = ivPreviewBack;
    this.llPictureMenuContainer = llPictureMenuContainer;
    this.rootLayout = rootLayout;
    this.previewPlayerView = previewPlayerView;
    this.rlEngineContent = rlEngineContent;
    this.rvImagePreviewList = rvImagePreviewList;
    this.rvTemplateMenuList = rvTemplateMenuList;
    this.viewWatermark = viewWatermark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout parameters are not applied.
   */
  @NonNull
  public static LibraryCloudTemplatePreviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryCloudTemplatePreviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // It is inflated unattached so that bind receives the layout's own root. Attaching afterwards
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.library_cloud_template_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryCloudTemplatePreviewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order: btn_done, iconCloseWatermark, iv_preview_back, ll_picture_menu_container,
    // preview_player_view, rl_engine_content, rv_image_preview_list, rv_template_menu_list,
    // viewWatermark. The first absent view stops the rest and is the one reported.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.iconCloseWatermark;
      ImageView closeWatermarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeWatermarkIcon == null) {
        break missingId;
      }

      id = R.id.iv_preview_back;
      ImageView ivPreviewBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBack == null) {
        break missingId;
      }

      id = R.id.ll_picture_menu_container;
      LinearLayout llPictureMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPictureMenuContainer == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out. It throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.preview_player_view;
      XYVideoView previewPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayerView == null) {
        break missingId;
      }

      id = R.id.rl_engine_content;
      RelativeLayout rlEngineContent = ViewBindings.findChildViewById(rootView, id);
      if (rlEngineContent == null) {
        break missingId;
      }

      id = R.id.rv_image_preview_list;
      RecyclerView rvImagePreviewList = ViewBindings.findChildViewById(rootView, id);
      if (rvImagePreviewList == null) {
        break missingId;
      }

      id = R.id.rv_template_menu_list;
      RecyclerView rvTemplateMenuList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateMenuList == null) {
        break missingId;
      }

      id = R.id.viewWatermark;
      ImageView viewWatermark = ViewBindings.findChildViewById(rootView, id);
      if (viewWatermark == null) {
        break missingId;
      }

      // Reached only when all nine id lookups succeed; rootView and rootLayout are passed as the
      // same view.
      return new LibraryCloudTemplatePreviewFragmentBinding((RelativeLayout) rootView, btnDone,
          closeWatermarkIcon, ivPreviewBack, llPictureMenuContainer, rootLayout, previewPlayerView,
          rlEngineContent, rvImagePreviewList, rvTemplateMenuList, viewWatermark);
    }
    // id still holds the failed lookup, and getResourceName turns it into the readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
