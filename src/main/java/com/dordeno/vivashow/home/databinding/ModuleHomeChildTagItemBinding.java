/*
 * Declares the data-binding handle for the child tag item layout, exposing its ConstraintLayout
 * root and a template type TextView as final fields set once by the constructor. Every inflate and
 * bind overload funnels into ViewDataBinding.inflateInternal or bind with this layout's id, using
 * DataBindingUtil's default component when the caller gives none, and the data binding library
 * supplies the concrete subclass for that id.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dordeno.vivashow.home.R;

public abstract class ModuleHomeChildTagItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView templateTypeText;

    /**
     * _localFieldCount is handed to ViewDataBinding as the number of observed local fields; the
     * concrete subclass passes 0.
     */
    public ModuleHomeChildTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, TextView templateTypeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.templateTypeText = templateTypeText;
    }

    @NonNull
    public static ModuleHomeChildTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, so the layout is inflated with no parent and is not
        // attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ModuleHomeChildTagItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ModuleHomeChildTagItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here decides which concrete binding the library creates and
        // returns.
        return ViewDataBinding.<ModuleHomeChildTagItemBinding>inflateInternal(inflater, R.layout.module_home_child_tag_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ModuleHomeChildTagItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ModuleHomeChildTagItemBinding>inflateInternal(inflater, R.layout.module_home_child_tag_item, null, false, component);
    }

    public static ModuleHomeChildTagItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ModuleHomeChildTagItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The result is cast to this type, so the view must come from the
        // module_home_child_tag_item layout for the cast to hold.
        return (ModuleHomeChildTagItemBinding)bind(component, view, R.layout.module_home_child_tag_item);
    }
}
