/*
 * Holds typed references to the views of the close_recommend_pop layout: a RelativeLayout root, a
 * LinearLayout, a ScrollView and five TextViews. Callers either inflate the layout through one of
 * the inflate overloads or hand an existing tree to bind. Both routes end in bind, which resolves
 * seven child ids in order and builds the binding only if none is missing. A missing id stops the
 * lookups and surfaces as a NullPointerException carrying that id's resource name.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.setting.R;

/**
 * There is no separate field for the root; it is reached only through rootView or getRoot.
 */
public final class CloseRecommendPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tv1ContentDialog;

  @NonNull
  public final TextView tv2ContentDialog;

  @NonNull
  public final TextView tv2TitleDialog;

  @NonNull
  public final TextView tvLeftDialog;

  @NonNull
  public final TextView tvRightDialog;

  public CloseRecommendPopBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDialog, @NonNull ScrollView scrollView,
      @NonNull TextView tv1ContentDialog, @NonNull TextView tv2ContentDialog,
      @NonNull TextView tv2TitleDialog, @NonNull TextView tvLeftDialog,
      @NonNull TextView tvRightDialog) {
    this.rootView = rootView;
    this.llDialog = llDialog;
    this.scrollView = scrollView;
    this.tv1ContentDialog = tv1ContentDialog;
    this.tv2ContentDialog = tv2ContentDialog;
    this.tv2TitleDialog = tv2TitleDialog;
    this.tvLeftDialog = tvLeftDialog;
    this.tvRightDialog = tvRightDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseRecommendPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloseRecommendPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that only the addView below attaches the root; when
    // attachToParent is true, parent must then be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.close_recommend_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only in the final constructor call, so a root of another
   * type passes every lookup and then throws ClassCastException there.
   */
  @NonNull
  public static CloseRecommendPopBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labelled block lets each failed lookup skip the return, leaving id set to the id that
    // was not found.
    missingId: {
      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_1_content_dialog;
      TextView tv1ContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (tv1ContentDialog == null) {
        break missingId;
      }

      id = R.id.tv_2_content_dialog;
      TextView tv2ContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (tv2ContentDialog == null) {
        break missingId;
      }

      id = R.id.tv_2_title_dialog;
      TextView tv2TitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tv2TitleDialog == null) {
        break missingId;
      }

      id = R.id.tv_left_dialog;
      TextView tvLeftDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDialog == null) {
        break missingId;
      }

      id = R.id.tv_right_dialog;
      TextView tvRightDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDialog == null) {
        break missingId;
      }

      return new CloseRecommendPopBinding((RelativeLayout) rootView, llDialog, scrollView,
          tv1ContentDialog, tv2ContentDialog, tv2TitleDialog, tvLeftDialog, tvRightDialog);
    }
    // Example: if tv_left_dialog is absent, the five lookups before it succeed and the message
    // names tv_left_dialog; tv_right_dialog is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
