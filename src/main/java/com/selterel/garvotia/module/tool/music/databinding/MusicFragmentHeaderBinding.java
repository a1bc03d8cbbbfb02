/*
 * Binds the music screen header layout, whose only bound view is its RelativeLayout root. bind
 * checks the root for null and exposes it twice, as rootView and as rlHeaderView.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selterel.garvotia.module.tool.music.R;

public final class MusicFragmentHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlHeaderView;

  public MusicFragmentHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlHeaderView) {
    this.rootView = rootView;
    this.rlHeaderView = rlHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicFragmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicFragmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent by hand only when asked; true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.music_fragment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicFragmentHeaderBinding bind(@NonNull View rootView) {
    // Explicit null check, because no child lookup would touch rootView first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done: rlHeaderView is the root itself, and a root that is not a RelativeLayout
    // throws ClassCastException.
    RelativeLayout rlHeaderView = (RelativeLayout) rootView;

    return new MusicFragmentHeaderBinding((RelativeLayout) rootView, rlHeaderView);
  }
}
