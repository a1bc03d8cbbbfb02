/*
 * Binds the layout_permission_proxy layout and exposes only its root RelativeLayout; bind performs
 * no child lookups and just wraps the given view.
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

public final class LayoutPermissionProxyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public LayoutPermissionProxyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no child lookups, nothing dereferences rootView before the cast, and casting null
   * succeeds. This explicit check therefore stops a binding from holding a null root.
   */
  @NonNull
  public static LayoutPermissionProxyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a RelativeLayout.
    return new LayoutPermissionProxyBinding((RelativeLayout) rootView);
  }

  @NonNull
  public static LayoutPermissionProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than parent; a requested attach is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_permission_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
