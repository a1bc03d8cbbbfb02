/*
 * Wraps the qv_fbk_layout_chat_error layout. Its root is a FrameLayout, and btnRetry is an
 * ImageView, not a TextView. inflate always goes through bind, which throws when btnRetry is
 * absent, so the field is non-null on every instance.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * Binding for qv_fbk_layout_chat_error.
 */
public final class QvFbkLayoutChatErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnRetry;

  private QvFbkLayoutChatErrorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkLayoutChatErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkLayoutChatErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return this FrameLayout root, which bind
    // casts. Setting it true would return the parent instead. The root is added by hand only when
    // requested, and a null parent then fails.
    View root = inflater.inflate(R.layout.qv_fbk_layout_chat_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkLayoutChatErrorBinding bind(@NonNull View rootView) {
    ImageView btnRetry = rootView.findViewById(R.id.btnRetry);
    if (btnRetry == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnRetry));
    }
    // A root that is not a FrameLayout fails this cast after the btnRetry lookup has succeeded.
    return new QvFbkLayoutChatErrorBinding((FrameLayout) rootView, btnRetry);
  }
}
