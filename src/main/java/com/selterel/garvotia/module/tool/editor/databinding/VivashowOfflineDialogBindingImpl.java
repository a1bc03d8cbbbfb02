/*
 * Concrete binding for the offline dialog: the constructor resolves views by array index, and type
 * is the only variable that drives the UI, showing the inner ConstraintLayout when it equals 1 and
 * hiding it otherwise. State flows through mDirtyFlags: invalidateAll and setType set bits under
 * the object lock, requestRebind schedules a pass, and executeBindings takes and clears the flags
 * before applying visibility. canShowAd and buttonText are stored for their getters.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selterel.garvotia.module.tool.editor.R;

import mp.BR;

public class VivashowOfflineDialogBindingImpl extends VivashowOfflineDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 hold the root and the
        // inner layout, found through layout tags, giving eight slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.iv_hint, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_deal_error, 6);
        sViewsWithIds.put(R.id.cl_get_pro, 7);
    }
    /**
     * Bit 0x4 marks type as changed and 0x8 marks a full refresh; the start value -1 has every bit
     * set until the constructor's invalidateAll narrows it.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public VivashowOfflineDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public VivashowOfflineDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which matches onFieldChange
        // always reporting no change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags the layout used for binding lookup, now that the views are held
        // directly.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, which the 0xc mask in executeBindings still catches, so the
                // visibility derived from type is reapplied.
                mDirtyFlags = 0x8L;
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
        // Unknown ids fall through and return false; a value of the wrong type fails its cast with
        // ClassCastException.
        if (BR.canShowAd == variableId) {
            setCanShowAd((Boolean) variable);
        }
        else if (BR.buttonText == variableId) {
            setButtonText((String) variable);
        }
        else if (BR.type == variableId) {
            setType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanShowAd(@Nullable Boolean canShowAd) {
        this.mCanShowAd = canShowAd;
    }

    @Override
    public void setButtonText(@Nullable String buttonText) {
        this.mButtonText = buttonText;
    }

    @Override
    public void setType(@Nullable Integer type) {
        this.mType = type;
        synchronized(this) {
            // The bit is set under the lock so it cannot be lost between the read and the clear in
            // executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.type);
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
            // Snapshot-and-clear under the lock: changes made while the views are updated set
            // fresh bits and cause another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer type = mType;
        boolean typeInt1 = false;
        int typeViewVISIBLEGONE = 0;

        if ((dirtyFlags & 0xcL) != 0) {

                // read type == 1
                typeInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(type)) == (1);
            if((dirtyFlags & 0xcL) != 0) {
                if(typeInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read type == 1 ? VISIBLE : GONE
                typeViewVISIBLEGONE = ((typeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Runs whenever type changed (0x4) or all bindings were invalidated (0x8).
            this.mboundView1.setVisibility(typeViewVISIBLEGONE);
        }
    }
}
