/*
 * Binds the module_tool_dialog_unlock_hd layout: a FrameLayout root containing an ImageButton, an
 * ImageView and four TextViews. Either inflate overload creates the tree and calls bind. bind
 * looks up iv_close, iv_hint, tv_cancel, tv_content, tv_title and tv_watch_video in that order. It
 * builds the binding only when all six are found; otherwise the first absent ID is turned into a
 * resource name for the exception message.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class ModuleToolDialogUnlockHdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed ImageButton, so the layout's iv_close must be an ImageButton, not a plain ImageView.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView watchVideoText;

  public ModuleToolDialogUnlockHdBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView hintIcon, @NonNull TextView cancelText,
      @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull TextView watchVideoText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.hintIcon = hintIcon;
    this.cancelText = cancelText;
    this.contentText = contentText;
    this.titleText = titleText;
    this.watchVideoText = watchVideoText;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleToolDialogUnlockHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleToolDialogUnlockHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because inflate would otherwise
    // return the parent and bind would search the wrong root.
    View root = inflater.inflate(R.layout.module_tool_dialog_unlock_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleToolDialogUnlockHdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_hint;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      // tv_cancel and tv_content also appear in the AI face legal dialog binding. Each binding
      // resolves them within its own root, so the shared IDs do not clash.
      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the last lookup. If only tv_watch_video is missing, the five earlier views were
      // found but go unused before the exception.
      id = R.id.tv_watch_video;
      TextView watchVideoText = ViewBindings.findChildViewById(rootView, id);
      if (watchVideoText == null) {
        break missingId;
      }

      return new ModuleToolDialogUnlockHdBinding((FrameLayout) rootView, closeButton, hintIcon,
          cancelText, contentText, titleText, watchVideoText);
    }
    // For example, a missing iv_hint is reported here, and the lookups from tv_cancel onward never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
