/*
 * Binds the cloud loading queue dialog layout, whose root is a LinearLayout, to typed fields.
 * Callers go through either inflate method into bind, or pass an existing root to bind directly.
 * Only two text views are looked up by ID, and the root itself fills both rootView and llRoot.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

public final class MastDialogCloudLoadingQueueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView okView;

  @NonNull
  public final TextView viewCurTaskView;

  public MastDialogCloudLoadingQueueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull TextView tvOk, @NonNull TextView tvViewCurTask) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.okView = tvOk;
    this.viewCurTaskView = tvViewCurTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MastDialogCloudLoadingQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MastDialogCloudLoadingQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but attaches by hand below, so the returned
    // view is the layout's own root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mast_dialog_cloud_loading_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MastDialogCloudLoadingQueueBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // llRoot needs no lookup, because the root is cast and reused. A root that is not a
      // LinearLayout therefore throws ClassCastException here, before any ID is checked.
      LinearLayout ll_root = (LinearLayout) rootView;

      // If tv_ok is missing, the break leaves id at tv_ok and the error names it, even if
      // tv_view_cur_task is missing too.
      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_view_cur_task;
      TextView tvViewCurTask = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCurTask == null) {
        break missingId;
      }

      return new MastDialogCloudLoadingQueueBinding((LinearLayout) rootView, ll_root, tvOk,
          tvViewCurTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
