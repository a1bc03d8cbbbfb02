/*
 * Data-binding base type for the view_share layout that exposes the layout's RecyclerView and
 * TextView as fields. The static inflate and bind overloads all end in the two ViewDataBinding
 * helpers with R.layout.view_share, and the overloads without a component argument pass
 * DataBindingUtil's default component. The object actually returned is built by the app's
 * DataBinderMapper, which creates ViewShareBindingImpl when the root view carries the tag
 * "layout/view_share_0".
 */
package com.garvotia.mast.studio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.mast.studio.R;

public abstract class ViewShareBinding extends ViewDataBinding {
  /**
   * Non-null and final, set once by the constructor from the views the subclass found in the
   * layout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView shareTextView;

  /**
   * _localFieldCount is how many observable fields the binding tracks; ViewShareBindingImpl passes
   * 0.
   */
  public ViewShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView shareTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.shareTextView = shareTextView;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated detached and the root gets
    // no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_share, null, false, component);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component rule as the single-argument inflate, but with a parent for layout
    // params and optional attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views are added to root before the binding is
    // created.
    return ViewDataBinding.<ViewShareBinding>inflateInternal(inflater, R.layout.view_share, root, attachToRoot, component);
  }

  public static ViewShareBinding bind(@NonNull View view) {
    // Binds an already inflated view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ViewShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the mapper building a ViewShareBinding for this layout id; a root whose
    // tag is not "layout/view_share_0" makes the mapper throw instead.
    return (ViewShareBinding)bind(component, view, R.layout.view_share);
  }
}
