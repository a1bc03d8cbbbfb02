/*
 * Binds the ad banner layout to its views: a static table tells mapBindings where the banner image
 * and the card sit, and the constructor casts and stores them with the root and an optional
 * included see-more layout. The dirty-flag methods track whether a rebind is pending. No variables
 * or observable fields are bound here, so executeBindings only clears the flags.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.vivashow.base.R;

public class XyAdBannerBindingImpl extends XyAdBannerBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 2 and 3 must match the casts in the second constructor; index 0 is the root and
        // index 1 the included layout, which is why mapBindings gets four slots.
        sViewsWithIds.put(R.id.ivBanner, 2);
        sViewsWithIds.put(R.id.cvAd, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final com.dordeno.vivashow.base.databinding.LayoutSeeMoreBinding mboundView1;

    public XyAdBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public XyAdBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // The included see-more layout is bound only when its view was found; otherwise
        // mboundView1 stays null.
        this.mboundView1 = bindings[1] != null ? com.dordeno.vivashow.base.databinding.LayoutSeeMoreBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the dirty flag here makes the first rebind run executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to zero under the same lock.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
