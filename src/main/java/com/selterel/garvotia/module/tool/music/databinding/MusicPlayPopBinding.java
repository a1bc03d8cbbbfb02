/*
 * Binds the play pop-up layout, which holds the cover disc and image, play and cancel icons, a
 * lyrics view, a clip view, the canvas and info layouts, name texts and a cover filter view. A
 * caller gets an instance through inflate, which inflates music_play_pop and passes the result to
 * bind, or by calling bind on an existing tree. bind checks fourteen children in a fixed order and
 * either returns an instance with every field set or throws, naming the first missing id. Several
 * fields are custom view classes from this module and another package, and bind only finds and
 * casts them.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.wiget.DiscImageView;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;
import com.selterel.garvotia.module.tool.music.view.LrcView;
import com.selterel.garvotia.module.tool.music.view.MusicClipView;
import com.selterel.garvotia.module.tool.music.view.RoundRelativeLayout;

public final class MusicPlayPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DiscImageView coverDisc;

  @NonNull
  public final DownloadTextView nextDownloadText;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final LrcView lyricsView;

  @NonNull
  public final MusicClipView clipView;

  @NonNull
  public final RoundRelativeLayout canvasLayout;

  @NonNull
  public final RelativeLayout coversLayout;

  @NonNull
  public final RelativeLayout musicInfoLayout;

  @NonNull
  public final TextView artistNameText;

  @NonNull
  public final TextView musicNameText;

  @NonNull
  public final TextView needDownloadText;

  @NonNull
  public final View coverFilterView;

  /**
   * Fifteen arguments, several of the same type (three ImageViews, three TextViews and two
   * RelativeLayouts besides the root), so a swapped argument compiles; bind is the only caller
   * shown, and it fixes their order.
   */
  public MusicPlayPopBinding(@NonNull RelativeLayout rootView, @NonNull DiscImageView coverDisc,
      @NonNull DownloadTextView nextDownloadText, @NonNull ImageView cancelButton,
      @NonNull ImageView coverImage, @NonNull ImageView playButton, @NonNull LrcView lyricsView,
      @NonNull MusicClipView clipView, @NonNull RoundRelativeLayout canvasLayout,
      @NonNull RelativeLayout coversLayout, @NonNull RelativeLayout musicInfoLayout,
      @NonNull TextView artistNameText, @NonNull TextView musicNameText,
      @NonNull TextView needDownloadText, @NonNull View coverFilterView) {
    this.rootView = rootView;
    this.coverDisc = coverDisc;
    this.nextDownloadText = nextDownloadText;
    this.cancelButton = cancelButton;
    this.coverImage = coverImage;
    this.playButton = playButton;
    this.lyricsView = lyricsView;
    this.clipView = clipView;
    this.canvasLayout = canvasLayout;
    this.coversLayout = coversLayout;
    this.musicInfoLayout = musicInfoLayout;
    this.artistNameText = artistNameText;
    this.musicNameText = musicNameText;
    this.needDownloadText = needDownloadText;
    this.coverFilterView = coverFilterView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static MusicPlayPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the view is added to parent at most once, by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.music_play_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicPlayPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.div_cover;
      // Each custom type is checked by the assignment cast: a view with this id of a different
      // class throws ClassCastException instead of being reported as missing.
      DiscImageView coverDisc = ViewBindings.findChildViewById(rootView, id);
      if (coverDisc == null) {
        break missingId;
      }

      id = R.id.dtv_next;
      DownloadTextView nextDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (nextDownloadText == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.lv;
      LrcView lyricsView = ViewBindings.findChildViewById(rootView, id);
      if (lyricsView == null) {
        break missingId;
      }

      id = R.id.mcv_clip;
      MusicClipView clipView = ViewBindings.findChildViewById(rootView, id);
      if (clipView == null) {
        break missingId;
      }

      id = R.id.rl_canvas;
      RoundRelativeLayout canvasLayout = ViewBindings.findChildViewById(rootView, id);
      if (canvasLayout == null) {
        break missingId;
      }

      id = R.id.rl_covers;
      RelativeLayout coversLayout = ViewBindings.findChildViewById(rootView, id);
      if (coversLayout == null) {
        break missingId;
      }

      id = R.id.rl_music_info;
      RelativeLayout musicInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (musicInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_artist_name;
      TextView artistNameText = ViewBindings.findChildViewById(rootView, id);
      if (artistNameText == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView musicNameText = ViewBindings.findChildViewById(rootView, id);
      if (musicNameText == null) {
        break missingId;
      }

      id = R.id.tv_need_download;
      TextView needDownloadText = ViewBindings.findChildViewById(rootView, id);
      if (needDownloadText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all fourteen children were found.
      id = R.id.v_cover_filter;
      View coverFilterView = ViewBindings.findChildViewById(rootView, id);
      if (coverFilterView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a missing child is
      // reported before a wrong root type. No separate layout field aliases the root.
      return new MusicPlayPopBinding((RelativeLayout) rootView, coverDisc, nextDownloadText,
          cancelButton, coverImage, playButton, lyricsView, clipView, canvasLayout, coversLayout,
          musicInfoLayout, artistNameText, musicNameText, needDownloadText, coverFilterView);
    }
    // Only reached through break. If every view up to mcv_clip exists but rl_canvas does not, the
    // message names rl_canvas and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
