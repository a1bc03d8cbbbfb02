/*
 * Holds typed references to the views of the debug_open_url_layout: a LinearLayout root with two
 * buttons and a text field. Both inflate overloads end in bind, which resolves three ids and
 * throws a NullPointerException naming the first one missing.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

public final class DebugOpenUrlLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from id btnAdmTestTool; the field name differs from the id.
   */
  @NonNull
  public final Button admTestToolButton;

  /**
   * Bound from id openUrl, which differs from the field name.
   */
  @NonNull
  public final Button openUrlButton;

  @NonNull
  public final EditText urlET;

  public DebugOpenUrlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button admTestToolButton, @NonNull Button openUrlButton, @NonNull EditText urlET) {
    this.rootView = rootView;
    this.admTestToolButton = admTestToolButton;
    this.openUrlButton = openUrlButton;
    this.urlET = urlET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugOpenUrlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugOpenUrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that only the addView below attaches the root; when
    // attachToParent is true, parent must then be non-null.
    View root = inflater.inflate(R.layout.debug_open_url_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugOpenUrlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnAdmTestTool;
      Button admTestToolButton = ViewBindings.findChildViewById(rootView, id);
      if (admTestToolButton == null) {
        break missingId;
      }

      id = R.id.openUrl;
      Button openUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (openUrlButton == null) {
        break missingId;
      }

      id = R.id.urlET;
      EditText urlET = ViewBindings.findChildViewById(rootView, id);
      if (urlET == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups succeed, so a root of
      // another type throws ClassCastException at this point.
      return new DebugOpenUrlLayoutBinding((LinearLayout) rootView, admTestToolButton,
          openUrlButton, urlET);
    }
    // Example: if urlET is missing, btnAdmTestTool and openUrl resolve and the message ends in
    // id/urlET.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
