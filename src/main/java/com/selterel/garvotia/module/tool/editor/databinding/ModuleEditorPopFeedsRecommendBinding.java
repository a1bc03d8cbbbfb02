/*
 * Binds the module_editor_pop_feeds_recommend layout, whose root is a ConstraintLayout, to typed
 * fields for two ImageViews, a TextureView and three TextViews. Both inflate overloads end in
 * bind, which searches below the root for each id in field order and builds the object only if all
 * six are found. The first id not found stops the search and becomes a NullPointerException naming
 * that resource.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleEditorPopFeedsRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivForYou;

  @NonNull
  public final TextureView playerView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTryIt;

  public ModuleEditorPopFeedsRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivForYou, @NonNull TextureView playerView,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvTryIt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivForYou = ivForYou;
    this.playerView = playerView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvTryIt = tvTryIt;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleEditorPopFeedsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleEditorPopFeedsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root itself. If it attached, it would
    // return parent instead, and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.module_editor_pop_feeds_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleEditorPopFeedsRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup walks the root's children in order and returns the first match, so a
      // duplicated id resolves to the view in the earliest child subtree.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_for_you;
      ImageView ivForYou = ViewBindings.findChildViewById(rootView, id);
      if (ivForYou == null) {
        break missingId;
      }

      id = R.id.player_view;
      TextureView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_try_it;
      TextView tvTryIt = ViewBindings.findChildViewById(rootView, id);
      if (tvTryIt == null) {
        break missingId;
      }

      return new ModuleEditorPopFeedsRecommendBinding((ConstraintLayout) rootView, ivClose, ivForYou,
          playerView, tvDesc, tvTitle, tvTryIt);
    }
    // This is reached only by a break, with id still set to the failed lookup. For example, with
    // both image views found but no player_view, the message names player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
