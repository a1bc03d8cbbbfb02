/*
 * Holds typed references to the views of the search history row: a RelativeLayout root with a
 * delete icon, a search icon and a text label. Both inflate overloads create the layout and hand
 * its root to bind. bind looks up each child by id and either returns the binding or throws with
 * the missing id's resource name. Callers then read the public fields instead of calling
 * findViewById again.
 */
package com.dordeno.vivashow.search.databinding;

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

import com.dordeno.vivashow.search.R;

public final class SearchHistoryItemNormalBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeleteSearchHistoryItem;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final TextView tvSearchHistoryItem;

  public SearchHistoryItemNormalBinding(@NonNull RelativeLayout rootView,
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
  public static SearchHistoryItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching is done here and bind always
    // receives the inflated root rather than the parent. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.search_history_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemNormalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps out of this labeled block, with id still holding the id that
    // failed. Reaching the return means all three views were found.
    missingId: {
      id = R.id.iv_delete_search_history_item;
      ImageView ivDeleteSearchHistoryItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteSearchHistoryItem == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.tv_search_history_item;
      TextView tvSearchHistoryItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryItem == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root throws
      // ClassCastException here.
      return new SearchHistoryItemNormalBinding((RelativeLayout) rootView,
          ivDeleteSearchHistoryItem, ivSearchIcon, tvSearchHistoryItem);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
