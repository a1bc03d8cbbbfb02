/*
 * Binds the m_layout_share_channel layout, a FrameLayout root holding an AppCompatImageView and a
 * TextView. bind, which both inflate overloads call, looks up mImageShare and mTextShare by ID and
 * reuses the root as shareContainer. It throws NullPointerException with the resource name of
 * whichever child is missing first.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

public final class MLayoutShareChannelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageShare;

  /**
   * Holds the same FrameLayout as rootView; bind fills both fields from the single root view.
   */
  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final TextView textShare;

  public MLayoutShareChannelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageShare, @NonNull FrameLayout shareContainer,
      @NonNull TextView textShare) {
    this.rootView = rootView;
    this.imageShare = imageShare;
    this.shareContainer = shareContainer;
    this.textShare = textShare;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MLayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MLayoutShareChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m_layout_share_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MLayoutShareChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mImageShare;
      AppCompatImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      // The container needs no ID lookup because the root view itself is cast. id still holds
      // mImageShare here, so any failure after this point can only report mTextShare.
      FrameLayout shareContainer = (FrameLayout) rootView;

      id = R.id.mTextShare;
      TextView textShare = ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      return new MLayoutShareChannelBinding((FrameLayout) rootView, imageShare, shareContainer,
          textShare);
    }
    // For example, with mTextShare absent, getResourceName gives the package-qualified name ending
    // in id/mTextShare, which becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
