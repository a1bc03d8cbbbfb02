/*
 * Binds the footer row of the search-history list, exposing only its clear-all icon besides the
 * root. inflate builds the layout and passes it to bind, which requires exactly one child and
 * throws if it is absent.
 */
package com.selterel.garvotia.module.tool.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.music.R;

public final class SearchMusicHistoryItemFooterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView clearAllButton;

  public SearchMusicHistoryItemFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearAllButton) {
    this.rootView = rootView;
    this.clearAllButton = clearAllButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMusicHistoryItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMusicHistoryItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_music_history_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMusicHistoryItemFooterBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets a failed lookup break straight to the error path below, skipping the
    // return; with one child, that null lookup is the only way to reach it.
    missingId: {
      id = R.id.ll_clear_all;
      ImageView clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing ll_clear_all is reported before any
      // ClassCastException from a non-RelativeLayout root.
      return new SearchMusicHistoryItemFooterBinding((RelativeLayout) rootView, clearAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
