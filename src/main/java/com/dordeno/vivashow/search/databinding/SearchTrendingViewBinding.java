/*
 * Binds the trending section, whose LinearLayout root holds one VideoTagPane. inflate creates the
 * layout and passes its root to bind. bind looks up the tag pane by id and returns the binding, or
 * throws a NullPointerException naming the id if it is missing.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privatra.mobile.tagview.VideoTagPane;
import com.dordeno.vivashow.search.R;

public final class SearchTrendingViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the id status_tagPane, not an id named after the field, so layout edits must keep
   * that id.
   */
  @NonNull
  public final VideoTagPane tagPane;

  public SearchTrendingViewBinding(@NonNull LinearLayout rootView, @NonNull VideoTagPane tagPane) {
    this.rootView = rootView;
    this.tagPane = tagPane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTrendingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTrendingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only when asked. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.search_trending_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTrendingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.status_tagPane;
      // Searches only the children of rootView; the cast requires the match to be a VideoTagPane.
      VideoTagPane tagPane = (VideoTagPane) ViewBindings.findChildViewById(rootView, id);
      if (tagPane == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new SearchTrendingViewBinding((LinearLayout) rootView, tagPane);
    }
    // Only the tag pane lookup can fail, so the message always names status_tagPane.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
