/*
 * Declares the data-binding base for the exit_ad_dialog layout, which holds seven views: the ad
 * CardView, the dialog LinearLayout and five TextViews. The layout has no bindable variables, so
 * the class only exposes views. All creation goes through the static inflate and bind methods.
 * These use the data binding library to build the concrete subclass that fills the fields.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.base.R;

public abstract class ExitAdDialogBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvAdContainer;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextView tv1ContentDialog;

  @NonNull
  public final TextView tv2ContentDialog;

  @NonNull
  public final TextView tv2TitleDialog;

  @NonNull
  public final TextView tvLeftDialog;

  @NonNull
  public final TextView tvRightDialog;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete binding
   * passes 0. Each view field is assigned once here from the views the subclass hands over.
   */
  public ExitAdDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvAdContainer, LinearLayout llDialog, TextView tv1ContentDialog,
      TextView tv2ContentDialog, TextView tv2TitleDialog, TextView tvLeftDialog,
      TextView tvRightDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAdContainer = cvAdContainer;
    this.llDialog = llDialog;
    this.tv1ContentDialog = tv1ContentDialog;
    this.tv2ContentDialog = tv2ContentDialog;
    this.tv2TitleDialog = tv2TitleDialog;
    this.tvLeftDialog = tvLeftDialog;
    this.tvRightDialog = tvRightDialog;
  }

  @NonNull
  public static ExitAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default binding component. The deprecated overloads below take an
    // explicit component instead.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExitAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExitAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout through the library. With attachToRoot true, the new view is also added
    // to root.
    return ViewDataBinding.<ExitAdDialogBinding>inflateInternal(inflater, R.layout.exit_ad_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ExitAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload has no parent, so the view is returned detached and gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ExitAdDialogBinding>inflateInternal(inflater, R.layout.exit_ad_dialog, null, false, component);
  }

  public static ExitAdDialogBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExitAdDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The library creates or finds the binding for a view already inflated from this layout. The
    // cast assumes the view came from this layout.
    return (ExitAdDialogBinding)bind(component, view, R.layout.exit_ad_dialog);
  }
}
