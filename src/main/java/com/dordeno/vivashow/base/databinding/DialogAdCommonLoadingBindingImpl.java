/*
 * Concrete binding that maps the layout's views into five slots and clears their tags in the
 * constructor. It then marks everything dirty and lets executeBindings set the close button to
 * VISIBLE or GONE. mDirtyFlags uses bit 0x1 for closeButtonVisible and bit 0x2 for a full
 * invalidation. setCloseButtonVisible and invalidateAll each set a bit and request a rebind, so
 * several changes before the pass runs collapse into one executeBindings.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.vivashow.base.R;

/**
 * Maps the views of dialog_ad_common_loading and shows or hides the close button from the
 * closeButtonVisible variable.
 */
public class DialogAdCommonLoadingBindingImpl extends DialogAdCommonLoadingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the close button (tag binding_1); the ids fill slots 2 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.anim_view, 2);
        sViewsWithIds.put(R.id.tv_progress, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public DialogAdCommonLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: the root and the close button are found by their binding
        // tags, the other three by the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogAdCommonLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The binding tag served only to find this view in mapBindings; clearing it leaves the
        // view's tag free.
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with bit 0x2 set, so the first pass applies visibility even if no variable is
        // ever set; the null default then hides the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone is enough because executeBindings tests the
                // mask 0x3.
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

    /**
     * Only BR.closeButtonVisible is accepted, and a value that is not a Boolean fails the cast;
     * any other id returns false so the caller knows this layout lacks it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.dordeno.vivashow.base.BR.closeButtonVisible == variableId) {
            setCloseButtonVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseButtonVisible(@Nullable Boolean CloseButtonVisible) {
        this.mCloseButtonVisible = CloseButtonVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dordeno.vivashow.base.BR.closeButtonVisible);
        // Schedules executeBindings instead of running it here.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing can dirty the binding from outside.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset in one locked step, so a change arriving during the pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean closeButtonVisible = mCloseButtonVisible;
        int closeButtonVisibleViewVisibleViewGone = 0;

        // Either bit triggers the update: after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 2,
        // so the visibility is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null value unboxes to false, which hides the button.
            closeButtonVisibleViewVisibleViewGone = ((androidx.databinding.ViewDataBinding.safeUnbox(closeButtonVisible)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.closeButton.setVisibility(closeButtonVisibleViewVisibleViewGone);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
