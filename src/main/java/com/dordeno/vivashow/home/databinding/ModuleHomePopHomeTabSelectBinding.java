/*
 * Holds typed references to the views of the tab selection popup layout, which has a LinearLayout
 * root, an ImageView and a RecyclerView. Both inflate overloads end in bind, and bind can also
 * wrap a root inflated elsewhere. bind looks up each child by id and throws naming the missing id,
 * so a binding exists only once every field is set.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class ModuleHomePopHomeTabSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFlagExpand;

  @NonNull
  public final RecyclerView rvTabList;

  public ModuleHomePopHomeTabSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFlagExpand, @NonNull RecyclerView rvTabList) {
    this.rootView = rootView;
    this.ivFlagExpand = ivFlagExpand;
    this.rvTabList = rvTabList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomePopHomeTabSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomePopHomeTabSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attach stays
    // false, so the layout root is what gets returned. When attachToParent is true, the next step
    // adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.module_home_pop_home_tab_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomePopHomeTabSelectBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // id always holds the id last looked up. If iv_flag_expand is found but rv_tab_list is absent,
    // the break leaves id at rv_tab_list, and the message names it.
    missingId: {
      id = R.id.iv_flag_expand;
      ImageView ivFlagExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagExpand == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ModuleHomePopHomeTabSelectBinding((LinearLayout) rootView, ivFlagExpand,
          rvTabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
