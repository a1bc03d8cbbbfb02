/*
 * Inflates the module_tool_editor_incl_resolution layout, or wraps a view from it, and exposes its
 * LinearLayout root and one TextView. Every inflate ends in bind, which looks up the TextView by
 * id and throws NullPointerException naming the missing resource if it is absent.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class ModuleToolEditorInclResolutionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvResolution;

  public ModuleToolEditorInclResolutionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.container = container;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToolEditorInclResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorInclResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, then adds it to parent only on
    // request; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.module_tool_editor_incl_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorInclResolutionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and cannot trigger the
      // missing-view path.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_resolution;
      // A null result means no descendant of the root has this id, and control jumps past the
      // return to the throw.
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      return new ModuleToolEditorInclResolutionBinding((LinearLayout) rootView, container,
          tvResolution);
    }
    // Reached only through break, when id still holds the id whose lookup failed, here
    // R.id.tv_resolution, so the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
