/*
 * Concrete binding for activity_photo_enhancer: it collects the layout's views by id, hands them
 * to the abstract parent in its field order, and tracks rebinding with one dirty flag. The layout
 * binds no variables or observables, so executeBindings has nothing to write and only clears the
 * flag.
 */
package com.privatra.library.magic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privatra.library.magic.R;

public class ActivityPhotoEnhancerBindingImpl extends ActivityPhotoEnhancerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * View id to slot in the bindings array; slot 0 holds the root, so the ids take slots 1 to 7 and
   * mapBindings is asked for 8.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, all bits set, so a fresh binding counts as pending even before invalidateAll
   * sets it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_title, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.ll_select_photo, 4);
    sViewsWithIds.put(R.id.iv_ad_watch_tv, 5);
    sViewsWithIds.put(R.id.tv_select_photo, 6);
    sViewsWithIds.put(R.id.lottie_anim_guide, 7);
  }

  public ActivityPhotoEnhancerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public ActivityPhotoEnhancerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots follow sViewsWithIds, for example bindings[5] is iv_ad_watch_tv and becomes
    // ivAdWatchTv; the 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        );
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
      mDirtyFlags = 0;
    }
  }
}
