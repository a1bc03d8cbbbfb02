/*
 * Wraps the qv_fbk_view_upload_menu layout: three TextViews used as draft, discard and publish
 * buttons in a LinearLayout root. inflate builds the tree and ends in bind. bind checks each view
 * in turn and throws NullPointerException naming the first missing ID.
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
 * Binding for qv_fbk_view_upload_menu.
 */
public final class QvFbkViewUploadMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDraft;

  @NonNull
  public final TextView btnDiscard;

  @NonNull
  public final TextView btnPublish;

  private QvFbkViewUploadMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDraft,
      @NonNull TextView btnDiscard,
      @NonNull TextView btnPublish) {
    this.rootView = rootView;
    this.btnDraft = btnDraft;
    this.btnDiscard = btnDiscard;
    this.btnPublish = btnPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFbkViewUploadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFbkViewUploadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the menu's own root for bind, while the parent's
    // LayoutParams still apply. The root is attached afterwards only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.qv_fbk_view_upload_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFbkViewUploadMenuBinding bind(@NonNull View rootView) {
    // The lookup order is btnDraft, btnDiscard, btnPublish. Whichever is missing first decides the
    // exception message.
    TextView btnDraft = rootView.findViewById(R.id.btnDraft);
    if (btnDraft == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDraft));
    }
    TextView btnDiscard = rootView.findViewById(R.id.btnDiscard);
    if (btnDiscard == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDiscard));
    }
    TextView btnPublish = rootView.findViewById(R.id.btnPublish);
    if (btnPublish == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnPublish));
    }
    // A root that is not a LinearLayout fails here, after all three button lookups have passed.
    return new QvFbkViewUploadMenuBinding((LinearLayout) rootView, btnDraft, btnDiscard, btnPublish);
  }
}
