/*
 * Concrete binding for the vivashow_h5_draw_out_dialog layout; it adds nothing to its base and
 * passes the component and root straight up.
 */
package com.garvotia.mast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for vivashow_h5_draw_out_dialog.
 */
public class VivashowH5DrawOutDialogBindingImpl extends VivashowH5DrawOutDialogBinding {
  public VivashowH5DrawOutDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
