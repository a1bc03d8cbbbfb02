/*
 * Concrete binding for the cancel-subscription tips dialog. It maps the id-bearing views of an
 * inflated root into a slot array and passes those slots to the base class. The binding keeps no
 * variables or observed fields, so rebinding tracks one dirty flag. invalidateAll raises it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set.
 */
package com.dordeno.vivashow.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.setting.R;

public class MastCancelSubsTipsDialogBindingImpl extends MastCancelSubsTipsDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each child view id to its slot in the bindings array, leaving slot 0 for the root.
        // For example, R.id.tv_no goes to slot 7, which the constructor passes on as noButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_hint, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_tip1, 4);
        sViewsWithIds.put(R.id.tv_tip2, 5);
        sViewsWithIds.put(R.id.tv_tip3, 6);
        sViewsWithIds.put(R.id.tv_no, 7);
        sViewsWithIds.put(R.id.tv_ok, 8);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public MastCancelSubsTipsDialogBindingImpl(@Nullable  DataBindingComponent bindingComponent, @NonNull  View root) {
        // Nine slots cover the root at index 0 plus the eight views mapped above; no included
        // layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public  MastCancelSubsTipsDialogBindingImpl(DataBindingComponent bindingComponent, View root,
                                                 Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order: the title is
        // slot 2 but the last argument. A local field count of 0 means no observables are tracked.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag the root carried from the layout, so it is not left holding the mapping
        // marker.
        this.rootLayout.setTag(null);
        // Stores this binding as the root view's tag so later lookups on that view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only this one bit is ever set here; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id while storing nothing.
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
            // No expressions are evaluated, so executing the bindings only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
