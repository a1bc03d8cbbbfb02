/*
 * Binds the top part of the music screen: scan and sort icons, count text, local-list containers,
 * the local music RecyclerView, a placeholder ViewStub and a marker view. inflate and bind form
 * the single path to an instance. bind refuses to build one unless all eight looked-up children
 * exist. The root RelativeLayout is stored as both rootView and topLayout.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

public final class MusicFragmentPartTopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final RelativeLayout localLayout;

  @NonNull
  public final RelativeLayout localTitleLayout;

  /**
   * Holds the ViewStub itself. Once the stub is inflated, Android replaces it in the hierarchy, so
   * this field then points at a detached stub and the inflated view comes from the stub's
   * inflate() result.
   */
  @NonNull
  public final ViewStub noMusicStub;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RecyclerView localMusicList;

  @NonNull
  public final TextView localNumberText;

  @NonNull
  public final View locationView;

  public MusicFragmentPartTopBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView scanButton, @NonNull ImageView sortButton,
      @NonNull RelativeLayout localLayout, @NonNull RelativeLayout localTitleLayout,
      @NonNull ViewStub noMusicStub, @NonNull RelativeLayout topLayout,
      @NonNull RecyclerView localMusicList, @NonNull TextView localNumberText,
      @NonNull View locationView) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.sortButton = sortButton;
    this.localLayout = localLayout;
    this.localTitleLayout = localTitleLayout;
    this.noMusicStub = noMusicStub;
    this.topLayout = topLayout;
    this.localMusicList = localMusicList;
    this.localNumberText = localNumberText;
    this.locationView = locationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicFragmentPartTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicFragmentPartTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams apply while attach stays false. Attaching happens in
    // the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.music_fragment_part_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicFragmentPartTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_scan;
      ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.rl_local_layout;
      RelativeLayout localLayout = ViewBindings.findChildViewById(rootView, id);
      if (localLayout == null) {
        break missingId;
      }

      id = R.id.rl_local_title;
      RelativeLayout localTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (localTitleLayout == null) {
        break missingId;
      }

      // The lookup has to run before the stub is inflated: an inflated stub is gone from the tree,
      // and bind would then report rl_no_music as missing.
      id = R.id.rl_no_music;
      ViewStub noMusicStub = ViewBindings.findChildViewById(rootView, id);
      if (noMusicStub == null) {
        break missingId;
      }

      // The root is cast rather than searched, so it cannot be reported as missing; a different
      // root class throws ClassCastException.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.rv_local_music_list;
      RecyclerView localMusicList = ViewBindings.findChildViewById(rootView, id);
      if (localMusicList == null) {
        break missingId;
      }

      id = R.id.tv_local_number;
      TextView localNumberText = ViewBindings.findChildViewById(rootView, id);
      if (localNumberText == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class with this id is accepted.
      id = R.id.v_location_local;
      View locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      return new MusicFragmentPartTopBinding(topLayout, scanButton, sortButton, localLayout,
          localTitleLayout, noMusicStub, topLayout, localMusicList, localNumberText, locationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
