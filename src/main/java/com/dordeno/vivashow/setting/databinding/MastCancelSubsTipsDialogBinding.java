/*
 * Declares the data-binding type for the cancel-subscription tips dialog, exposing eight child
 * views as final fields that a concrete subclass fills in. Each static inflate and bind overload
 * passes this dialog's layout id to the ViewDataBinding helpers. They use DataBindingUtil's
 * default component unless one is passed explicitly. The concrete instance comes from the
 * library's lookup for that layout id.
 */
package com.dordeno.vivashow.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.setting.R;

@SuppressWarnings("unchecked")
public abstract class MastCancelSubsTipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tip1Text;

  @NonNull
  public final TextView tip2Text;

  @NonNull
  public final TextView tip3Text;

  @NonNull
  public final TextView titleText;

  /**
   * The views arrive already resolved; _localFieldCount tells the base class how many observable
   * fields it must track.
   */
  public MastCancelSubsTipsDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView hintIcon, TextView contentText, TextView noButton,
      TextView okButton, TextView tip1Text, TextView tip2Text, TextView tip3Text,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintIcon = hintIcon;
    this.contentText = contentText;
    this.noButton = noButton;
    this.okButton = okButton;
    this.tip1Text = tip1Text;
    this.tip2Text = tip2Text;
    this.tip3Text = tip3Text;
    this.titleText = titleText;
  }

  @NonNull
  public static MastCancelSubsTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MastCancelSubsTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MastCancelSubsTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot true, the
    // view is also added to root.
    return ViewDataBinding.<MastCancelSubsTipsDialogBinding>inflateInternal(inflater, R.layout.mast_cancel_subs_tips_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MastCancelSubsTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MastCancelSubsTipsDialogBinding>inflateInternal(inflater, R.layout.mast_cancel_subs_tips_dialog, null, false, component);
  }

  public static MastCancelSubsTipsDialogBinding bind(@NonNull View view) {
    // The view must come from this dialog's layout, because the layout id passed below selects
    // which binding is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MastCancelSubsTipsDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning a binding of this type for this layout id.
    return (MastCancelSubsTipsDialogBinding) ViewDataBinding.bind(component, view, R.layout.mast_cancel_subs_tips_dialog);
  }
}
