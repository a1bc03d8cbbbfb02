/*
 * Concrete binding for library_magic_activity: it collects the layout's views by id, hands
 * nineteen of them to the abstract parent in its field order, and keeps the root ConstraintLayout
 * in its own field. Rebinding is tracked with one dirty flag; the layout binds no variables or
 * observables, so executeBindings has nothing to write and only clears the flag.
 */
package com.privatra.library.magic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privatra.library.magic.R;

public class LibraryMagicActivityBindingImpl extends LibraryMagicActivityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * View id to slot in the bindings array; slot 0 holds the root, so the ids take slots 1 to 19
   * and mapBindings is asked for 20.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, all bits set, so a fresh binding counts as pending even before invalidateAll
   * sets it to 1.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llTitle, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.clRemove, 3);
    sViewsWithIds.put(R.id.img_big_remove, 4);
    sViewsWithIds.put(R.id.icon_remove, 5);
    sViewsWithIds.put(R.id.tv_remove, 6);
    sViewsWithIds.put(R.id.iv_remove_new, 7);
    sViewsWithIds.put(R.id.btn_enhancer, 8);
    sViewsWithIds.put(R.id.img_big_enhancer, 9);
    sViewsWithIds.put(R.id.icon_enhancer, 10);
    sViewsWithIds.put(R.id.tv_enhancer, 11);
    sViewsWithIds.put(R.id.iv_enhancer_new, 12);
    sViewsWithIds.put(R.id.btn_game, 13);
    sViewsWithIds.put(R.id.icon_game, 14);
    sViewsWithIds.put(R.id.tv_game, 15);
    sViewsWithIds.put(R.id.iv_game_new, 16);
    sViewsWithIds.put(R.id.btn_more, 17);
    sViewsWithIds.put(R.id.icon_more, 18);
    sViewsWithIds.put(R.id.tv_more, 19);
  }

  public LibraryMagicActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  public LibraryMagicActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots follow sViewsWithIds, for example bindings[8] is btn_enhancer and becomes btnEnhancer,
    // and bindings[13] is btn_game and becomes btnGame.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[6]
        );
    // Slot 0 is the root view, kept here because the parent declares no field for it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the layout tag that DataBinderMapperImpl matched, before setRootTag marks the root
    // for this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit suffices because the layout has no variables; requestRebind then schedules
        // executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view values to write; resetting the flag to 0 makes hasPendingBindings return false
      // until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
