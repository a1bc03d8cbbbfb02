/*
 * View binding for row layout qv_faq_list_feedback_item: bind finds the tvTitle text and the
 * viewNewFlag view by ID under a LinearLayout root and keeps them in final fields, so each view is
 * looked up only once per binding.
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
 * Binding for qv_faq_list_feedback_item.
 */
public final class QvFaqListFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewNewFlag;

  private QvFaqListFeedbackItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull View viewNewFlag) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewNewFlag = viewNewFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFaqListFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as layout params until the row
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFaqListFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the row itself; attaching is done
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qv_faq_list_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFaqListFeedbackItemBinding bind(@NonNull View rootView) {
    // Views are checked in order, so only the first missing ID is reported.
    TextView tvTitle = rootView.findViewById(R.id.tvTitle);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
    }
    View viewNewFlag = rootView.findViewById(R.id.viewNewFlag);
    if (viewNewFlag == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewNewFlag));
    }
    return new QvFaqListFeedbackItemBinding((LinearLayout) rootView, tvTitle, viewNewFlag);
  }
}
