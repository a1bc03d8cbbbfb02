/*
 * Holds typed, non-null references to the two id-mapped views of fragment_home_template_wrap_page,
 * a RecyclerView and a ViewPager2. Its static factories either inflate that layout or wrap a view
 * that is already inflated. Calls without a component argument fill in DataBindingUtil's default
 * component and forward to the deprecated overloads, which pass the layout id to inflateInternal
 * or bind. FragmentHomeTemplateWrapPageBindingImpl supplies both views through the constructor.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordeno.vivashow.home.R;

/**
 * Declares no variables, so a caller only reads the two view fields.
 */
abstract public class FragmentHomeTemplateWrapPageBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvChildTag;
    @NonNull
    public final ViewPager2 viewPagerTemplateWrap;


    /**
     * Stores both views once in their final fields. _localFieldCount passes unchanged to
     * ViewDataBinding, which uses it as the number of observable fields it can track.
     */
    public FragmentHomeTemplateWrapPageBinding(Object _bindingComponent, View _root,
                                                  int _localFieldCount, RecyclerView rvChildTag, ViewPager2 viewPagerTemplateWrap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvChildTag = rvChildTag;
        this.viewPagerTemplateWrap = viewPagerTemplateWrap;
    }




    /**
     * Inflates with no parent, using the default component and attachToParent false.
     */
    @NonNull
    public static FragmentHomeTemplateWrapPageBinding inflateLayout(@NonNull LayoutInflater inflater) {
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true, LayoutInflater adds the inflated root to parent.
     */
    @NonNull
    public static FragmentHomeTemplateWrapPageBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflateLayout(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentHomeTemplateWrapPageBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates fragment_home_template_wrap_page and returns the binding made
        // for that layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_template_wrap_page, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static FragmentHomeTemplateWrapPageBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater ignores the root's layout params and returns the view
        // unattached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_template_wrap_page, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_home_template_wrap_page, using the default
     * component.
     */
    public static FragmentHomeTemplateWrapPageBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeTemplateWrapPageBinding bindView(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from fragment_home_template_wrap_page.
        return (FragmentHomeTemplateWrapPageBinding)bind(component, view, R.layout.fragment_home_template_wrap_page);
    }
}
