/*
 * Wraps the activity_editor_preview layout, whose root is a single FrameLayout, and exposes that
 * view both as the root and as the fragment field. Callers get an instance from either inflate
 * overload, which delegates to bind, or by passing an already inflated view straight to bind.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selterel.garvotia.module.tool.editor.R;

/**
 * This class contains a view based on the provided XML layout file,
 * specifically "activity_editor_preview.xml".
 */
public final class ActivityEditorPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Refers to the same FrameLayout as rootView, because bind assigns the root to both fields.
     */
    @NonNull
    public final FrameLayout fragment;

    public ActivityEditorPreviewBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditorPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditorPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here and attaching is done below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_editor_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditorPreviewBinding bind(@NonNull View rootView) {
        // Rejects a null root explicitly even though the parameter is marked NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout fragment = (FrameLayout) rootView;

        return new ActivityEditorPreviewBinding((FrameLayout) rootView, fragment);
    }
}
