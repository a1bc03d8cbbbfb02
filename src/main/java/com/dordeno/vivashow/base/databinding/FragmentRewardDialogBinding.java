/*
 * Wraps the fragment_reward_dialog layout in an object that holds typed references to its root
 * FrameLayout and six child views, so callers use fields instead of repeated id lookups. A caller
 * either inflates through an inflate overload, which passes the new root to bind, or hands an
 * already inflated root straight to bind. bind resolves every child before the constructor runs,
 * so an instance made by bind has every field filled; the first child it cannot find stops it with
 * an exception naming that id.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class FragmentRewardDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnWatchVideo;

  @NonNull
  public final ImageButton imageClose;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textMsg;

  public FragmentRewardDialogBinding(@NonNull FrameLayout rootView, @NonNull Button btnDismiss,
      @NonNull Button btnWatchVideo, @NonNull ImageButton imageClose, @NonNull ImageView imgLogo,
      @NonNull TextView textDes, @NonNull TextView textMsg) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnWatchVideo = btnWatchVideo;
    this.imageClose = imageClose;
    this.imgLogo = imgLogo;
    this.textDes = textDes;
    this.textMsg = textMsg;
  }

  /**
   * Returns the same object as getRoot, but typed as FrameLayout instead of the plain View that
   * the ViewBinding interface requires.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. For example, if btn_dismiss is present but btn_watch_video is not, the error names
    // btn_watch_video and the later ids are never checked.
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_watch_video;
      Button btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageButton imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.text_des;
      TextView textDes = ViewBindings.findChildViewById(rootView, id);
      if (textDes == null) {
        break missingId;
      }

      id = R.id.text_msg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException unless
      // rootView is a FrameLayout.
      return new FragmentRewardDialogBinding((FrameLayout) rootView, btnDismiss, btnWatchVideo,
          imageClose, imgLogo, textDes, textMsg);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, while parent can still
    // supply layout params; the root is added by hand only when asked. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
