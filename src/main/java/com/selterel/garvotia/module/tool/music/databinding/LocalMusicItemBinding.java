/*
 * Binds one local music list item: trim button, download progress bar, state icon, edit and post
 * containers, an inner RelativeLayout, artist and music name labels and a use label, all under a
 * FrameLayout root. The inflate overloads create the tree and hand its root to bind, which finds
 * all nine children or throws naming the first one it could not find. Callers reach the views
 * through the public final fields once binding succeeds.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

/**
 * Every field is final and non-null once construction succeeds, so holders can reuse the binding
 * without further lookups.
 */
public final class LocalMusicItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnTrimMusic;

  /**
   * Bound from download_progress.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView ivStateicon;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout postView;

  /**
   * A child with the rl_root id, found by lookup, separate from the FrameLayout root.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvArtistName;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvUse;

  public LocalMusicItemBinding(@NonNull FrameLayout rootView, @NonNull TextView btnTrimMusic,
      @NonNull ProgressBar downloadProgress, @NonNull ImageView ivStateicon,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout postView,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvArtistName,
      @NonNull TextView tvMusicName, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.btnTrimMusic = btnTrimMusic;
    this.downloadProgress = downloadProgress;
    this.ivStateicon = ivStateicon;
    this.llEdit = llEdit;
    this.postView = postView;
    this.rlRoot = rlRoot;
    this.tvArtistName = tvArtistName;
    this.tvMusicName = tvMusicName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the view by hand when attachToParent is set; passing true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.local_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalMusicItemBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in declaration order from btnTrimMusic to tv_use, and each assigns id
    // first, so a failure reports the id that was being looked up.
    missingId: {
      id = R.id.btnTrimMusic;
      TextView btnTrimMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimMusic == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      // The state icon is bound from iv_stateicon.
      id = R.id.iv_stateicon;
      ImageView ivStateicon = ViewBindings.findChildViewById(rootView, id);
      if (ivStateicon == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.post_view;
      LinearLayout postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      // rl_root is looked up as a child view here.
      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_artist_name;
      TextView tvArtistName = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistName == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a FrameLayout or the cast
      // throws.
      return new LocalMusicItemBinding((FrameLayout) rootView, btnTrimMusic, downloadProgress,
          ivStateicon, llEdit, postView, rlRoot, tvArtistName, tvMusicName, tvUse);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
