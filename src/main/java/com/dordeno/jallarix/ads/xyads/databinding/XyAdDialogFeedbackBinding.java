/*
 * Binds the xy_ad_dialog_feedback layout, a LinearLayout holding four action text views and a
 * title. inflate creates the tree and always passes it through bind, which looks up the five
 * children in a fixed order and builds the binding only when all of them are present. The first
 * child not found stops the search and is reported by its resource name in a NullPointerException.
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

public final class XyAdDialogFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView btnAct1;

    @NonNull
    public final TextView btnAct2;

    @NonNull
    public final TextView btnAct3;

    @NonNull
    public final TextView btnAct4;

    @NonNull
    public final TextView tvTitle;

    public XyAdDialogFeedbackBinding(@NonNull LinearLayout root, @NonNull TextView btnAct1,
            @NonNull TextView btnAct2, @NonNull TextView btnAct3, @NonNull TextView btnAct4,
            @NonNull TextView tvTitle) {
        this.root = root;
        this.btnAct1 = btnAct1;
        this.btnAct2 = btnAct2;
        this.btnAct3 = btnAct3;
        this.btnAct4 = btnAct4;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static XyAdDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XyAdDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, and attaching happens below, so both paths end in
        // the same bind call. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.xy_ad_dialog_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XyAdDialogFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching. After a break, id names exactly the first missing
        // view, and the views after it are never searched.
        missingId: {
            id = R.id.btnAct1;
            TextView btnAct1 = ViewBindings.findChildViewById(rootView, id);
            if (btnAct1 == null) {
                break missingId;
            }

            id = R.id.btnAct2;
            TextView btnAct2 = ViewBindings.findChildViewById(rootView, id);
            if (btnAct2 == null) {
                break missingId;
            }

            id = R.id.btnAct3;
            TextView btnAct3 = ViewBindings.findChildViewById(rootView, id);
            if (btnAct3 == null) {
                break missingId;
            }

            id = R.id.btnAct4;
            TextView btnAct4 = ViewBindings.findChildViewById(rootView, id);
            if (btnAct4 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root must be a LinearLayout for this
            // cast to succeed.
            return new XyAdDialogFeedbackBinding((LinearLayout) rootView, btnAct1, btnAct2, btnAct3,
                    btnAct4, tvTitle);
        }
        // Builds the message from the resource name of the first missing view, resolved from the
        // numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
