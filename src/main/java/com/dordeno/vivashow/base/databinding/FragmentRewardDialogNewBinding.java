/*
 * Gives typed access to the fragment_reward_dialog_new layout: a root LinearLayout plus six
 * children, two of which are clickable LinearLayouts rather than Buttons. inflate builds the view
 * tree and then calls bind. bind looks each child up in a fixed order and constructs the binding
 * only when all six exist. Otherwise it throws, naming the first id it could not find.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class FragmentRewardDialogNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the lookup in bind fails with ClassCastException if the view with
   * this id is some other widget class.
   */
  @NonNull
  public final LinearLayout btnUnlock;

  @NonNull
  public final LinearLayout btnWatchVideo;

  @NonNull
  public final ImageButton imageClose;

  @NonNull
  public final TextView textDes;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView textPrice;

  public FragmentRewardDialogNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnUnlock, @NonNull LinearLayout btnWatchVideo,
      @NonNull ImageButton imageClose, @NonNull TextView textDes, @NonNull TextView textMsg,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.btnWatchVideo = btnWatchVideo;
    this.imageClose = imageClose;
    this.textDes = textDes;
    this.textMsg = textMsg;
    this.textPrice = textPrice;
  }

  /**
   * Same reference as getRoot, kept with its LinearLayout type so callers need no cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardDialogNewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a shared failure exit. Each lookup writes its id first, so after
    // a break, id still names the child that was missing. If btn_unlock and btn_watch_video both
    // exist but image_close does not, the message names image_close.
    missingId: {
      id = R.id.btn_unlock;
      LinearLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btn_watch_video;
      LinearLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageButton imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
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

      // This id is camelCase, unlike the others, so its generated constant is R.id.textPrice.
      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new FragmentRewardDialogNewBinding((LinearLayout) rootView, btnUnlock, btnWatchVideo,
          imageClose, textDes, textMsg, textPrice);
    }
    // Builds the message from the resource name of the id left by the break, not from its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentRewardDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the new root. attachToParent is
    // then honoured with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reward_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
