/*
 * Holds typed references to the views of the activity_upload_log layout, whose root is a
 * RelativeLayout. The two inflate overloads build the tree and both end in bind. Bind looks up
 * nine child ids in a fixed order and passes them, with the root, to the constructor only when all
 * nine resolve. The first id that cannot be found ends the lookups and is reported by name in a
 * NullPointerException, so a returned binding has every field set.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;
import com.dordeno.vivashow.wiget.VivaShowTitleView;

public final class ActivityUploadLogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView deviceId;

  /**
   * Typed only as View, so callers get no widget-specific methods without their own cast; line2 is
   * the same.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout selectDateLayout;

  @NonNull
  public final VivaShowTitleView titleView;

  @NonNull
  public final TextView uploadDate;

  @NonNull
  public final TextView uploadLog;

  @NonNull
  public final ImageView uploadLogPng;

  @NonNull
  public final TextView uploadTip;

  public ActivityUploadLogBinding(@NonNull RelativeLayout rootView, @NonNull TextView deviceId,
      @NonNull View line1, @NonNull View line2, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout selectDateLayout, @NonNull VivaShowTitleView titleView,
      @NonNull TextView uploadDate, @NonNull TextView uploadLog, @NonNull ImageView uploadLogPng,
      @NonNull TextView uploadTip) {
    this.rootView = rootView;
    this.deviceId = deviceId;
    this.line1 = line1;
    this.line2 = line2;
    this.rootLayout = rootLayout;
    this.selectDateLayout = selectDateLayout;
    this.titleView = titleView;
    this.uploadDate = uploadDate;
    this.uploadLog = uploadLog;
    this.uploadLogPng = uploadLogPng;
    this.uploadTip = uploadTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that only the addView below attaches the root, and bind always
    // receives the layout's own root; when attachToParent is true, parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_upload_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. The rootLayout cast runs after deviceId, line1 and line2
   * are found, so a wrong root type surfaces there as a ClassCastException unless one of those
   * three is missing.
   */
  @NonNull
  public static ActivityUploadLogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.deviceId;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.selectDateLayout;
      RelativeLayout selectDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDateLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      // The assignment casts the found view to the project's title widget type, so a view of
      // another class under this id throws ClassCastException instead of breaking out.
      VivaShowTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.uploadDate;
      TextView uploadDate = ViewBindings.findChildViewById(rootView, id);
      if (uploadDate == null) {
        break missingId;
      }

      id = R.id.uploadLog;
      TextView uploadLog = ViewBindings.findChildViewById(rootView, id);
      if (uploadLog == null) {
        break missingId;
      }

      id = R.id.uploadLogPng;
      ImageView uploadLogPng = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogPng == null) {
        break missingId;
      }

      id = R.id.uploadTip;
      TextView uploadTip = ViewBindings.findChildViewById(rootView, id);
      if (uploadTip == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityUploadLogBinding((RelativeLayout) rootView, deviceId, line1, line2,
          rootLayout, selectDateLayout, titleView, uploadDate, uploadLog, uploadLogPng, uploadTip);
    }
    // Example: if uploadLogPng is missing, the eight lookups before it succeed, id holds
    // R.id.uploadLogPng, and the message ends in id/uploadLogPng; uploadTip is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
