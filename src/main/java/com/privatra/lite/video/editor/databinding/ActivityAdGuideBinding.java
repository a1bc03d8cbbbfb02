/*
 * Wraps the ad-guide activity layout, a LinearLayout root holding a ViewPager2, so callers reach
 * both through typed fields instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind resolves the pager by ID and then returns a binding or throws
 * naming the missing ID.
 */
package com.privatra.lite.video.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privatra.lite.video.editor.R;

public final class ActivityAdGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind sets this from the same object as rootView, so both fields refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityAdGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params from it while attachToRoot stays
    // false. Attaching happens below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ad_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdGuideBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException rather than with the missing-view error.
    LinearLayout contentLayout = (LinearLayout) rootView;

    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.vp_content;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityAdGuideBinding((LinearLayout) rootView, contentLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
