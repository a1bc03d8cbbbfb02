/*
 * Typed view holder for the library_magic_activity layout: each final field is one view of that
 * layout, set once by the constructor from the subclass's binding array. The root ConstraintLayout
 * is not among these fields; the Impl keeps it itself. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads go through the data
 * binding runtime, which checks the root tag and picks the concrete class. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.privatra.library.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privatra.library.magic.R;

public abstract class LibraryMagicActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout btnEnhancer;

  @NonNull
  public final ConstraintLayout btnGame;

  @NonNull
  public final ConstraintLayout btnMore;

  @NonNull
  public final ConstraintLayout clRemove;

  @NonNull
  public final ImageView iconEnhancer;

  @NonNull
  public final ImageView iconGame;

  @NonNull
  public final ImageView iconMore;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final ImageView imgBigEnhancer;

  @NonNull
  public final ImageView imgBigRemove;

  @NonNull
  public final ImageView ivEnhancerNew;

  @NonNull
  public final ImageView ivGameNew;

  @NonNull
  public final ImageView ivRemoveNew;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvEnhancer;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRemove;

  /**
   * Nineteen views, stored exactly in the listed order; arguments are neither reordered nor
   * checked, so swapping two of the same type, such as btnEnhancer and btnGame, would attach each
   * field to the wrong view. _localFieldCount counts tracked observable fields, and the Impl
   * passes 0.
   */
  public LibraryMagicActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ConstraintLayout btnEnhancer, ConstraintLayout btnGame,
      ConstraintLayout btnMore, ConstraintLayout clRemove, ImageView iconEnhancer,
      ImageView iconGame, ImageView iconMore, ImageView iconRemove, ImageView imgBigEnhancer,
      ImageView imgBigRemove, ImageView ivEnhancerNew, ImageView ivGameNew, ImageView ivRemoveNew,
      LinearLayout llTitle, TextView tvEnhancer, TextView tvGame, TextView tvMore,
      TextView tvRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnEnhancer = btnEnhancer;
    this.btnGame = btnGame;
    this.btnMore = btnMore;
    this.clRemove = clRemove;
    this.iconEnhancer = iconEnhancer;
    this.iconGame = iconGame;
    this.iconMore = iconMore;
    this.iconRemove = iconRemove;
    this.imgBigEnhancer = imgBigEnhancer;
    this.imgBigRemove = imgBigRemove;
    this.ivEnhancerNew = ivEnhancerNew;
    this.ivGameNew = ivGameNew;
    this.ivRemoveNew = ivRemoveNew;
    this.llTitle = llTitle;
    this.tvEnhancer = tvEnhancer;
    this.tvGame = tvGame;
    this.tvMore = tvMore;
    this.tvRemove = tvRemove;
  }

  @NonNull
  public static LibraryMagicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest overload: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LibraryMagicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LibraryMagicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps it; with attachToRoot false, the root argument only supplies
    // layout params to the inflated view.
    return ViewDataBinding.<LibraryMagicActivityBinding>inflateInternal(inflater, R.layout.library_magic_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LibraryMagicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout params from a container.
    return ViewDataBinding.<LibraryMagicActivityBinding>inflateInternal(inflater, R.layout.library_magic_activity, null, false, component);
  }

  public static LibraryMagicActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LibraryMagicActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // When resolved through DataBinderMapperImpl, a view whose tag is not
    // layout/library_magic_activity_0 throws IllegalArgumentException, and an untagged view throws
    // RuntimeException.
    return (LibraryMagicActivityBinding)bind(component, view, R.layout.library_magic_activity);
  }
}
