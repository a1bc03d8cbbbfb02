/*
 * Gives the beats-and-speed page layout typed, final fields for its FrameLayout root, two reset
 * images and two BeautySeekBar views. Either inflate overload inflates the layout and passes the
 * root to bind. bind finds the four children in a fixed order and builds the binding only when all
 * are present. Otherwise it throws, naming the first missing one.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.library.widget.component.view.BeautySeekBar;
import com.selterel.garvotia.module.tool.editor.R;

public final class ModuleToolEditorBeatsSpeedPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivBeatsReset;

  @NonNull
  public final ImageView ivSpeedReset;

  @NonNull
  public final BeautySeekBar seekBarBeats;

  @NonNull
  public final BeautySeekBar seekBarSpeed;

  public ModuleToolEditorBeatsSpeedPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBeatsReset, @NonNull ImageView ivSpeedReset,
      @NonNull BeautySeekBar seekBarBeats, @NonNull BeautySeekBar seekBarSpeed) {
    this.rootView = rootView;
    this.ivBeatsReset = ivBeatsReset;
    this.ivSpeedReset = ivSpeedReset;
    this.seekBarBeats = seekBarBeats;
    this.seekBarSpeed = seekBarSpeed;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the caller places getRoot() where it is needed.
   */
  @NonNull
  public static ModuleToolEditorBeatsSpeedPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolEditorBeatsSpeedPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies the root's layout params here. Attaching is done
    // separately below, so the returned root is always the layout's own root.
    View root = inflater.inflate(R.layout.module_tool_editor_beats_speed_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolEditorBeatsSpeedPageBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id, which is then reported.
    int id;
    // Both reset images are checked before the two seek bars. Because each lookup sets id first, a
    // break reports exactly the view that failed.
    missingId: {
      id = R.id.iv_beats_reset;
      ImageView ivBeatsReset = ViewBindings.findChildViewById(rootView, id);
      if (ivBeatsReset == null) {
        break missingId;
      }

      id = R.id.iv_speed_reset;
      ImageView ivSpeedReset = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedReset == null) {
        break missingId;
      }

      id = R.id.seek_bar_beats;
      BeautySeekBar seekBarBeats = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBeats == null) {
        break missingId;
      }

      id = R.id.seek_bar_speed;
      BeautySeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, not looked up, because lookups cover only its
      // descendants. Any other root type throws ClassCastException.
      return new ModuleToolEditorBeatsSpeedPageBinding((FrameLayout) rootView, ivBeatsReset,
          ivSpeedReset, seekBarBeats, seekBarSpeed);
    }
    // Runs only after a break. getResourceName gives the missing view's full name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
