/*
 * Inflates the lorlavia_debug_btn layout, or wraps a view already inflated from it, and exposes
 * its RelativeLayout root as the only field. Both inflate overloads end in bind, which looks up no
 * child views and only null-checks and casts the root.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dordeno.vivashow.base.R;

public final class LorlaviaDebugBtnBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public LorlaviaDebugBtnBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LorlaviaDebugBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LorlaviaDebugBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind gets the right view. The view is then added by hand, and parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lorlavia_debug_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LorlaviaDebugBtnBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with ClassCastException.
    return new LorlaviaDebugBtnBinding((RelativeLayout) rootView);
  }
}
