/*
 * Gives typed access to the views of the lorlavia_home_custom_local_notification layout. Both
 * inflate paths create the layout and pass its root to bind. bind looks up six required child
 * views in a fixed order and builds the binding only if it finds all of them. If one is absent it
 * throws, naming the first ID that was not found. Every field is final and is set once by the
 * constructor.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class LorlaviaHomeCustomLocalNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView clickButton;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final FrameLayout smallIconFrame;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Only stores the references and checks nothing, so bind is the normal route because it
   * guarantees each argument was found.
   */
  public LorlaviaHomeCustomLocalNotificationBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView clickButton,
      @NonNull ImageView videoImage, @NonNull FrameLayout smallIconFrame,
      @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.clickButton = clickButton;
    this.videoImage = videoImage;
    this.smallIconFrame = smallIconFrame;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LorlaviaHomeCustomLocalNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaviaHomeCustomLocalNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, because attaching through LayoutInflater makes it
    // return the parent rather than the new root. The parent still supplies layout parameters, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.lorlavia_home_custom_local_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaviaHomeCustomLocalNotificationBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // id is assigned before each search, so a break leaves it holding the first ID not found. For
    // example, if bottom_layout exists but btnClick does not, id is R.id.btnClick and the
    // remaining four lookups never run.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnClick;
      ImageView clickButton = ViewBindings.findChildViewById(rootView, id);
      if (clickButton == null) {
        break missingId;
      }

      id = R.id.ivVideoImg;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      FrameLayout smallIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (smallIconFrame == null) {
        break missingId;
      }

      id = R.id.tvTextOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.tvTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root view to be a
      // RelativeLayout, and any other type throws ClassCastException.
      return new LorlaviaHomeCustomLocalNotificationBinding((RelativeLayout) rootView, bottomLayout,
          clickButton, videoImage, smallIconFrame, textOne, textTwo);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
