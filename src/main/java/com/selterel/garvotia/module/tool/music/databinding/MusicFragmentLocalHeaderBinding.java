/*
 * Wraps the local-music header layout so callers get its scan and sort icons and count text as
 * typed, non-null fields instead of repeated id lookups. Both inflate methods end in bind, and
 * bind can also be called on a view inflated elsewhere. bind checks every required child and fails
 * fast, before any instance exists. The root is exposed twice, as rootView for getRoot and as
 * localHeaderLayout, and both hold the same RelativeLayout.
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

import com.selterel.garvotia.module.tool.music.R;

public final class MusicFragmentLocalHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final ImageView sortButton;

  @NonNull
  public final RelativeLayout localHeaderLayout;

  @NonNull
  public final TextView localNumberText;

  /**
   * Takes every view ready-made; bind is the path that checks them, so calling this directly skips
   * the presence check.
   */
  public MusicFragmentLocalHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView scanButton, @NonNull ImageView sortButton,
      @NonNull RelativeLayout localHeaderLayout, @NonNull TextView localNumberText) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.sortButton = sortButton;
    this.localHeaderLayout = localHeaderLayout;
    this.localNumberText = localNumberText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicFragmentLocalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicFragmentLocalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the layout's params come from parent without
    // adding it; attaching is done separately below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.music_fragment_local_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicFragmentLocalHeaderBinding bind(@NonNull View rootView) {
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

      RelativeLayout localHeaderLayout = (RelativeLayout) rootView;

      id = R.id.tv_local_number;
      TextView localNumberText = ViewBindings.findChildViewById(rootView, id);
      if (localNumberText == null) {
        break missingId;
      }

      return new MusicFragmentLocalHeaderBinding(localHeaderLayout, scanButton, sortButton,
          localHeaderLayout, localNumberText);
    }
    // id still holds the lookup that failed, since each step sets it before searching;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
