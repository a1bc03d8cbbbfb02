/*
 * Binds the search template results screen: a RelativeLayout root holding an AppBarLayout, a
 * loading ImageView, a LoadMoreRecyclerView, a LinearLayout container and two TextViews for a
 * suggest button and a you-may-like label. inflate creates the layout and passes its root to bind.
 * bind resolves the six children by id in field order and throws a NullPointerException naming the
 * first id it cannot find. Callers reach the views through the final fields.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dordeno.vivashow.search.R;
import com.dordeno.vivashow.wiget.LoadMoreRecyclerView;

public final class SearchTemplateRecyclerviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found by the id btn_suggest, the same id name the list header layout uses; this field refers
   * to the view inside this layout only.
   */
  @NonNull
  public final TextView btnSuggest;

  /**
   * bind requires the view with id coordinator to be an AppBarLayout, or the cast fails.
   */
  @NonNull
  public final AppBarLayout coordinator;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final TextView textViewYouMayLike;

  @NonNull
  public final LinearLayout viewContainer;

  public SearchTemplateRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnSuggest, @NonNull AppBarLayout coordinator,
      @NonNull ImageView ivLoading, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull TextView textViewYouMayLike, @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.btnSuggest = btnSuggest;
    this.coordinator = coordinator;
    this.ivLoading = ivLoading;
    this.recyclerView = recyclerView;
    this.textViewYouMayLike = textViewYouMayLike;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTemplateRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTemplateRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the screen root. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.search_template_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTemplateRecyclerviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup. If, say, iv_loading is absent, the block exits with id
    // equal to R.id.iv_loading, and recyclerView, textViewYouMayLike and viewContainer are not
    // looked up.
    missingId: {
      id = R.id.btn_suggest;
      TextView btnSuggest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSuggest == null) {
        break missingId;
      }

      id = R.id.coordinator;
      AppBarLayout coordinator = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The view found under recyclerView must be a LoadMoreRecyclerView; a plain RecyclerView at
      // that id would fail this cast.
      LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewYouMayLike;
      TextView textViewYouMayLike = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewYouMayLike == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      LinearLayout viewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // Reached only when all six views were found; rootView must be a RelativeLayout.
      return new SearchTemplateRecyclerviewBinding((RelativeLayout) rootView, btnSuggest,
          coordinator, ivLoading, recyclerView, textViewYouMayLike, viewContainer);
    }
    // Builds the message from the id of the first missing view, taken from the last assignment to
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
