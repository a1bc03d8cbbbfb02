/*
 * Binds the xy_ad_dialog_reward layout: a LinearLayout root with close, continue and title text
 * views. inflate always routes through bind, which searches for the three children in order and
 * stops at the first one missing, throwing a NullPointerException that names it. The binding
 * exists only when every child was found.
 */
package com.dordeno.jallarix.ads.xyads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.jallarix.ads.xyads.R;

public final class XyAdDialogRewardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView continueButton;

    @NonNull
    public final TextView titleView;

    public XyAdDialogRewardBinding(@NonNull LinearLayout root, @NonNull TextView closeButton,
            @NonNull TextView continueButton, @NonNull TextView titleView) {
        this.root = root;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static XyAdDialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XyAdDialogRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; the optional addView below does it. A true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.xy_ad_dialog_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XyAdDialogRewardBinding bind(@NonNull View rootView) {
        int id;
        // The field names differ from the layout ids: dialog_reward_close becomes closeButton, and
        // so on. id always holds the id currently being searched, so a break reports the right
        // one.
        missingId: {
            id = R.id.dialog_reward_close;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dialog_reward_continue;
            TextView continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.dialog_reward_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Runs only after all three lookups succeed. The cast fails with ClassCastException if
            // the root is not a LinearLayout.
            return new XyAdDialogRewardBinding((LinearLayout) rootView, closeButton, continueButton,
                    titleView);
        }
        // The numeric id is turned into its resource name for a readable error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
