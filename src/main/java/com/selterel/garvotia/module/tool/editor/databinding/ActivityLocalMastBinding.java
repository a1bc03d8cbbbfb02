/*
 * Binds the activity_local_mast layout: a RelativeLayout root holding a FrameLayout child with the
 * fragment ID. inflate creates the view tree and hands it to bind, which looks up that child and
 * throws a NullPointerException naming the ID if it is absent.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

/**
 * This class contains a view based on the provided XML layout file,
 * specifically "activity_local_mast.xml".
 */
public final class ActivityLocalMastBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Child FrameLayout found under the root by R.id.fragment, not the root itself.
     */
    @NonNull
    public final FrameLayout fragment;

    public ActivityLocalMastBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocalMastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocalMastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout parameters from it,
        // while the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_local_mast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocalMastBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // id keeps the last ID tried, so after a break the error below reports exactly the
            // view that was not found.
            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return new ActivityLocalMastBinding((RelativeLayout) rootView, fragment);
        }
        // getResourceName gives the full name, of the form package:id/fragment, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
