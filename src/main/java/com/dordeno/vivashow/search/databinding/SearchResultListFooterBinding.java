/*
 * Declares the data-binding class for the list footer layout, exposing a ProgressBar and a
 * LinearLayout for the loading and no-more states. Every inflate and bind overload goes through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the search_result_list_footer
 * layout. When the caller gives no component, DataBindingUtil's default component is used. The
 * concrete subclass instance is created by the data binding library from the layout id.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.search.R;

@SuppressWarnings("unused")
public abstract class SearchResultListFooterBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout noMoreView;

  /**
   * Subclasses pass in the views they resolved; _localFieldCount is the number of observable
   * fields the binding tracks.
   */
  public SearchResultListFooterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar loadingView, LinearLayout noMoreView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.noMoreView = noMoreView;
  }

  @NonNull
  public static SearchResultListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is always search_result_list_footer. root supplies layout params and receives the
    // view only when attachToRoot is true.
    return ViewDataBinding.<SearchResultListFooterBinding>inflateInternal(inflater, R.layout.search_result_list_footer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchResultListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchResultListFooterBinding>inflateInternal(inflater, R.layout.search_result_list_footer, null, false, component);
  }

  public static SearchResultListFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultListFooterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view already inflated from search_result_list_footer; the cast assumes the library
    // returned a binding of this type for that layout.
    return (SearchResultListFooterBinding) ViewDataBinding.bind(component, view, R.layout.search_result_list_footer);
  }
}
