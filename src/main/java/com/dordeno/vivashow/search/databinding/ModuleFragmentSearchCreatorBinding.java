/*
 * View binding for module_fragment_search_creator: it inflates the layout, checks for an
 * empty-state LinearLayout and a RecyclerView under a ConstraintLayout root, and exposes them as
 * final fields. Both inflate overloads pass through bind. bind looks up ll_empty before
 * rv_search_creator and throws a NullPointerException naming the first one that is absent.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.search.R;

public final class ModuleFragmentSearchCreatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView searchCreatorList;

  /**
   * Private; only bind creates instances, after both views have been found.
   */
  private ModuleFragmentSearchCreatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView searchCreatorList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.searchCreatorList = searchCreatorList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleFragmentSearchCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleFragmentSearchCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters. The next step does the attaching, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_fragment_search_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleFragmentSearchCreatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If both views are missing, the error names ll_empty, because it is checked first.
      id = R.id.ll_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_search_creator;
      RecyclerView searchCreatorList = ViewBindings.findChildViewById(rootView, id);
      if (searchCreatorList == null) {
        break missingId;
      }

      return new ModuleFragmentSearchCreatorBinding((ConstraintLayout) rootView, emptyLayout,
          searchCreatorList);
    }
    // The message carries the full resource name of the id that failed, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
