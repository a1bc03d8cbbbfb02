/*
 * Concrete binding that DataBinderMapperImpl builds for the download dialog. mapBindings walks the
 * root view once, putting the root at slot 0 and each id in sViewsWithIds at its slot. The second
 * constructor hands those slots to the parent's view fields. The layout has no binding
 * expressions, so the dirty flag only marks that a rebind is pending: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and setProgress stores the value without touching
 * any view.
 */
package com.dordeno.vivashow.library.commonutils.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.library.commonutils.R;

import com.dordeno.vivashow.base.BR;

public class VivashowDownloadDialogBindingImpl extends VivashowDownloadDialogBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 must match the indexes cast in the second constructor; slot 0 is the root.
    sViewsWithIds.put(R.id.progress_video_loading, 1);
    sViewsWithIds.put(R.id.loadingview, 2);
    sViewsWithIds.put(R.id.tvProgress, 3);
    sViewsWithIds.put(R.id.tvContent, 4);
    sViewsWithIds.put(R.id.btnCancel, 5);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public VivashowDownloadDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public VivashowDownloadDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The layout tag is cleared once the views are mapped; setRootTag then stores this binding on
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A nonzero value makes hasPendingBindings true until executeBindings runs.
        mDirtyFlags = 0x2L;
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
    // Any other id returns false, telling the caller the variable is not part of this layout.
    if (BR.progress == variableId) {
      // A non-Integer value throws ClassCastException.
      setProgress((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProgress(@Nullable Integer Progress) {
    this.mProgress = Progress;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding tracks 0 observable fields, so no field change ever asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
