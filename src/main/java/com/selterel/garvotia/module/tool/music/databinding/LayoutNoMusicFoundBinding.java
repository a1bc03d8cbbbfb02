/*
 * Binds a layout that has no bound children, only a LinearLayout root. bind only checks the root
 * for null and casts it, so inflate and bind cannot fail over a missing child.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selterel.garvotia.module.tool.music.R;

public final class LayoutNoMusicFoundBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutNoMusicFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoMusicFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoMusicFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view to parent when asked to, which keeps the
    // returned root the layout's own view; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_no_music_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoMusicFoundBinding bind(@NonNull View rootView) {
    // Explicit null check, because with no child lookups nothing else would touch rootView before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new LayoutNoMusicFoundBinding((LinearLayout) rootView);
  }
}
