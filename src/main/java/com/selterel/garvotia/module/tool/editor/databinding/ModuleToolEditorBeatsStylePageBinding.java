/*
 * Gives the beat style page layout typed, final fields for its FrameLayout root and one
 * RecyclerView. Either inflate overload inflates the layout and passes the root to bind, which
 * finds the RecyclerView or throws naming its id.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorBeatsStylePageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvBeatsList;

  public ModuleToolEditorBeatsStylePageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvBeatsList) {
    this.rootView = rootView;
    this.rvBeatsList = rvBeatsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no container layout params.
   */
  @NonNull
  public static ModuleToolEditorBeatsStylePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorBeatsStylePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.module_tool_editor_beats_style_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorBeatsStylePageBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    // With a single required child, a break here always reports the RecyclerView's id.
    missingId: {
      id = R.id.rv_beats_list;
      RecyclerView rvBeatsList = ViewBindings.findChildViewById(rootView, id);
      if (rvBeatsList == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException.
      return new ModuleToolEditorBeatsStylePageBinding((FrameLayout) rootView, rvBeatsList);
    }
    // The numeric id is converted to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
