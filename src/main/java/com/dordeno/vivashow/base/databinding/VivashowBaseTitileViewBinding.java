/*
 * Inflates the vivashow_base_titile_view layout, or wraps a view from it, and exposes its
 * FrameLayout root and eight more views. bind searches seven of them by id in a fixed order and
 * takes the eighth, titleViewContainer, from the root itself. The first lookup that returns null
 * makes bind throw NullPointerException carrying that id's resource name, so a returned binding
 * always has every field filled.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class VivashowBaseTitileViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget class with this id passes the lookup.
   */
  @NonNull
  public final View titleViewBottomLine;

  @NonNull
  public final ImageView titleViewLeftIcon1;

  /**
   * Unlike the other icons this one must be an AppCompatImageView, or a subclass of it, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView titleViewLeftIcon2;

  @NonNull
  public final FrameLayout titleViewRightContentView;

  @NonNull
  public final TextView titleViewRightFollow;

  @NonNull
  public final ImageView titleViewRightIcon;

  /**
   * The same object as rootView, because bind casts the root into this field instead of searching
   * for it.
   */
  @NonNull
  public final FrameLayout titleViewContainer;

  @NonNull
  public final TextView titleViewTitle;

  public VivashowBaseTitileViewBinding(@NonNull FrameLayout rootView,
      @NonNull View titleViewBottomLine, @NonNull ImageView titleViewLeftIcon1,
      @NonNull AppCompatImageView titleViewLeftIcon2,
      @NonNull FrameLayout titleViewRightContentView, @NonNull TextView titleViewRightFollow,
      @NonNull ImageView titleViewRightIcon, @NonNull FrameLayout titleViewContainer,
      @NonNull TextView titleViewTitle) {
    this.rootView = rootView;
    this.titleViewBottomLine = titleViewBottomLine;
    this.titleViewLeftIcon1 = titleViewLeftIcon1;
    this.titleViewLeftIcon2 = titleViewLeftIcon2;
    this.titleViewRightContentView = titleViewRightContentView;
    this.titleViewRightFollow = titleViewRightFollow;
    this.titleViewRightIcon = titleViewRightIcon;
    this.titleViewContainer = titleViewContainer;
    this.titleViewTitle = titleViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VivashowBaseTitileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivashowBaseTitileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind; the manual addView then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vivashow_base_titile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivashowBaseTitileViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so with several views missing the earliest is reported. For
      // example, with both title_view_left_icon_1 and title_view_title absent, the message names
      // title_view_left_icon_1.
      id = R.id.title_view_bottom_line;
      View titleViewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (titleViewBottomLine == null) {
        break missingId;
      }

      id = R.id.title_view_left_icon_1;
      ImageView titleViewLeftIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (titleViewLeftIcon1 == null) {
        break missingId;
      }

      id = R.id.title_view_left_icon_2;
      // A view with this id that is a plain ImageView fails the implicit cast here with
      // ClassCastException rather than the missing-view error.
      AppCompatImageView titleViewLeftIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (titleViewLeftIcon2 == null) {
        break missingId;
      }

      id = R.id.title_view_right_content_view;
      FrameLayout titleViewRightContentView = ViewBindings.findChildViewById(rootView, id);
      if (titleViewRightContentView == null) {
        break missingId;
      }

      id = R.id.title_view_right_follow;
      TextView titleViewRightFollow = ViewBindings.findChildViewById(rootView, id);
      if (titleViewRightFollow == null) {
        break missingId;
      }

      id = R.id.title_view_right_icon;
      ImageView titleViewRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleViewRightIcon == null) {
        break missingId;
      }

      // Placed between lookups but unchecked, since the root cannot be absent; id still holds the
      // right-icon id, and the next step overwrites it.
      FrameLayout titleViewContainer = (FrameLayout) rootView;

      // Searched last, so a layout missing only the title still runs every earlier lookup before
      // reaching the throw.
      id = R.id.title_view_title;
      TextView titleViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleViewTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, and the root must be a FrameLayout for both
      // casts.
      return new VivashowBaseTitileViewBinding((FrameLayout) rootView, titleViewBottomLine,
          titleViewLeftIcon1, titleViewLeftIcon2, titleViewRightContentView, titleViewRightFollow,
          titleViewRightIcon, titleViewContainer, titleViewTitle);
    }
    // id holds the id of the lookup that failed, which getResourceName expands into the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
