/*
 * Concrete binding for the template list status layout: the static table numbers its eight id'd
 * views 1 to 8, mapBindings fills a nine-slot array with the root at slot 0, and the constructor
 * casts each slot into the matching parent field. Binding state is one dirty-flag long;
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package com.dordeno.vivashow.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.R;

public class ModuleHomeInclTemplateListStatusBindingImpl extends ModuleHomeInclTemplateListStatusBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indexes the constructor reads; for example group_load_empty
        // goes to slot 8, which becomes loadEmptyGroup, and iv_loading goes to slot 1, which
        // becomes loadingImage.
        sViewsWithIds.put(R.id.iv_loading, 1);
        sViewsWithIds.put(R.id.iv_load_failed, 2);
        sViewsWithIds.put(R.id.tv_load_failed_tips, 3);
        sViewsWithIds.put(R.id.tv_load_failed_retry, 4);
        sViewsWithIds.put(R.id.group_load_failed, 5);
        sViewsWithIds.put(R.id.iv_load_empty, 6);
        sViewsWithIds.put(R.id.tv_load_empty_tips, 7);
        sViewsWithIds.put(R.id.group_load_empty, 8);
    }

    public ModuleHomeInclTemplateListStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ModuleHomeInclTemplateListStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared before setRootTag registers this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Nonzero from construction, since the field starts at all ones and invalidateAll then
            // sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variableId without storing the value.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
