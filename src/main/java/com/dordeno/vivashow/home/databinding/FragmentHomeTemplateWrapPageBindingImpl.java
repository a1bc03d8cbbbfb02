/*
 * Connects the fragment_home_template_wrap_page view tree to the two fields of
 * FragmentHomeTemplateWrapPageBinding and keeps the root ConstraintLayout in mboundView0.
 * mapBindings fills a three-slot array from the id table, and the constructor casts and assigns
 * the slots. One dirty bit, 0x1, is set in invalidateAll and cleared in executeBindings, and that
 * bit alone decides hasPendingBindings. There are no variables, no observed fields and no
 * includes.
 */
package com.dordeno.vivashow.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.R;

public class FragmentHomeTemplateWrapPageBindingImpl extends FragmentHomeTemplateWrapPageBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 and 2 go to the two ids; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvChildTag, 1);
        sViewsWithIds.put(R.id.viewPagerTemplateWrap, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHomeTemplateWrapPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentHomeTemplateWrapPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means onFieldChange is never given a field to handle.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root so that it no longer holds layout
        // metadata.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses; hasPendingBindings reports true until
                // executeBindings resets it to 0.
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

    /**
     * The value is not stored anywhere, and the method returns true for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }






    @Override
    public void executeBindings() {
        // No expressions are bound, so running only clears the dirty bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
