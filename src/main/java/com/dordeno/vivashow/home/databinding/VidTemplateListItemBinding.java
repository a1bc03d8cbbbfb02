/*
 * Gives typed access to the views of the vid_template_list_item layout. Inflating passes the new
 * root to bind. bind looks up nine required child views in order and takes one more field straight
 * from the root itself. The binding is built only if every lookup succeeds, and otherwise bind
 * throws, naming the first missing ID.
 */
package com.dordeno.vivashow.home.databinding;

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

import com.dordeno.vivashow.home.R;

public final class VidTemplateListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Flow helper, bound like any other child view.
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
  public final ImageFilterView playerThumb;

  @NonNull
  public final ImageView templateFlag;

  /**
   * Not looked up by ID. bind sets it to the root view, so it is the same object as rootLayout and
   * the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView usageText;

  @NonNull
  public final TextView typeText;

  /**
   * Stores references unchecked, and contentLayout may be the same object as rootLayout. bind is
   * the path that guarantees every view was found.
   */
  public VidTemplateListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Flow flowTags, @NonNull ImageView iconPic, @NonNull ImageView iconTagFlag,
      @NonNull ImageView iconTagPro, @NonNull ImageFilterView playerThumb,
      @NonNull ImageView templateFlag, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView descText, @NonNull TextView usageText, @NonNull TextView typeText) {
    this.rootLayout = rootLayout;
    this.flowTags = flowTags;
    this.iconPic = iconPic;
    this.iconTagFlag = iconTagFlag;
    this.iconTagPro = iconTagPro;
    this.playerThumb = playerThumb;
    this.templateFlag = templateFlag;
    this.contentLayout = contentLayout;
    this.descText = descText;
    this.usageText = usageText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VidTemplateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VidTemplateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the item root, not the parent. Attaching is done by
    // hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.vid_template_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VidTemplateListItemBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // id is set before each search, so a break reports the view that failed. For example, if
    // iconTagPro is absent, the break follows three successful lookups, id is R.id.iconTagPro, and
    // the remaining five lookups are skipped.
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
      ImageFilterView playerThumb = ViewBindings.findChildViewById(rootView, id);
      if (playerThumb == null) {
        break missingId;
      }

      id = R.id.iv_template_flag;
      ImageView templateFlag = ViewBindings.findChildViewById(rootView, id);
      if (templateFlag == null) {
        break missingId;
      }

      // Neither changes id nor can break out. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException before tv_des is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_des;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      TextView usageText = ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      id = R.id.txtviewType;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once cast as rootLayout and once as contentLayout,
      // so both fields refer to one view.
      return new VidTemplateListItemBinding((ConstraintLayout) rootView, flowTags, iconPic,
          iconTagFlag, iconTagPro, playerThumb, templateFlag, contentLayout, descText, usageText,
          typeText);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
