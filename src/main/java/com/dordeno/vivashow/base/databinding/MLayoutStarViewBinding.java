/*
 * Binds the m_layout_star_view layout: a LinearLayout root with five ImageViews and five
 * FrameLayouts, each set numbered 0 to 4. bind, reached from either inflate overload, resolves the
 * five images first and then the five items. It builds the binding only if all ten lookups
 * succeed. The views are exposed as separate numbered fields rather than an array, so code that
 * works by index must map each index to a field itself.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class MLayoutStarViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * image0 through image4 match item0 through item4 only by number. bind fills each field from its
   * own ID and does not check any nesting between them.
   */
  @NonNull
  public final ImageView image0;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final FrameLayout item0;

  @NonNull
  public final FrameLayout item1;

  @NonNull
  public final FrameLayout item2;

  @NonNull
  public final FrameLayout item3;

  @NonNull
  public final FrameLayout item4;

  public MLayoutStarViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView image0,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull FrameLayout item0, @NonNull FrameLayout item1,
      @NonNull FrameLayout item2, @NonNull FrameLayout item3, @NonNull FrameLayout item4) {
    this.rootView = rootView;
    this.image0 = image0;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MLayoutStarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MLayoutStarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, so the returned root is
    // the star row, never the parent.
    View root = inflater.inflate(R.layout.m_layout_star_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MLayoutStarViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image0 to image4, then item0 to item4, and id records the current one. So a
    // missing viewItem2 is reported only after all five images were found, and viewItem3 and
    // viewItem4 are never searched.
    missingId: {
      id = R.id.viewImage0;
      ImageView image0 = ViewBindings.findChildViewById(rootView, id);
      if (image0 == null) {
        break missingId;
      }

      id = R.id.viewImage1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.viewImage2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.viewImage3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.viewImage4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.viewItem0;
      FrameLayout item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.viewItem1;
      FrameLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.viewItem2;
      FrameLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.viewItem3;
      FrameLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.viewItem4;
      FrameLayout item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      // All ten children are non-null at this point; the cast requires the root of the tree to be
      // a LinearLayout.
      return new MLayoutStarViewBinding((LinearLayout) rootView, image0, image1, image2, image3,
          image4, item0, item1, item2, item3, item4);
    }
    // Reached only through break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
