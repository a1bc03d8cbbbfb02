/*
 * Gives typed access to the views of the activity_home_language layout: a list, a top background,
 * a confirm text and two title texts under a ConstraintLayout root. bind looks them up by id in a
 * fixed order and throws on the first one absent; inflate creates the layout and delegates to
 * bind. Field names differ from the ids they are bound from; for example, languageList comes from
 * rv_language.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;

public final class ActivityHomeLanguageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView languageList;

    /**
     * Typed as plain View, so whatever view class top_bg has in the layout is accepted.
     */
    @NonNull
    public final View topBg;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView titleContentText;

    public ActivityHomeLanguageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView languageList, @NonNull View topBg, @NonNull TextView confirmText,
            @NonNull TextView titleText, @NonNull TextView titleContentText) {
        this.rootView = rootView;
        this.languageList = languageList;
        this.topBg = topBg;
        this.confirmText = confirmText;
        this.titleText = titleText;
        this.titleContentText = titleContentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the layout's root, not the parent, is what bind receives.
     * Passing attachToParent true then requires a non-null parent for the manual addView.
     */
    @NonNull
    public static ActivityHomeLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeLanguageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run rv_language, top_bg, tv_confirm, tv_title, tv_title_content. If both
        // tv_confirm and tv_title were missing, only tv_confirm would be reported, since the block
        // is left at the first failure.
        missingId: {
            id = R.id.rv_language;
            RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }

            id = R.id.top_bg;
            View topBg = ViewBindings.findChildViewById(rootView, id);
            if (topBg == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_title_content;
            TextView titleContentText = ViewBindings.findChildViewById(rootView, id);
            if (titleContentText == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a missing child is reported
            // before a wrong root type would raise ClassCastException.
            return new ActivityHomeLanguageBinding((ConstraintLayout) rootView, languageList, topBg,
                    confirmText, titleText, titleContentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
