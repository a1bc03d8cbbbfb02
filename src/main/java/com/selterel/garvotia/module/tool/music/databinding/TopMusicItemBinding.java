/*
 * Binds the views of the top-music list item: inflate builds the layout and passes its root to
 * bind, which resolves sixteen child views by id and returns them with the root in one holder of
 * final fields. The lookups run in a fixed order and stop at the first absent child, throwing with
 * that child's resource name, so a holder built by bind never has a null view. rootView and
 * rootView_ both receive the same root object from bind.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class TopMusicItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final TextView btnTrimMusic;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final TextView ivLrc;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llMusicName;

  @NonNull
  public final ImageView lyricCoverPlay;

  @NonNull
  public final LinearLayout postView;

  @NonNull
  public final RelativeLayout rlCovers;

  /**
   * Looked up by id among the root's descendants, so it is a separate view from rootView and
   * rootView_.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * When built through bind this is the very object stored in rootView, cast a second time from
   * the same root.
   */
  @NonNull
  public final RelativeLayout rootView_;

  @NonNull
  public final ImageView tmivCover;

  @NonNull
  public final TextView tvArtistName;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvUse;

  /**
   * Stores the views as given without checking them; only bind guarantees each argument is
   * non-null. A direct caller must follow this exact parameter order, and because several
   * parameters share a type, such as the six TextViews, a swapped argument still compiles.
   */
  public TopMusicItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnFavorite,
      @NonNull TextView btnTrimMusic, @NonNull ProgressBar downloadProgress,
      @NonNull ImageView ivDefault, @NonNull TextView ivLrc, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llMusicName, @NonNull ImageView lyricCoverPlay,
      @NonNull LinearLayout postView, @NonNull RelativeLayout rlCovers,
      @NonNull RelativeLayout rlRoot, @NonNull RelativeLayout rootView_,
      @NonNull ImageView tmivCover, @NonNull TextView tvArtistName, @NonNull TextView tvInfo,
      @NonNull TextView tvMusicName, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.btnTrimMusic = btnTrimMusic;
    this.downloadProgress = downloadProgress;
    this.ivDefault = ivDefault;
    this.ivLrc = ivLrc;
    this.llEdit = llEdit;
    this.llMusicName = llMusicName;
    this.lyricCoverPlay = lyricCoverPlay;
    this.postView = postView;
    this.rlCovers = rlCovers;
    this.rlRoot = rlRoot;
    this.rootView_ = rootView_;
    this.tmivCover = tmivCover;
    this.tvArtistName = tvArtistName;
    this.tvInfo = tvInfo;
    this.tvMusicName = tvMusicName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.top_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMusicItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so the code after the block reports the child that
    // failed; e.g. if btnFavorite and btnTrimMusic resolve but download_progress does not, the
    // message carries the download_progress resource name and no later lookup runs.
    missingId: {
      id = R.id.btnFavorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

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

      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_lrc;
      TextView ivLrc = ViewBindings.findChildViewById(rootView, id);
      if (ivLrc == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_music_name;
      LinearLayout llMusicName = ViewBindings.findChildViewById(rootView, id);
      if (llMusicName == null) {
        break missingId;
      }

      id = R.id.lyricCoverPlay;
      ImageView lyricCoverPlay = ViewBindings.findChildViewById(rootView, id);
      if (lyricCoverPlay == null) {
        break missingId;
      }

      id = R.id.post_view;
      LinearLayout postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.rl_covers;
      RelativeLayout rlCovers = ViewBindings.findChildViewById(rootView, id);
      if (rlCovers == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a RelativeLayout throws ClassCastException here,
      // before the remaining five lookups run.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tmiv_cover;
      ImageView tmivCover = ViewBindings.findChildViewById(rootView, id);
      if (tmivCover == null) {
        break missingId;
      }

      id = R.id.tv_artist_name;
      TextView tvArtistName = ViewBindings.findChildViewById(rootView, id);
      if (tvArtistName == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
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

      // The argument order must match the constructor's parameter list one to one, since matching
      // types would not catch a swap.
      return new TopMusicItemBinding((RelativeLayout) rootView, btnFavorite, btnTrimMusic,
          downloadProgress, ivDefault, ivLrc, llEdit, llMusicName, lyricCoverPlay, postView,
          rlCovers, rlRoot, rootView_, tmivCover, tvArtistName, tvInfo, tvMusicName, tvUse);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
