package com.garvotia.mast.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dordeno.vivashow.base.databinding.RootOnlyBinding;

/**
 * Data-binding base for vivashow_common_free_up_dialog: the layout binds no variables and names no views, so the binding
 * holds only its root.
 */
public abstract class VivashowCommonFreeUpDialogBinding extends RootOnlyBinding {
  protected VivashowCommonFreeUpDialogBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
