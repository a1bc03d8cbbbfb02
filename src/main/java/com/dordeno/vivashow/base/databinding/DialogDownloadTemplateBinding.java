/*
 * Wraps the views of the dialog_download_template layout so callers reach them through typed final
 * fields instead of repeated lookups. Either inflate overload creates the layout and passes its
 * root to bind. bind looks up eight child views by ID in a fixed order and hands them, with the
 * root, to the constructor. The object does not change after construction, and getRoot and
 * getRootLayout return the same ConstraintLayout. If the layout lacks any of the eight IDs, bind
 * throws instead of returning a partial binding.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class DialogDownloadTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWatchTvBg;

  @NonNull
  public final LinearLayout llGiveUp;

  @NonNull
  public final LinearLayout llWatchTv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvTitle;

  public DialogDownloadTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivWatchTvBg, @NonNull LinearLayout llGiveUp,
      @NonNull LinearLayout llWatchTv, @NonNull TextView tvCancel, @NonNull TextView tvDesc,
      @NonNull TextView tvDismiss, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivWatchTvBg = ivWatchTvBg;
    this.llGiveUp = llGiveUp;
    this.llWatchTv = llWatchTv;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvDismiss = tvDismiss;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers can use
   * layout-specific methods without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added by hand. So with attachToParent true,
    // parent must be non-null or addView throws a NullPointerException. When a parent is given,
    // the inflater can still use it to build the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_download_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadTemplateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break leaves id
    // naming the absent view. When several are absent, the error reports the first one in the
    // order below.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_watch_tv_bg;
      ImageView ivWatchTvBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchTvBg == null) {
        break missingId;
      }

      id = R.id.ll_give_up;
      LinearLayout llGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (llGiveUp == null) {
        break missingId;
      }

      id = R.id.ll_watch_tv;
      LinearLayout llWatchTv = ViewBindings.findChildViewById(rootView, id);
      if (llWatchTv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException even when every child is found.
      return new DialogDownloadTemplateBinding((ConstraintLayout) rootView, ivBg, ivWatchTvBg,
          llGiveUp, llWatchTv, tvCancel, tvDesc, tvDismiss, tvTitle);
    }
    // This is reached only through a break. getResourceName turns the int ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
