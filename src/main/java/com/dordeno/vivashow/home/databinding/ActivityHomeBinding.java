/*
 * Gives typed access to the views of the activity_home layout. inflate builds the layout and
 * passes its root to bind. bind finds each required child by id and stops at the first one that is
 * missing, throwing an exception that names it; otherwise it returns a binding whose fields are
 * all non-null. The root ConstraintLayout is exposed twice, as rootView and as rootContainer.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.home.view.TemplateExportTip;

public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ConstraintLayout homeSearchTip;

    @NonNull
    public final ImageView homeSearchTipClose;

    /**
     * Same object as rootView: bind fills both from one cast of the root.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TemplateExportTip templateExportTip;

    public ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer,
            @NonNull ConstraintLayout homeSearchTip, @NonNull ImageView homeSearchTipClose,
            @NonNull ConstraintLayout rootContainer, @NonNull TemplateExportTip templateExportTip) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.homeSearchTip = homeSearchTip;
        this.homeSearchTipClose = homeSearchTipClose;
        this.rootContainer = rootContainer;
        this.templateExportTip = templateExportTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToParent false, so it returns the layout's root
     * rather than the parent, and the root is then added by hand. Passing parent still lets its
     * layout params apply to the root. When attachToParent is true, parent must be non-null or
     * addView throws NullPointerException.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id that
        // was being sought, so the code after the block reports exactly that view. Only a full run
        // reaches the return.
        missingId: {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.homeSearchTip;
            ConstraintLayout homeSearchTip = ViewBindings.findChildViewById(rootView, id);
            if (homeSearchTip == null) {
                break missingId;
            }

            id = R.id.homeSearchTipClose;
            ImageView homeSearchTipClose = ViewBindings.findChildViewById(rootView, id);
            if (homeSearchTipClose == null) {
                break missingId;
            }

            // The root is taken by cast instead of lookup, because findChildViewById searches only
            // the root's children. A root that is not a ConstraintLayout throws ClassCastException
            // here, before templateExportTip is checked.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.templateExportTip;
            TemplateExportTip templateExportTip = ViewBindings.findChildViewById(rootView, id);
            if (templateExportTip == null) {
                break missingId;
            }

            return new ActivityHomeBinding((ConstraintLayout) rootView, fragmentContainer,
                    homeSearchTip, homeSearchTipClose, rootContainer, templateExportTip);
        }
        // Converts the numeric id into its full resource name for the message; for example, a
        // missing templateExportTip is reported by its id/templateExportTip entry rather than a
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
