/*
 * Binds a template list item laid out in a ConstraintLayout: a Flow helper for tags, image views
 * for picture, flag and pro markers, an ImageFilterView thumbnail, an inner ConstraintLayout and
 * three text views. inflate builds the tree and hands its root to bind. bind looks up ten child
 * ids in a fixed order and constructs the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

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

import com.selterel.garvotia.module.tool.editor.R;

public final class UcenterTemplateListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Flow is a constraint helper that arranges the views it references. It is itself a View in the
   * tree, which is why it is found by id like the others.
   */
  @NonNull
  public final Flow flowTags;

  @NonNull
  public final ImageView iconPic;

  @NonNull
  public final ImageView iconTagFlag;

  @NonNull
  public final ImageView iconTagPro;

  @NonNull
  public final ImageFilterView ivPlayerThump;

  @NonNull
  public final ImageView ivTemplateFlag;

  /**
   * A second ConstraintLayout, distinct from rootView: it is found by a search under the root, so
   * it can never be the root object itself.
   */
  @NonNull
  public final ConstraintLayout rlRootView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvUsage;

  @NonNull
  public final TextView txtviewType;

  public UcenterTemplateListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flowTags, @NonNull ImageView iconPic, @NonNull ImageView iconTagFlag,
      @NonNull ImageView iconTagPro, @NonNull ImageFilterView ivPlayerThump,
      @NonNull ImageView ivTemplateFlag, @NonNull ConstraintLayout rlRootView,
      @NonNull TextView tvDes, @NonNull TextView tvUsage, @NonNull TextView txtviewType) {
    this.rootView = rootView;
    this.flowTags = flowTags;
    this.iconPic = iconPic;
    this.iconTagFlag = iconTagFlag;
    this.iconTagPro = iconTagPro;
    this.ivPlayerThump = ivPlayerThump;
    this.ivTemplateFlag = ivTemplateFlag;
    this.rlRootView = rlRootView;
    this.tvDes = tvDes;
    this.tvUsage = tvUsage;
    this.txtviewType = txtviewType;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UcenterTemplateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent, so the root's layout attributes from the XML are not
    // applied; the three-argument form with a parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcenterTemplateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ConstraintLayout root rather than parent, which the cast in bind
    // relies on.
    View root = inflater.inflate(R.layout.ucenter_template_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcenterTemplateListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break id names the view that failed. With
    // iconTagPro missing, the message ends in id/iconTagPro even if tv_des is missing too.
    missingId: {
      id = R.id.flow_tags;
      Flow flowTags = ViewBindings.findChildViewById(rootView, id);
      if (flowTags == null) {
        break missingId;
      }

      id = R.id.iconPic;
      ImageView iconPic = ViewBindings.findChildViewById(rootView, id);
      if (iconPic == null) {
        break missingId;
      }

      id = R.id.iconTagFlag;
      ImageView iconTagFlag = ViewBindings.findChildViewById(rootView, id);
      if (iconTagFlag == null) {
        break missingId;
      }

      id = R.id.iconTagPro;
      ImageView iconTagPro = ViewBindings.findChildViewById(rootView, id);
      if (iconTagPro == null) {
        break missingId;
      }

      id = R.id.iv_player_thump;
      // Typed as ImageFilterView. If the layout declares a different view class under
      // iv_player_thump, the assignment throws ClassCastException rather than yielding null.
      ImageFilterView ivPlayerThump = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerThump == null) {
        break missingId;
      }

      id = R.id.iv_template_flag;
      ImageView ivTemplateFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateFlag == null) {
        break missingId;
      }

      id = R.id.rl_rootView;
      ConstraintLayout rlRootView = ViewBindings.findChildViewById(rootView, id);
      if (rlRootView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.txtviewType;
      TextView txtviewType = ViewBindings.findChildViewById(rootView, id);
      if (txtviewType == null) {
        break missingId;
      }

      return new UcenterTemplateListItemBinding((ConstraintLayout) rootView, flowTags, iconPic,
          iconTagFlag, iconTagPro, ivPlayerThump, ivTemplateFlag, rlRootView, tvDes, tvUsage,
          txtviewType);
    }
    // Runs only after a break. It resolves the int id back to its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
