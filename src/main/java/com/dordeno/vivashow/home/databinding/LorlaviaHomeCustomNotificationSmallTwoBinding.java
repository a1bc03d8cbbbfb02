/*
 * Gives typed access to the views of the lorlavia_home_custom_notification_small_two layout. Each
 * inflate call creates the layout and passes its root to bind. bind finds six required children in
 * a fixed order and constructs the binding only if every one exists. If one is missing it throws,
 * naming the first absent ID.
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

public final class LorlaviaHomeCustomNotificationSmallTwoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Bound from the btnClick ID, which this layout declares as a TextView.
   */
  @NonNull
  public final TextView clickText;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final FrameLayout smallIconFrame;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Assigns references without checks, so bind is the route that ensures each is present.
   */
  public LorlaviaHomeCustomNotificationSmallTwoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView clickText,
      @NonNull ImageView videoImage, @NonNull FrameLayout smallIconFrame,
      @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.clickText = clickText;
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
  public static LorlaviaHomeCustomNotificationSmallTwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationSmallTwoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return the parent, so false is passed to get the layout
    // root back. The view is added to the parent afterwards only when requested.
    View root = inflater.inflate(R.layout.lorlavia_home_custom_notification_small_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationSmallTwoBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Lookups run in field order and stop at the first failure. If tvTextOne is absent, id is
    // R.id.tvTextOne at the break after four successful lookups, and tvTextTwo is not searched.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnClick;
      // The found view is cast to TextView on assignment, so a view of another type under btnClick
      // throws ClassCastException rather than breaking out.
      TextView clickText = ViewBindings.findChildViewById(rootView, id);
      if (clickText == null) {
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

      // Reached only with all six views found. The root must be a RelativeLayout for the cast to
      // succeed.
      return new LorlaviaHomeCustomNotificationSmallTwoBinding((RelativeLayout) rootView,
          bottomLayout, clickText, videoImage, smallIconFrame, textOne, textTwo);
    }
    // Converts the ID number into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
