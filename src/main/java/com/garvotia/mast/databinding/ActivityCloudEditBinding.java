/*
 * Data-binding base class for the activity_cloud_edit layout, exposing one final field per view
 * with an id. Every static inflate and bind overload ends in a ViewDataBinding call keyed by
 * R.layout.activity_cloud_edit, which produces the binding for that layout. The constructor looks
 * nothing up and only stores the views it is given. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.garvotia.mast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.videoplayer.player.VidSimplePlayerView;
import com.garvotia.mast.R;

public abstract class ActivityCloudEditBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonExport;

  @NonNull
  public final Barrier guideBottom;

  @NonNull
  public final Barrier guideEnd;

  @NonNull
  public final ImageView iconCloseWatermark;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final FrameLayout layoutBottom;

  /**
   * The layout's root view, supplied from slot 0 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VidSimplePlayerView playerView;

  @NonNull
  public final View viewTitle;

  @NonNull
  public final ImageView viewWatermark;

  /**
   * Views arrive already resolved and cast; _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  public ActivityCloudEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonExport, Barrier guideBottom, Barrier guideEnd, ImageView iconCloseWatermark,
      ImageView imgBack, ImageView imgPic, FrameLayout layoutBottom, ConstraintLayout rootLayout,
      VidSimplePlayerView playerView, View viewTitle, ImageView viewWatermark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonExport = buttonExport;
    this.guideBottom = guideBottom;
    this.guideEnd = guideEnd;
    this.iconCloseWatermark = iconCloseWatermark;
    this.imgBack = imgBack;
    this.imgPic = imgPic;
    this.layoutBottom = layoutBottom;
    this.rootLayout = rootLayout;
    this.playerView = playerView;
    this.viewTitle = viewTitle;
    this.viewWatermark = viewWatermark;
  }

  @NonNull
  public static ActivityCloudEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCloudEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudEditBinding>inflateInternal(inflater, R.layout.activity_cloud_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCloudEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated root gets no layout params from one and is not
    // attached.
    return ViewDataBinding.<ActivityCloudEditBinding>inflateInternal(inflater, R.layout.activity_cloud_edit, null, false, component);
  }

  public static ActivityCloudEditBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for the activity_cloud_edit layout id being of this
    // type.
    return (ActivityCloudEditBinding)bind(component, view, R.layout.activity_cloud_edit);
  }
}
