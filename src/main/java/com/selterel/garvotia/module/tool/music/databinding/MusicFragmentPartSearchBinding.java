/*
 * Binds the search-results part of the music screen, exposing the empty-result icon and text, the
 * result container and the local result list as typed fields. inflate builds the view tree and
 * hands it to bind. bind looks up each child and either returns a fully populated instance or
 * throws, so no field is null once an instance exists. The root RelativeLayout fills both rootView
 * and searchLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

public final class MusicFragmentPartSearchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView searchNullIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchResultLayout;

  @NonNull
  public final RecyclerView searchLocalList;

  @NonNull
  public final TextView searchNullText;

  public MusicFragmentPartSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView searchNullIcon, @NonNull RelativeLayout searchLayout,
      @NonNull RelativeLayout searchResultLayout, @NonNull RecyclerView searchLocalList,
      @NonNull TextView searchNullText) {
    this.rootView = rootView;
    this.searchNullIcon = searchNullIcon;
    this.searchLayout = searchLayout;
    this.searchResultLayout = searchResultLayout;
    this.searchLocalList = searchLocalList;
    this.searchNullText = searchNullText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicFragmentPartSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicFragmentPartSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_fragment_part_search, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicFragmentPartSearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_search_null;
      ImageView searchNullIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchNullIcon == null) {
        break missingId;
      }

      // The root itself is the searchLayout. A root that is not a RelativeLayout fails here with
      // ClassCastException, after the icon check but before the remaining children are checked.
      RelativeLayout searchLayout = (RelativeLayout) rootView;

      id = R.id.rl_search_result;
      RelativeLayout searchResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLayout == null) {
        break missingId;
      }

      id = R.id.rv_search_local;
      RecyclerView searchLocalList = ViewBindings.findChildViewById(rootView, id);
      if (searchLocalList == null) {
        break missingId;
      }

      id = R.id.tv_search_null;
      TextView searchNullText = ViewBindings.findChildViewById(rootView, id);
      if (searchNullText == null) {
        break missingId;
      }

      return new MusicFragmentPartSearchBinding(searchLayout, searchNullIcon, searchLayout,
          searchResultLayout, searchLocalList, searchNullText);
    }
    // Reached only by a break; id names the child whose lookup returned null, e.g. rv_search_local
    // when the list is absent but the icon and result layout exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
