/*
 * Binds the vivashow_home_music_guide_pop_window layout, whose RelativeLayout root holds a share
 * text button, a frame, two linear containers, a card, a tip text, a close button and a
 * ClipViewPager. The inflate overloads create the tree and pass its root to bind, which resolves
 * eight children in a fixed order and throws on the first absent one, naming it by resource name.
 * The root is also kept as rootView1, the same object as rootView, obtained by a cast rather than
 * a lookup.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.adapter.ClipViewPager;

public final class VivashowHomeMusicGuidePopWindowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btnShareApk;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout rootView1;

  @NonNull
  public final CardView textViewButton;

  @NonNull
  public final TextView textViewTip;

  @NonNull
  public final ImageButton viewClose;

  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final ClipViewPager viewpager;

  /**
   * Assigns the ten references without any check. bind is what makes sure the eight looked-up
   * children exist and that rootView1 is the root itself.
   */
  public VivashowHomeMusicGuidePopWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnShareApk, @NonNull FrameLayout cardView,
      @NonNull LinearLayout container, @NonNull RelativeLayout rootView1,
      @NonNull CardView textViewButton, @NonNull TextView textViewTip,
      @NonNull ImageButton viewClose, @NonNull LinearLayout viewGroup,
      @NonNull ClipViewPager viewpager) {
    this.rootView = rootView;
    this.btnShareApk = btnShareApk;
    this.cardView = cardView;
    this.container = container;
    this.rootView1 = rootView1;
    this.textViewButton = textViewButton;
    this.textViewTip = textViewTip;
    this.viewClose = viewClose;
    this.viewGroup = viewGroup;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VivashowHomeMusicGuidePopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivashowHomeMusicGuidePopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that the returned view is this layout's
    // root, not parent. If attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.vivashow_home_music_guide_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivashowHomeMusicGuidePopWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Breaking out leaves id on the failed lookup. A missing viewpager, the last check, means
    // seven views were already found and are dropped, and the message names viewpager.
    missingId: {
      id = R.id.btnShareApk;
      TextView btnShareApk = ViewBindings.findChildViewById(rootView, id);
      if (btnShareApk == null) {
        break missingId;
      }

      id = R.id.cardView;
      // cardView is a FrameLayout here; its type comes from this layout, so the same id can map to
      // a different view class in other bindings.
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Taking rootView1 by cast between the container and textViewButton lookups leaves id
      // untouched, so an error never points at the root. A root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups run.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.textViewButton;
      CardView textViewButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewButton == null) {
        break missingId;
      }

      id = R.id.textViewTip;
      TextView textViewTip = ViewBindings.findChildViewById(rootView, id);
      if (textViewTip == null) {
        break missingId;
      }

      id = R.id.viewClose;
      ImageButton viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ClipViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new VivashowHomeMusicGuidePopWindowBinding((RelativeLayout) rootView, btnShareApk,
          cardView, container, rootView1, textViewButton, textViewTip, viewClose, viewGroup,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
