/*
 * Concrete binding for the child tag item: a static table assigns the text view's id to slot 1,
 * mapBindings fills a two-slot array with the root at slot 0, and the constructor casts those
 * slots into the parent's fields. With no variables or observed fields, its binding state is one
 * dirty-flag long that invalidateAll sets and executeBindings clears.
 */
package com.dordeno.vivashow.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.R;

public class ModuleHomeChildTagItemBindingImpl extends ModuleHomeChildTagItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 must match the bindings[1] cast in the constructor; slot 0 is reserved for the
        // root.
        sViewsWithIds.put(R.id.tv_template_type_text, 1);
    }

    public ModuleHomeChildTagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 2 covers the root plus the one id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ModuleHomeChildTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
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
            // The flag is nonzero from construction, since it starts as all ones and invalidateAll
            // then sets it to 1, so this reports pending bindings until executeBindings first
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and stores nothing.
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
