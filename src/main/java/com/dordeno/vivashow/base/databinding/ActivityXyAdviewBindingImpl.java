/*
 * Only hands the binding component and the inflated root up to its parent class; with no variables
 * or child views there is nothing to look up here.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for activity_xy_adview.
 */
public class ActivityXyAdviewBindingImpl extends ActivityXyAdviewBinding {
  public ActivityXyAdviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
