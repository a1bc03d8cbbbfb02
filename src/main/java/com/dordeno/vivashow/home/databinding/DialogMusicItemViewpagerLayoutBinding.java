/*
 * Binds the dialog_music_item_viewpager_layout layout, whose root is itself the single
 * AppCompatImageView, so bind performs no child lookups and cannot fail on a missing id. rootView
 * and imageView are the same object.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dordeno.vivashow.home.R;

public final class DialogMusicItemViewpagerLayoutBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView rootView;

    @NonNull
    public final AppCompatImageView imageView;

    public DialogMusicItemViewpagerLayoutBinding(@NonNull AppCompatImageView rootView,
            @NonNull AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMusicItemViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Not attaching during inflation keeps the image view as the returned root. With
     * attachToParent true, parent must be non-null.
     */
    @NonNull
    public static DialogMusicItemViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_music_item_viewpager_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMusicItemViewpagerLayoutBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException naming rootView instead of failing at
        // the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AppCompatImageView throws ClassCastException here.
        AppCompatImageView imageView = (AppCompatImageView) rootView;

        return new DialogMusicItemViewpagerLayoutBinding((AppCompatImageView) rootView, imageView);
    }
}
