/*
 * Concrete binding for the vivashow_h5_draw_share_dialog layout; it adds nothing to its base and
 * passes the component and root straight up.
 */
package com.garvotia.mast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for vivashow_h5_draw_share_dialog.
 */
public class VivashowH5DrawShareDialogBindingImpl extends VivashowH5DrawShareDialogBinding {
  public VivashowH5DrawShareDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
