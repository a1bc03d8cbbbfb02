/*
 * Wraps the qv_fbk_layout_chat_ask layout, whose only bound child is the tvResolved TextView.
 * inflate builds the tree and hands it to bind. bind throws if tvResolved is missing and then
 * casts the root to LinearLayout.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * Binding for qv_fbk_layout_chat_ask.
 */
public final class QvFbkLayoutChatAskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvResolved;

  private QvFbkLayoutChatAskBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvResolved) {
    this.rootView = rootView;
    this.tvResolved = tvResolved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkLayoutChatAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkLayoutChatAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's root instead of the parent, which bind relies on.
    // The parent still supplies LayoutParams. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.qv_fbk_layout_chat_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkLayoutChatAskBinding bind(@NonNull View rootView) {
    TextView tvResolved = rootView.findViewById(R.id.tvResolved);
    if (tvResolved == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvResolved));
    }
    // The cast requires a LinearLayout root and is reached only after tvResolved has been found.
    return new QvFbkLayoutChatAskBinding((LinearLayout) rootView, tvResolved);
  }
}
