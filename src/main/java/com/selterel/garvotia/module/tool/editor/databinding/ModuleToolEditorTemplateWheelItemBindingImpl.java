/*
 * Concrete binding for the template wheel item layout, created when the abstract type's inflate or
 * bind runs. Construction runs mapBindings over the root with the static id table to fill a
 * thirty-two-slot array. It hands slots 1 to 31 to the superclass fields and keeps slot 0 as
 * rootLayout. The only mutable state is mDirtyFlags, guarded by the instance lock. invalidateAll
 * sets it and schedules a rebind, and executeBindings clears it without touching any view, since
 * no variables or expressions are bound here.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selterel.garvotia.module.tool.editor.R;

public class ModuleToolEditorTemplateWheelItemBindingImpl extends ModuleToolEditorTemplateWheelItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the bindings array. The slots run from 1 to 31, and
     * slot 0 is left for the root, which gives the 32 passed to mapBindings.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts are registered for binding.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumb, 1);
        sViewsWithIds.put(R.id.texture_view, 2);
        sViewsWithIds.put(R.id.iv_bottom, 3);
        sViewsWithIds.put(R.id.layout_bottom, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.image_flag, 6);
        sViewsWithIds.put(R.id.tv_usage, 7);
        sViewsWithIds.put(R.id.tv_pic_count, 8);
        sViewsWithIds.put(R.id.btn_ok, 9);
        sViewsWithIds.put(R.id.iv_ad_icon, 10);
        sViewsWithIds.put(R.id.textViewCreate, 11);
        sViewsWithIds.put(R.id.cl_unlock_pro, 12);
        sViewsWithIds.put(R.id.btn_get_pro, 13);
        sViewsWithIds.put(R.id.tv_btn_get_pro, 14);
        sViewsWithIds.put(R.id.btn_unlock, 15);
        sViewsWithIds.put(R.id.iv_unlock, 16);
        sViewsWithIds.put(R.id.tv_unlock, 17);
        sViewsWithIds.put(R.id.lottie, 18);
        sViewsWithIds.put(R.id.cl_download, 19);
        sViewsWithIds.put(R.id.tv_download, 20);
        sViewsWithIds.put(R.id.iv_download, 21);
        sViewsWithIds.put(R.id.tvDownloadCount, 22);
        sViewsWithIds.put(R.id.ll_similar, 23);
        sViewsWithIds.put(R.id.ll_share, 24);
        sViewsWithIds.put(R.id.cl_like, 25);
        sViewsWithIds.put(R.id.tv_like, 26);
        sViewsWithIds.put(R.id.lottie_like, 27);
        sViewsWithIds.put(R.id.iv_like, 28);
        sViewsWithIds.put(R.id.ll_home_floater_banner, 29);
        sViewsWithIds.put(R.id.iv_home_floater_banner_close, 30);
        sViewsWithIds.put(R.id.iv_home_floater_banner, 31);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings drops it to 0.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ModuleToolEditorTemplateWheelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array must have 32 entries so that every index the next constructor reads, up to 31,
        // exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    public ModuleToolEditorTemplateWheelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange has nothing to react to. Each later argument is the slot that
        // sViewsWithIds gave that view; for example, R.id.btn_get_pro maps to 13 and feeds
        // btnGetPro, the first field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.view.TextureView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root, then setRootTag stores this
        // binding on root so it can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so a rebind is queued as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings rather than running it
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them, so a pending rebind is reported until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for any id, so setting a variable has no effect on
        // the views.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; with no expressions, there is nothing to write to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
