/*
 * Gives typed access to the views of the lorlavia_home_custom_notification_small_one layout.
 * Inflating creates the layout and passes its root to bind. bind looks up five required children
 * in a fixed order and builds the binding only when all are present. Otherwise it throws, naming
 * the first ID it did not find.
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

public final class LorlaviaHomeCustomNotificationSmallOneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final FrameLayout smallIconFrame;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Stores references as given without checking them. bind is the path that guarantees each one
   * exists.
   */
  public LorlaviaHomeCustomNotificationSmallOneBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView videoImage,
      @NonNull FrameLayout smallIconFrame, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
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
  public static LorlaviaHomeCustomNotificationSmallOneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationSmallOneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root rather than the parent. The
    // parent is still used for layout parameters, and addView runs only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.lorlavia_home_custom_notification_small_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationSmallOneBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // Each lookup sets id first, so a break carries the ID that failed. For example, if ivVideoImg
    // is missing, only bottom_layout has been found and smallIcon, tvTextOne and tvTextTwo are not
    // searched.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      // Runs only after all five lookups succeed. The cast means the layout root must be a
      // RelativeLayout.
      return new LorlaviaHomeCustomNotificationSmallOneBinding((RelativeLayout) rootView,
          bottomLayout, videoImage, smallIconFrame, textOne, textTwo);
    }
    // Resolves the numeric ID to its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
