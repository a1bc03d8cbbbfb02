/*
 * Binds the views of the search-history item layout: inflate builds the layout and hands its root
 * to bind, which looks up the delete icon, the search icon and the text child by id and wraps them
 * with the root in one holder of final fields. bind throws as soon as any of the three children is
 * missing, so a returned holder never has a null view.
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

public final class SearchMusicHistoryItemNormalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeleteSearchHistoryItem;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final TextView tvSearchHistoryItem;

  public SearchMusicHistoryItemNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeleteSearchHistoryItem, @NonNull ImageView ivSearchIcon,
      @NonNull TextView tvSearchHistoryItem) {
    this.rootView = rootView;
    this.ivDeleteSearchHistoryItem = ivDeleteSearchHistoryItem;
    this.ivSearchIcon = ivSearchIcon;
    this.tvSearchHistoryItem = tvSearchHistoryItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMusicHistoryItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMusicHistoryItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters and the adding
    // happens under attachToParent; with attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.search_music_history_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMusicHistoryItemNormalBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing child,
    // in the order delete icon, search icon, text.
    int id;
    missingId: {
      id = R.id.iv_delete_search_history_item;
      ImageView ivDeleteSearchHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSearchHistoryItem == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.tv_search_history_item;
      TextView tvSearchHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // all three children were found.
      return new SearchMusicHistoryItemNormalBinding((RelativeLayout) rootView,
          ivDeleteSearchHistoryItem, ivSearchIcon, tvSearchHistoryItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
