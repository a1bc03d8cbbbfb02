/*
 * Concrete binding for the vivashow_common_error_dialog layout; it adds nothing to its base and
 * passes the component and root straight up.
 */
package com.garvotia.mast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for vivashow_common_error_dialog.
 */
public class VivashowCommonErrorDialogBindingImpl extends VivashowCommonErrorDialogBinding {
  public VivashowCommonErrorDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
