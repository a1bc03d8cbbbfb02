/*
 * Binds the xy_ad_activity_v2 layout. inflate builds the view tree and always hands it to bind,
 * which finds the required nav_host_fragment child and wraps it together with the root
 * ConstraintLayout. If the child is missing, bind throws a NullPointerException that names the
 * resource, so a caller gets either a complete binding or an exception.
 */
package com.dordeno.jallarix.ads.xyads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.jallarix.ads.xyads.R;

public final class XyAdActivityV2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FragmentContainerView navHostFragment;

    public XyAdActivityV2Binding(@NonNull ConstraintLayout root,
            @NonNull FragmentContainerView navHostFragment) {
        this.root = root;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static XyAdActivityV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XyAdActivityV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it can use parent only for layout params. Attaching
        // is done by hand below. With attachToParent true, parent must be non-null or addView
        // fails.
        View root = inflater.inflate(R.layout.xy_ad_activity_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XyAdActivityV2Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends a failed lookup to a single error path, with id still holding
        // the id that was not found.
        missingId: {
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            // This cast assumes the layout's root is a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new XyAdActivityV2Binding((ConstraintLayout) rootView,
                    navHostFragment);
        }
        // getResourceName turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
