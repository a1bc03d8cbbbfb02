/*
 * Binds the music screen layout: a title FrameLayout, back and search icons and a title
 * RelativeLayout under a RelativeLayout root. bind looks up four children and takes rlRoot
 * directly from the root, so rlRoot and rootView are the same object.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

public final class MusicFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTittle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlTittleview;

  public MusicFragmentBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flTittle,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlTittleview) {
    this.rootView = rootView;
    this.flTittle = flTittle;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.rlRoot = rlRoot;
    this.rlTittleview = rlTittleview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand when attachToParent is true, so bind gets
    // the layout root; a null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.music_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go fl_tittle, iv_back, iv_search, then rl_tittleview, and the first missing one is
    // reported through id.
    missingId: {
      id = R.id.fl_tittle;
      FrameLayout flTittle = ViewBindings.findChildViewById(rootView, id);
      if (flTittle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The root layout is itself exposed as a bound view
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // id is not changed for rlRoot, so only these four lookups can ever be named in the
      // exception.
      id = R.id.rl_tittleview;
      RelativeLayout rlTittleview = ViewBindings.findChildViewById(rootView, id);
      if (rlTittleview == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as rlRoot.
      return new MusicFragmentBinding((RelativeLayout) rootView, flTittle, ivBack, ivSearch,
          rlRoot, rlTittleview);
    }
    // Resolves the failing id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
