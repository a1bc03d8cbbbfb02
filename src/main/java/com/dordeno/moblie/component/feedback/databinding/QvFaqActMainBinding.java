/*
 * View binding for layout qv_faq_act_main: inflate builds the view tree, and bind finds btnBack
 * and recyclerView by ID and wraps them with the LinearLayout root, so callers reach the views
 * through fields instead of calling findViewById.
 */
package com.dordeno.moblie.component.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.moblie.component.feedback.R;

/**
 * Binding for qv_faq_act_main.
 */
public final class QvFaqActMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private QvFaqActMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QvFaqActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvFaqActMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, then adds the root by hand, because passing true would make
    // inflate return the parent rather than the new root that bind needs; a true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.qv_faq_act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvFaqActMainBinding bind(@NonNull View rootView) {
    // A lookup miss throws at once with the resource name, so a layout that loses a view fails
    // here.
    ImageView btnBack = rootView.findViewById(R.id.btnBack);
    if (btnBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnBack));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    return new QvFaqActMainBinding((LinearLayout) rootView, btnBack, recyclerView);
  }
}
