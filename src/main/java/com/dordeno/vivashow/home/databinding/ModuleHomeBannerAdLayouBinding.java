/*
 * Gives typed access to the module_home_banner_ad_layou layout, whose root must be a
 * ConstraintLayout holding a ConstraintLayout and a CardView. inflate builds the tree and passes
 * its root to bind, which finds the two children by id, clNormalAd first, and then adds the root
 * itself as containerLayout. The result is one immutable instance, or an exception naming the
 * first id not found.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class ModuleHomeBannerAdLayouBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout normalAdLayout;

  @NonNull
  public final CardView adContainer;

  /**
   * Same object as rootView; bind sets it from the root, not from an id.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Stores the references as given, with no checks.
   */
  public ModuleHomeBannerAdLayouBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout normalAdLayout, @NonNull CardView adContainer,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.normalAdLayout = normalAdLayout;
    this.adContainer = adContainer;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeBannerAdLayouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeBannerAdLayouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_home_banner_ad_layou, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeBannerAdLayouBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clNormalAd;
      ConstraintLayout normalAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalAdLayout == null) {
        break missingId;
      }

      id = R.id.cv_ad_container;
      // A view with this id must be a CardView, or the assignment throws ClassCastException.
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a wrong root
      // type would be; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new ModuleHomeBannerAdLayouBinding((ConstraintLayout) rootView, normalAdLayout,
          adContainer, containerLayout);
    }
    // Only reached by a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
