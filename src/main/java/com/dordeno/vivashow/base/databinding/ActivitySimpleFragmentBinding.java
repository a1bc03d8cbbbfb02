/*
 * inflate inflates activity_simple_fragment without attaching it, adds it to the parent itself
 * when asked, then bind looks up container and casts the root. getRoot returns that FrameLayout,
 * ready for setContentView.
 */
package com.dordeno.vivashow.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.base.R;

/**
 * Typed view references for R.layout.activity_simple_fragment (SimpleFragmentActivity). rootView
 * and rootLayout are the same FrameLayout; the routed fragment goes into container.
 */
public final class ActivitySimpleFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout container;

    private ActivitySimpleFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view the layout's root rather than the parent,
        // so bind gets the FrameLayout; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_simple_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySimpleFragmentBinding bind(@NonNull View rootView) {
        // Searches below the root; a missing container throws with its resource name, such as
        // "…:id/container".
        FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The layout root must itself be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout rootLayout = (FrameLayout) rootView;
        return new ActivitySimpleFragmentBinding((FrameLayout) rootView, rootLayout, container);
    }
}
