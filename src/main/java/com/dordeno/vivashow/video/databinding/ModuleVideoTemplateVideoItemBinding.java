/*
 * Binds the template video item layout: a RelativeLayout root holding a create-same button, delete
 * and share containers, play, thumbnail and back icons, and a TextureView. inflate creates the
 * tree, optionally attaches it, and delegates to bind. bind looks up the seven children in a fixed
 * order inside a labeled block. The first one missing breaks out with its ID still in id, so a
 * single throw site reports it.
 */
package com.dordeno.vivashow.video.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

import com.dordeno.vivashow.video.R;

public final class ModuleVideoTemplateVideoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * 同款按钮
   */
  @NonNull
  public final Button createSameButton;

  /**
   * 删除按钮
   */
  @NonNull
  public final FrameLayout deleteLayout;

  /**
   * 分享按钮
   */
  @NonNull
  public final FrameLayout shareLayout;

  /**
   * Icon bound from the iv_play_video ID.
   */
  @NonNull
  public final ImageView playIcon;

  /**
   * 预览图
   */
  @NonNull
  public final ImageView thumbImage;

  /**
   * 返回按钮
   */
  @NonNull
  public final ImageView backImage;

  /**
   * 播放器
   */
  @NonNull
  public final TextureView videoTexture;

  public ModuleVideoTemplateVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button createSameButton, @NonNull FrameLayout deleteLayout,
      @NonNull FrameLayout shareLayout, @NonNull ImageView playIcon, @NonNull ImageView thumbImage,
      @NonNull ImageView backImage, @NonNull TextureView videoTexture) {
    this.rootView = rootView;
    this.createSameButton = createSameButton;
    this.deleteLayout = deleteLayout;
    this.shareLayout = shareLayout;
    this.playIcon = playIcon;
    this.thumbImage = thumbImage;
    this.backImage = backImage;
    this.videoTexture = videoTexture;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleVideoTemplateVideoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleVideoTemplateVideoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.module_video_template_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleVideoTemplateVideoItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the missing view for the
    // error message.
    int id;
    // Success returns from inside this block, so reaching the code after it always means some
    // required view was absent.
    missingId: {
      id = R.id.btn_create_the_same;
      // Each lookup is cast at once; a view present with the wrong type throws ClassCastException,
      // not the missing-view exception.
      Button createSameButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createSameButton == null) {
        break missingId;
      }

      id = R.id.fl_template_delete;
      FrameLayout deleteLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.fl_template_share;
      FrameLayout shareLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.iv_play_video;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.iv_video_back;
      ImageView backImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.textureview_video;
      TextureView videoTexture = (TextureView) ViewBindings.findChildViewById(rootView, id);
      if (videoTexture == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a RelativeLayout.
      return new ModuleVideoTemplateVideoItemBinding((RelativeLayout) rootView, createSameButton,
          deleteLayout, shareLayout, playIcon, thumbImage, backImage, videoTexture);
    }
    // For example, if iv_thumb is absent, the first four lookups succeed, id equals the iv_thumb
    // ID when the break runs, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
