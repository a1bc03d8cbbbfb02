/*
 * Binds the search title bar: a cancel text, a clear-input icon, the edit text and its surrounding
 * layouts, plus a search-history RecyclerView. Construction goes inflate, then bind, then the
 * constructor. bind verifies six children by id in a fixed order and takes the root as a seventh
 * view, searchTitleLayout. Because rootView and searchTitleLayout receive the same object, changes
 * through either field affect one view.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

public final class MusicFragmentPartSearchTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelSearchButton;

  @NonNull
  public final ImageView deleteInputButton;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final RelativeLayout searchTitleLayout;

  @NonNull
  public final RelativeLayout searchEditLayout;

  /**
   * Several parameters share the type RelativeLayout, so swapping editLayout, searchTitleLayout
   * and searchEditLayout still compiles but binds the wrong views.
   */
  public MusicFragmentPartSearchTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelSearchButton, @NonNull ImageView deleteInputButton,
      @NonNull RelativeLayout editLayout, @NonNull EditText searchEditText,
      @NonNull RecyclerView searchHistoryList, @NonNull RelativeLayout searchTitleLayout,
      @NonNull RelativeLayout searchEditLayout) {
    this.rootView = rootView;
    this.cancelSearchButton = cancelSearchButton;
    this.deleteInputButton = deleteInputButton;
    this.editLayout = editLayout;
    this.searchEditText = searchEditText;
    this.searchHistoryList = searchHistoryList;
    this.searchTitleLayout = searchTitleLayout;
    this.searchEditLayout = searchEditLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicFragmentPartSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicFragmentPartSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attach is false so the view is added at most
    // once, by the addView below.
    View root = inflater.inflate(R.layout.music_fragment_part_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicFragmentPartSearchTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.cancelSearch;
      TextView cancelSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchButton == null) {
        break missingId;
      }

      id = R.id.deleteInputStr;
      ImageView deleteInputButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteInputButton == null) {
        break missingId;
      }

      // The result is assigned through the generic return type of findChildViewById, so a view
      // with this id of another class throws ClassCastException here rather than yielding null.
      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.music_searchHistoryPage;
      RecyclerView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      // Unlike the looked-up children, the root is taken by cast, so it is never reported as
      // missing; a non-RelativeLayout root throws ClassCastException.
      RelativeLayout searchTitleLayout = (RelativeLayout) rootView;

      id = R.id.rl_search_edit;
      RelativeLayout searchEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEditLayout == null) {
        break missingId;
      }

      return new MusicFragmentPartSearchTitleBinding(searchTitleLayout, cancelSearchButton,
          deleteInputButton, editLayout, searchEditText, searchHistoryList, searchTitleLayout,
          searchEditLayout);
    }
    // For example, if et_search is absent, id equals R.id.et_search here and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
