/*
 * Binds the xy_ad_toast layout: a ConstraintLayout root with one text view, found under tvContent
 * and exposed as contentText. inflate always finishes in bind, which either returns the binding or
 * throws a NullPointerException naming the missing child.
 */
package com.dordeno.jallarix.ads.xyads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.jallarix.ads.xyads.R;

public final class XyAdToastBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView contentText;

    public XyAdToastBinding(@NonNull ConstraintLayout root, @NonNull TextView contentText) {
        this.root = root;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static XyAdToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XyAdToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the addView below does, and it requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.xy_ad_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XyAdToastBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only required child, so id is tvContent whenever the error path runs.
            id = R.id.tvContent;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new XyAdToastBinding((ConstraintLayout) rootView, contentText);
        }
        // Turns the id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
