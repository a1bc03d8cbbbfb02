/*
 * Holds typed references to the views of the activity_setting_language layout: a ConstraintLayout
 * root with a back image, a RecyclerView, a confirm text and two title texts. The inflate
 * overloads build the tree and pass it to bind. Bind checks five child ids in order and builds the
 * binding only when all of them are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

public final class ActivitySettingLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleContent;

  public ActivitySettingLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView rvLanguage, @NonNull TextView tvConfirm, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.rootLayout = rootLayout;
    this.rvLanguage = rvLanguage;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that only the addView below attaches the root; when
    // attachToParent is true, parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast comes right after the img_back lookup, so a root
   * of the wrong type that lacks img_back reports the missing id first.
   */
  @NonNull
  public static ActivitySettingLanguageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_language;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleContent == null) {
        break missingId;
      }

      return new ActivitySettingLanguageBinding((ConstraintLayout) rootView, imgBack, rootLayout,
          rvLanguage, tvConfirm, tvTitle, tvTitleContent);
    }
    // Example: if tv_confirm is absent, img_back and rv_language resolve, the lookup for
    // tv_confirm returns null, and the message names tv_confirm; the two title ids are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
