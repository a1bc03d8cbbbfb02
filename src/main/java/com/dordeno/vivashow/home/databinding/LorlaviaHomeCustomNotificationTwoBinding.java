/*
 * Inflates the lorlavia_home_custom_notification_two layout or wraps an existing root, then finds
 * its four child views and keeps them, with the RelativeLayout root, as final fields. Both inflate
 * overloads end in bind, so they share its lookups and its single way of failing.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

/**
 * Holds the four required views of lorlavia_home_custom_notification_two. bind fills every field
 * or throws.
 */
public final class LorlaviaHomeCustomNotificationTwoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView tvTextOne;

  @NonNull
  public final TextView tvTextTwo;

  @NonNull
  public final ImageView videoImage;

  /**
   * Stores the views as given without checking them. bind is the path that confirms each one
   * exists before calling this.
   */
  public LorlaviaHomeCustomNotificationTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView tvTextOne,
      @NonNull TextView tvTextTwo, @NonNull ImageView videoImage) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.tvTextOne = tvTextOne;
    this.tvTextTwo = tvTextTwo;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationTwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationTwoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout rather than parent,
    // while parent still shapes its layout params. Attaching is done by hand, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.lorlavia_home_custom_notification_two, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break from this block skips the constructor and falls through to the error below, with id
    // still holding the lookup that failed. If tvTextTwo is absent, for example, id is
    // R.id.tvTextTwo and its name goes into the message.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tvTextOne;
      TextView tvTextOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOne == null) {
        break missingId;
      }

      id = R.id.tvTextTwo;
      TextView tvTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTwo == null) {
        break missingId;
      }

      id = R.id.videoImage;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other view type fails here with a
      // ClassCastException rather than the missing-view error.
      return new LorlaviaHomeCustomNotificationTwoBinding((RelativeLayout) rootView, bottomLayout,
          tvTextOne, tvTextTwo, videoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
