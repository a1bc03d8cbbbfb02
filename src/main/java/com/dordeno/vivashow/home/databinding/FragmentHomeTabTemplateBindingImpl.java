/*
 * Connects the fragment_home_tab_template view tree to the fields of
 * FragmentHomeTabTemplateBinding. The static id table tells mapBindings which slot each view id
 * fills. The constructor casts each slot to its declared type and passes it to the parent
 * constructor. A single dirty bit, set in invalidateAll and cleared in executeBindings, drives
 * hasPendingBindings. The only variable, enabled, is stored but starts no rebind, and no view
 * expression reads it.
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

public class FragmentHomeTabTemplateBindingImpl extends FragmentHomeTabTemplateBinding {
    /**
     * No included layouts are registered, so mapBindings finds every view through sViewsWithIds
     * alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Numbering starts at 1
     * because slot 0 holds the root view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_template_search, 1);
        sViewsWithIds.put(R.id.iv_profile, 2);
        sViewsWithIds.put(R.id.view_feedback_new, 3);
        sViewsWithIds.put(R.id.tv_search, 4);
        sViewsWithIds.put(R.id.iv_game_center, 5);
        sViewsWithIds.put(R.id.ivMagicTool, 6);
        sViewsWithIds.put(R.id.viewCommunity, 7);
        sViewsWithIds.put(R.id.rvTopBanner, 8);
        sViewsWithIds.put(R.id.rvTemplateTag, 9);
        sViewsWithIds.put(R.id.iv_tabs_collapse, 10);
        sViewsWithIds.put(R.id.viewPagerTemplate, 11);
        sViewsWithIds.put(R.id.defaultView, 12);
        sViewsWithIds.put(R.id.iv_load_failed, 13);
        sViewsWithIds.put(R.id.tv_load_failed_tips, 14);
        sViewsWithIds.put(R.id.tv_load_failed_retry, 15);
        sViewsWithIds.put(R.id.tv_exported, 16);
        sViewsWithIds.put(R.id.ll_home_floater_banner, 17);
        sViewsWithIds.put(R.id.iv_home_floater_banner_close, 18);
        sViewsWithIds.put(R.id.iv_home_floater_banner, 19);
        sViewsWithIds.put(R.id.okspin_layout, 20);
        sViewsWithIds.put(R.id.iv_back_home_pop, 21);
        // The view with id cl_cloud_composite_state lands in slot 22, which the constructor passes
        // as clValmeVikState. In the same way, slot 28 becomes ivValmeVikStateClose.
        sViewsWithIds.put(R.id.cl_cloud_composite_state, 22);
        sViewsWithIds.put(R.id.iv_cloud_img, 23);
        sViewsWithIds.put(R.id.iv_cloud_load_arrow, 24);
        sViewsWithIds.put(R.id.tv_cloud_state_do_btn, 25);
        sViewsWithIds.put(R.id.barrier_cloud_right, 26);
        sViewsWithIds.put(R.id.tv_cloud_state_text, 27);
        sViewsWithIds.put(R.id.iv_cloud_composite_state_close, 28);
        sViewsWithIds.put(R.id.clLikeTip, 29);
        sViewsWithIds.put(R.id.btnOk, 30);
    }

    public FragmentHomeTabTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns a 31-entry array: slot 0 for the root
        // and slots 1 to 30 for the ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    public FragmentHomeTabTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run in the parameter order of the parent constructor. A slot whose view type
        // changes in the layout fails here with ClassCastException. A local field count of 0 means
        // no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[26]
            , (android.widget.Button) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        // Clears the tag that mapBindings read from the root. setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty state and requests a rebind, so the first executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets. Any nonzero value keeps hasPendingBindings
                // true until executeBindings resets it to 0.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings through ViewDataBinding rather than running it at once.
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
        // BR.enabled is the only id accepted, and a non-Boolean value for it throws
        // ClassCastException at the cast. Any other id returns false so the caller knows the
        // variable was not taken.
        if (BR.enabled == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        // Only stores the value; no dirty bit is set and no rebind is requested, so the views do
        // not change in response.
        this.mEnabled = Enabled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so every change reports as not handled.
        return false;
    }





    @Override
    public void executeBindings() {
        // No binding expressions are evaluated; running only clears the dirty state, so
        // hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
