package com.dordeno.vivashow.base.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Data-binding base for activity_xy_adview: the layout binds no variables and names no views, so the binding
 * holds only its root.
 */
public abstract class ActivityXyAdviewBinding extends RootOnlyBinding {
  protected ActivityXyAdviewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
