/*
 * Binds a search result card laid out in a ConstraintLayout: a Flow for tags, several icon and
 * flag ImageViews, a thumbnail ImageFilterView, an inner ConstraintLayout and three TextViews.
 * inflate creates the layout and passes its root to bind. bind resolves all ten children in a
 * fixed order and stops at the first missing one, reporting its resource name in a
 * NullPointerException. The returned object exposes each view as a final field, so item code reads
 * them directly.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.search.R;

public final class SearchResultEffectItem2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Flow flowTags;

  @NonNull
  public final ImageView iconPic;

  @NonNull
  public final ImageView iconTagFlag;

  @NonNull
  public final ImageView iconTagPro;

  /**
   * Filled from the id iv_player_thump; the field name and the id are spelled differently, so a
   * search for one will not find the other.
   */
  @NonNull
  public final ImageFilterView ivPlayerThumb;

  @NonNull
  public final ImageView ivTemplateFlag;

  /**
   * A child container found by the id rl_rootView, separate from rootView, which is the top-level
   * view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rlRootView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvUsage;

  /**
   * Looked up by the id txtviewType, so renaming the field or the id means changing bind to match.
   */
  @NonNull
  public final TextView tvType;

  public SearchResultEffectItem2Binding(@NonNull ConstraintLayout rootView, @NonNull Flow flowTags,
      @NonNull ImageView iconPic, @NonNull ImageView iconTagFlag, @NonNull ImageView iconTagPro,
      @NonNull ImageFilterView ivPlayerThumb, @NonNull ImageView ivTemplateFlag,
      @NonNull ConstraintLayout rlRootView, @NonNull TextView tvDes, @NonNull TextView tvUsage,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flowTags = flowTags;
    this.iconPic = iconPic;
    this.iconTagFlag = iconTagFlag;
    this.iconTagPro = iconTagPro;
    this.ivPlayerThumb = ivPlayerThumb;
    this.ivTemplateFlag = ivTemplateFlag;
    this.rlRootView = rlRootView;
    this.tvDes = tvDes;
    this.tvUsage = tvUsage;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultEffectItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultEffectItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.search_result_effect_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultEffectItem2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and id is reassigned before each one. For example, if iconTagPro
    // is missing, id holds R.id.iconTagPro when control breaks out, the message names that id, and
    // the views after it are never searched.
    missingId: {
      id = R.id.flow_tags;
      Flow flowTags = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flowTags == null) {
        break missingId;
      }

      id = R.id.iconPic;
      ImageView iconPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPic == null) {
        break missingId;
      }

      id = R.id.iconTagFlag;
      ImageView iconTagFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTagFlag == null) {
        break missingId;
      }

      id = R.id.iconTagPro;
      ImageView iconTagPro = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTagPro == null) {
        break missingId;
      }

      id = R.id.iv_player_thump;
      ImageFilterView ivPlayerThumb = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerThumb == null) {
        break missingId;
      }

      id = R.id.iv_template_flag;
      ImageView ivTemplateFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateFlag == null) {
        break missingId;
      }

      id = R.id.rl_rootView;
      ConstraintLayout rlRootView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRootView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView tvUsage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.txtviewType;
      TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view. rootView itself must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new SearchResultEffectItem2Binding((ConstraintLayout) rootView, flowTags, iconPic,
          iconTagFlag, iconTagPro, ivPlayerThumb, ivTemplateFlag, rlRootView, tvDes, tvUsage,
          tvType);
    }
    // Converts the last id tried into its resource name; that id belongs to the first view in
    // lookup order that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
