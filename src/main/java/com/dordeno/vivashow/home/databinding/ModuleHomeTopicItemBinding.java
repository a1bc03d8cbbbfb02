/*
 * Binds the topic item layout: a ConstraintLayout root with one ImageFilterView. inflate passes
 * the new root to bind. bind finds the image by id and throws NullPointerException naming iv_topic
 * if it is absent.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

/**
 * A view binding class for the layout: <code>module_home_topic_item.xml</code>
 */
public final class ModuleHomeTopicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivTopic;

  public ModuleHomeTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivTopic) {
    this.rootView = rootView;
    this.ivTopic = ivTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleHomeTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleHomeTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params and still
    // returns the root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.module_home_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleHomeTopicItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // The labelled block lets a failed lookup skip the return. id is still iv_topic when the error
    // is built.
    missingId: {
      id = R.id.iv_topic;
      ImageFilterView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ModuleHomeTopicItemBinding((ConstraintLayout) rootView, ivTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
