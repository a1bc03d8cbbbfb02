/*
 * Implements the reward ad dialog binding: it maps the layout's views into a six-slot array,
 * passes them to the base class and shows the title and text of the current FloatBannerAdConfig.
 * Two bits in mDirtyFlags record what must be redone, either a new config or a full invalidation.
 * Setters set a bit and ask for a rebind, and executeBindings takes and clears the bits under the
 * same lock before writing to the two text views.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.R;

import com.dordeno.vivashow.base.BR;

public class VivashowHomeRewardAdDialogBindingImpl extends VivashowHomeRewardAdDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps the three views found by id to array slots 3 to 5. Slots 0 to 2, the root and the
        // two text views, are filled by mapBindings from their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.ivGift, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public VivashowHomeRewardAdDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, matching the indices the next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public VivashowHomeRewardAdDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags on the root and both text views removes the markers mapBindings used
        // to find them. setRootTag then ties this binding to the root, and invalidateAll schedules
        // the first bind.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTitleContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so flags become exactly 0x2. This also replaces the
                // all-ones initial value of the field before any binding runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only adConfig is recognized; any other id returns false and changes nothing.
        if (BR.adConfig == variableId) {
            setAdConfig((com.dordeno.vivashow.config.FloatBannerAdConfig) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdConfig(@Nullable com.dordeno.vivashow.config.FloatBannerAdConfig AdConfig) {
        this.mAdConfig = AdConfig;
        synchronized(this) {
            // Setting bit 0 under the lock means a bind that already took its snapshot is
            // unaffected, and the change waits for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adConfig);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs after this
            // point sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dordeno.vivashow.config.FloatBannerAdConfig adConfig = mAdConfig;
        java.lang.String adConfigPopupWindowTitle = null;
        java.lang.String adConfigPopupWindowText = null;

        // Mask 0x3 covers both bits. After setAdConfig the flags are 0x1 and after invalidateAll
        // they are 0x2; either gives a nonzero result, so the config is read and the texts are
        // set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null config, both strings stay null and the two text views receive null.
                if (adConfig != null) {
                    // read adConfig.popupWindowTitle
                    adConfigPopupWindowTitle = adConfig.getPopupWindowTitle();
                    // read adConfig.popupWindowText
                    adConfigPopupWindowText = adConfig.getPopupWindowText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, adConfigPopupWindowTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleContent, adConfigPopupWindowText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adConfig
        flag 1 (0x2L): null
    flag mapping end*/
}
