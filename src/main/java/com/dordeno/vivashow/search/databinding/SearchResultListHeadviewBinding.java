/*
 * Declares the data-binding class for the result list header: a suggest TextView, a you-may-like
 * TextView and the root LinearLayout. Each inflate and bind overload passes the
 * search_result_list_headview layout to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * When no component is given, DataBindingUtil's default component is used. The data binding
 * library builds the concrete subclass that fills the three fields.
 */
package com.dordeno.vivashow.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.search.R;

@SuppressWarnings("unused")
public abstract class SearchResultListHeadviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSuggest;

  @NonNull
  public final TextView textViewYouMayLike;

  /**
   * Holds the layout's root view itself, so getRoot and this field refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * SearchResultListHeadviewBindingImpl passes slot 0 of its bindings array as rootLayout, and
   * slots 1 and 2 as the two text views.
   */
  public SearchResultListHeadviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSuggest, TextView textViewYouMayLike,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSuggest = btnSuggest;
    this.textViewYouMayLike = textViewYouMayLike;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static SearchResultListHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null root, so the header is inflated detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchResultListHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchResultListHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates search_result_list_headview. root only receives the view when attachToRoot
    // is true.
    return ViewDataBinding.<SearchResultListHeadviewBinding>inflateInternal(inflater, R.layout.search_result_list_headview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchResultListHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchResultListHeadviewBinding>inflateInternal(inflater, R.layout.search_result_list_headview, null, false, component);
  }

  public static SearchResultListHeadviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultListHeadviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from search_result_list_headview for the library to return
    // a binding of this type; otherwise the cast fails.
    return (SearchResultListHeadviewBinding) ViewDataBinding.bind(component, view, R.layout.search_result_list_headview);
  }
}
