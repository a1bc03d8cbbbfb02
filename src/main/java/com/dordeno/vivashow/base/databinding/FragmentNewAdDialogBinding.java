/*
 * Declares the data-binding base for the fragment_new_ad_dialog layout. It exposes five views: a
 * RelativeLayout for the watch-video action, three ImageViews and a title TextView. There are no
 * bindable variables. The static inflate and bind methods delegate to the data binding library,
 * which builds the concrete subclass that passes these views to the constructor.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.base.R;

public abstract class FragmentNewAdDialogBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnWatchVideo;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imgBigPic;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields watched. The concrete binding passes 0
   * because none exist.
   */
  public FragmentNewAdDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnWatchVideo, ImageView imageClose, ImageView imgBigPic, ImageView ivUnlock,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWatchVideo = btnWatchVideo;
    this.imageClose = imageClose;
    this.imgBigPic = imgBigPic;
    this.ivUnlock = ivUnlock;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentNewAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component, so callers need not supply one.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding. With attachToRoot true, the
    // view is also added to root.
    return ViewDataBinding.<FragmentNewAdDialogBinding>inflateInternal(inflater, R.layout.fragment_new_ad_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewAdDialogBinding>inflateInternal(inflater, R.layout.fragment_new_ad_dialog, null, false, component);
  }

  public static FragmentNewAdDialogBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewAdDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The library creates or finds the binding for a view already inflated from this layout. The
    // cast assumes the view came from this layout.
    return (FragmentNewAdDialogBinding)bind(component, view, R.layout.fragment_new_ad_dialog);
  }
}
