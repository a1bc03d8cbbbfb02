/*
 * Concrete binding for view_share that has no variables and no observed fields, so its only state
 * is mDirtyFlags. The first constructor has mapBindings collect the layout's two views into an
 * array, which the second constructor casts by index and hands to the base class. Construction
 * marks the binding dirty and requests a rebind; executeBindings then clears the flag without
 * touching any view.
 */
package com.garvotia.mast.studio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ViewShareBindingImpl extends ViewShareBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  // Non-zero while bindings are pending.
  public long mDirtyFlags = -1;

  public ViewShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // 2 is the number of tagged views; mapBindings puts the TextView at index 0 and the
    // RecyclerView at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public ViewShareBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    super(bindingComponent, root[0], 0
        , (RecyclerView) bindings[1]
        , (TextView) bindings[0]
        );
    // The binding tags have served to locate the views, so they are cleared from both views.
    this.recyclerView.setTag(null);
    this.shareTextView.setTag(null);
    // Stores this binding on the root so it can be found from the view later.
    setRootTag(root);
    // Marks the binding dirty so the first frame runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single dirty bit; with no variables, no other bits are used.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that invalidateAll and executeBindings take when they write the
      // flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no variables declared, nothing is stored, and any id returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole binding step, because no expressions are bound to the
      // views.
      mDirtyFlags = 0;
    }
  }
}
