/*
 * Binds the layout_see_more layout, whose only bound view is its root CardView. bind does no child
 * lookups: it checks rootView for null and casts it, and both inflate overloads end there.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dordeno.vivashow.base.R;

public final class LayoutSeeMoreBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView content;

  public LayoutSeeMoreBinding(@NonNull CardView rootView, @NonNull CardView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeeMoreBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException named rootView, since the annotation alone
    // does not stop a null argument from arriving.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content and rootView end up referencing the same CardView, so a change made through either
    // field affects that one view.
    CardView content = (CardView) rootView;

    return new LayoutSeeMoreBinding((CardView) rootView, content);
  }
}
