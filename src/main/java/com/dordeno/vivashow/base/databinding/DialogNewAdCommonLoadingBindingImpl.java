/*
 * Concrete binding for the loading dialog; it keeps the button's enabled state and visibility in
 * step with the enabled variable. Construction maps the inflated views into an eight-slot array,
 * passes them to the base class and calls invalidateAll, so the first pass always runs. setEnabled
 * and invalidateAll set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits, and when bit 0x1 or 0x2 was set it applies
 * enabled to the button.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.vivashow.base.R;

public class DialogNewAdCommonLoadingBindingImpl extends DialogNewAdCommonLoadingBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slots 0 and 1 are not in the map;
        // the constructor reads them as the root and the button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_video_loading, 2);
        sViewsWithIds.put(R.id.img_big_pic, 3);
        sViewsWithIds.put(R.id.video_content, 4);
        sViewsWithIds.put(R.id.tvProgress, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.tvContent, 7);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogNewAdCommonLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, one for each index from 0 to 7 used in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogNewAdCommonLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.VideoView) bindings[4]
            );
        this.button.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh and bit 0x1 means enabled changed. This assignment
                // overwrites the flags rather than ORing them, and executeBindings treats either
                // bit the same way.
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
        if (com.dordeno.vivashow.base.BR.enabled == variableId) {
            // The cast throws ClassCastException if a non-Boolean is passed for the enabled id.
            // Any other id is ignored and reported as not set.
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            // The bit is ORed in so that it does not clear a full-refresh bit 0x2 that is still
            // pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.dordeno.vivashow.base.BR.enabled);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared together under the lock. A setEnabled that runs after
            // this point marks the binding dirty again for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = mEnabled;
        boolean enabledBoolean = false;
        int enabledViewVisibleViewInvisible = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false, so setEnabled(null) disables the button and hides
            // it.
            enabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x3L) != 0) {
                if(enabledBoolean) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

            // the button keeps its place in the layout while disabled
            enabledViewVisibleViewInvisible = ((enabledBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: setEnabled(true) sets bit 0x1, so this pass calls setEnabled(true) and
        // setVisibility(VISIBLE) on the button. After setEnabled(false), the button gets false and
        // INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button.setEnabled(enabledBoolean);
            this.button.setVisibility(enabledViewVisibleViewInvisible);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
