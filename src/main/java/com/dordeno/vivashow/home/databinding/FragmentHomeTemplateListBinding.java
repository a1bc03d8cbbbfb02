/*
 * Holds typed, non-null references to the views of fragment_home_template_list and to the binding
 * of the included status layout. It offers the same inflate and bindView factories as the other
 * bindings in this package. Calls without a component argument use DataBindingUtil's default
 * component and forward to the deprecated overloads, which pass
 * R.layout.fragment_home_template_list to inflateInternal or bind.
 * FragmentHomeTemplateListBindingImpl supplies every reference through the constructor.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.wiget.LoadMoreRecyclerView;

/**
 * Has no variables and no abstract setters, so a caller only reads the view fields and the nested
 * statusBinding.
 */
abstract public class FragmentHomeTemplateListBinding extends ViewDataBinding {

    @NonNull
    public final Button btnGoToTemplates;
    @NonNull
    public final ConstraintLayout clFavoritesEmpty;
    @NonNull
    public final ImageFilterView ivEmpty;
    @NonNull
    public final LoadMoreRecyclerView rvTemplateList;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A full binding of its own for the included layout, not a plain view.
     * FragmentHomeTemplateListBindingImpl forwards invalidation, pending checks, execution and
     * lifecycle owner to it.
     */
    @NonNull
    public final ModuleHomeInclTemplateListStatusBinding statusBinding;
    @NonNull
    public final TextView tvNoFavorites;


    /**
     * Stores each reference once in its final field. _localFieldCount passes unchanged to
     * ViewDataBinding, which uses it as the number of observable fields it can track.
     */
    public FragmentHomeTemplateListBinding(Object _bindingComponent, View _root,
                                              int _localFieldCount, Button btnGoToTemplates, ConstraintLayout clFavoritesEmpty, ImageFilterView ivEmpty, LoadMoreRecyclerView rvTemplateList, SwipeRefreshLayout swipeRefreshLayout, ModuleHomeInclTemplateListStatusBinding statusBinding, TextView tvNoFavorites) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoToTemplates = btnGoToTemplates;
        this.clFavoritesEmpty = clFavoritesEmpty;
        this.ivEmpty = ivEmpty;
        this.rvTemplateList = rvTemplateList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.statusBinding = statusBinding;
        this.tvNoFavorites = tvNoFavorites;
    }




    /**
     * Inflates with no parent, using the default component and attachToParent false.
     */
    @NonNull
    public static FragmentHomeTemplateListBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true, LayoutInflater adds the inflated root to parent.
     */
    @NonNull
    public static FragmentHomeTemplateListBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateLayout(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeTemplateListBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates fragment_home_template_list and returns the binding made for
        // that layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_template_list, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static FragmentHomeTemplateListBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater ignores the root's layout params and returns the view
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_template_list, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_home_template_list, using the default component.
     */
    public static FragmentHomeTemplateListBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeTemplateListBinding bindView(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from fragment_home_template_list.
        return (FragmentHomeTemplateListBinding)bind(component, view, R.layout.fragment_home_template_list);
    }
}
