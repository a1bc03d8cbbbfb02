/*
 * Fills FragmentHomeTemplateListBinding from the fragment_home_template_list view tree, including
 * a nested binding for the included status layout. The static tables tell mapBindings which slot
 * receives each id and where the include goes. The constructor then casts the slots and links the
 * nested binding. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each
 * act on this binding and then on statusBinding. When statusBinding signals a change through local
 * field 0, onChangeStatusBinding sets dirty bit 0x1.
 */
package com.dordeno.vivashow.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.R;

import com.dordeno.vivashow.base.BR;

public class FragmentHomeTemplateListBindingImpl extends FragmentHomeTemplateListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds ;

    static {
        // 8 is the size of the slot array: the root in slot 0, the include in slot 1 and six
        // id-mapped views in slots 2 to 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Declares that the view in slot 0 contains one include of
        // module_home_incl_template_list_status, whose binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"module_home_incl_template_list_status"},
                new int[]{1}, new int[]{R.layout.module_home_incl_template_list_status});
        // Numbering starts at 2 because slots 0 and 1 already hold the root and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.rvTemplateList, 3);
        sViewsWithIds.put(R.id.clFavoritesEmpty, 4);
        sViewsWithIds.put(R.id.ivEmpty, 5);
        sViewsWithIds.put(R.id.tvNoFavorites, 6);
        sViewsWithIds.put(R.id.btnGoToTemplates, 7);
    }
    /**
     * The root ConstraintLayout from slot 0, kept here because the parent class has no field for
     * it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHomeTemplateListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings also inflates the binding for the include, so bindings[1] is a
        // ModuleHomeInclTemplateListStatusBinding and not a View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentHomeTemplateListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0, which onFieldChange routes to
        // statusBinding.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[5]
            , (com.dordeno.vivashow.wiget.LoadMoreRecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (com.dordeno.vivashow.home.databinding.ModuleHomeInclTemplateListStatusBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root so that it no longer holds layout
        // metadata.
        this.mboundView0.setTag(null);
        // Links statusBinding to this binding as its container before the first invalidateAll.
        setContainedBinding(this.statusBinding);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates this binding and also the nested one, so both run again on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 also drops bit 0x1, so a pending status change is folded into this
                // full rebind.
                mDirtyFlags = 0x2L;
        }
        statusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are still pending if the nested binding has work, even when this binding's
        // flags are 0.
        if (statusBinding.hasPendingBindings()) {
            return true;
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

    /**
     * Only local field 0, the status binding, is handled; any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusBinding((com.dordeno.vivashow.home.databinding.ModuleHomeInclTemplateListStatusBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStatusBinding(ModuleHomeInclTemplateListStatusBinding StatusBinding, int fieldId) {
        // Only a change to all properties (BR._all) sets bit 0x1 and returns true; a change to one
        // named property returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        // Clears this binding's flags first, then lets executeBindingsOn run the nested binding's
        // pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(statusBinding);
    }

    /**
     * Passes the same owner to statusBinding so the included layout follows the same lifecycle as
     * this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusBinding.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
