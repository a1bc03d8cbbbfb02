/*
 * Gives typed access to the views of the lorlavia_home_custom_notification_one layout. Inflation
 * hands the new root to bind. bind finds four required children in order and throws with the first
 * missing ID if any is absent. The binding is built only when every lookup succeeds.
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

public final class LorlaviaHomeCustomNotificationOneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ImageView videoImage;

  /**
   * Stores references without checking them, so callers normally go through bind.
   */
  public LorlaviaHomeCustomNotificationOneBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout bottomLayout, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull ImageView videoImage) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationOneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationOneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root instead of the parent. Adding to the
    // parent happens separately, only when asked.
    View root = inflater.inflate(R.layout.lorlavia_home_custom_notification_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaviaHomeCustomNotificationOneBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by its resource name.
    int id;
    // The four lookups run in field order. If tvTextTwo is absent, id is R.id.tvTextTwo at the
    // break and videoImage is not searched.
    missingId: {
      id = R.id.bottom_layout;
      // In this layout bottom_layout is bound as a LinearLayout. A view of another type under that
      // ID fails with ClassCastException at this assignment.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      id = R.id.videoImage;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's root must be one.
      return new LorlaviaHomeCustomNotificationOneBinding((RelativeLayout) rootView, bottomLayout,
          textOne, textTwo, videoImage);
    }
    // The numeric ID is resolved to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
