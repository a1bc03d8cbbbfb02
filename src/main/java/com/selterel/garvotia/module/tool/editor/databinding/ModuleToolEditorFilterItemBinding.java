/*
 * Holds direct references to the views of one filter item: a LinearLayout root, an icon, a
 * selection background image and a name label. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each child by ID and builds the holder only when all three are
 * found; otherwise it throws with the missing view's resource name.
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

public final class ModuleToolEditorFilterItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView filterIcon;

  @NonNull
  public final ImageView selectBg;

  @NonNull
  public final TextView filterName;

  public ModuleToolEditorFilterItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivFilterIcon, @NonNull ImageView ivSelectBg,
      @NonNull TextView tvFilterName) {
    this.root = rootView;
    this.filterIcon = ivFilterIcon;
    this.selectBg = ivSelectBg;
    this.filterName = tvFilterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModuleToolEditorFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens on the next line, and passing attachToParent true with a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.module_tool_editor_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first view not
    // found. For example, if the icon exists but iv_select_bg is absent, the exception reports
    // iv_select_bg and the name label is never searched.
    missingId: {
      id = R.id.iv_filter_icon;
      AppCompatImageView ivFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_bg;
      ImageView ivSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBg == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new ModuleToolEditorFilterItemBinding((LinearLayout) rootView, ivFilterIcon,
          ivSelectBg, tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
