/*
 * Gives the beat style item layout typed, final fields for its LinearLayout root, two images and a
 * title. Either inflate overload inflates the layout and hands the root to bind. bind finds the
 * three children in order and throws on the first one absent. Each call builds a new binding for
 * the given view tree.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorBeatsStyleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBeatImg;

  @NonNull
  public final ImageView ivSelectBg;

  @NonNull
  public final TextView tvBeatTitle;

  public ModuleToolEditorBeatsStyleItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBeatImg, @NonNull ImageView ivSelectBg,
      @NonNull TextView tvBeatTitle) {
    this.rootView = rootView;
    this.ivBeatImg = ivBeatImg;
    this.ivSelectBg = ivSelectBg;
    this.tvBeatTitle = tvBeatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root carries no container layout params.
   */
  @NonNull
  public static ModuleToolEditorBeatsStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorBeatsStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Passing the parent only lets it build layout params for the
    // root, and attaching, when requested, follows below.
    View root = inflater.inflate(R.layout.module_tool_editor_beats_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorBeatsStyleItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    // Three lookups in a fixed order. If only the title were absent, the first two would succeed
    // and the error would name the title's id.
    missingId: {
      id = R.id.iv_beat_img;
      AppCompatImageView ivBeatImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBeatImg == null) {
        break missingId;
      }

      id = R.id.iv_select_bg;
      ImageView ivSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBg == null) {
        break missingId;
      }

      id = R.id.tv_beat_title;
      TextView tvBeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBeatTitle == null) {
        break missingId;
      }

      // The root is cast rather than found by id. A root that is not a LinearLayout throws
      // ClassCastException.
      return new ModuleToolEditorBeatsStyleItemBinding((LinearLayout) rootView, ivBeatImg,
          ivSelectBg, tvBeatTitle);
    }
    // Reached only by a break; the message gives the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
