/*
 * Binds the hot-search list item, whose LinearLayout root holds a single ImageFilterView. inflate
 * creates the view and passes it to bind, which looks up that one child by id. bind returns the
 * binding, or throws a NullPointerException naming the id when the child is absent.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.search.R;

public final class SearchHotSearchRvItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivHotSearchItem;

  public SearchHotSearchRvItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView ivHotSearchItem) {
    this.rootView = rootView;
    this.ivHotSearchItem = ivHotSearchItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotSearchRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHotSearchRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself, so bind gets the item root, not
    // the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search_hot_search_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotSearchRvItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_hot_search_item;
      // findChildViewById searches only below rootView. With one required view, this is the only
      // lookup that can lead to the error path.
      ImageFilterView ivHotSearchItem = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivHotSearchItem == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new SearchHotSearchRvItemBinding((LinearLayout) rootView, ivHotSearchItem);
    }
    // Reached only when the image view is missing, so id is always R.id.iv_hot_search_item here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
