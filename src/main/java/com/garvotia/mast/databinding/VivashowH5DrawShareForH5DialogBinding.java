package com.garvotia.mast.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dordeno.vivashow.base.databinding.RootOnlyBinding;

/**
 * Data-binding base for vivashow_h5_draw_share_for_h5_dialog: the layout binds no variables and names no views, so the binding
 * holds only its root.
 */
public abstract class VivashowH5DrawShareForH5DialogBinding extends RootOnlyBinding {
  protected VivashowH5DrawShareForH5DialogBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
