/*
 * Binds mast_dialog_bottom_sheet_recycleview_item, a FrameLayout root with an icon ImageView, a
 * name TextView and a tip ImageView. inflate builds the tree, optionally adds it to a parent, and
 * passes it to bind. bind resolves the three children by ID in that order and throws a
 * NullPointerException naming the first one not found.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

/**
 * This class contains a view based on the provided XML layout file,
 * specifically "mast_dialog_bottom_sheet_recycleview_item.xml".
 */
public final class MastDialogBottomSheetRecycleviewItemBinding implements ViewBinding {
    /**
     * Root FrameLayout, returned by both getRoot and the narrower-typed getRootLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView idProIcon;

    @NonNull
    public final TextView idProitemName;

    @NonNull
    public final ImageView ivProTip;

    public MastDialogBottomSheetRecycleviewItemBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView idProIcon, @NonNull TextView idProitemName,
            @NonNull ImageView ivProTip) {
        this.rootView = rootView;
        this.idProIcon = idProIcon;
        this.idProitemName = idProitemName;
        this.ivProTip = ivProTip;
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
    public static MastDialogBottomSheetRecycleviewItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MastDialogBottomSheetRecycleviewItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build suitable layout parameters,
        // while attaching is left to the explicit step below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.mast_dialog_bottom_sheet_recycleview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MastDialogBottomSheetRecycleviewItemBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // id tracks the lookup in progress; if id_pro_icon and id_proitem_name are found but
            // iv_pro_tip is not, the block exits with id equal to R.id.iv_pro_tip.
            id = R.id.id_pro_icon;
            ImageView idProIcon = ViewBindings.findChildViewById(rootView, id);
            if (idProIcon == null) {
                break missingId;
            }

            id = R.id.id_proitem_name;
            TextView idProitemName = ViewBindings.findChildViewById(rootView, id);
            if (idProitemName == null) {
                break missingId;
            }

            id = R.id.iv_pro_tip;
            ImageView ivProTip = ViewBindings.findChildViewById(rootView, id);
            if (ivProTip == null) {
                break missingId;
            }

            // All three children exist at this point; the cast requires the inflated root to be a
            // FrameLayout.
            return new MastDialogBottomSheetRecycleviewItemBinding((FrameLayout) rootView, idProIcon,
                    idProitemName, ivProTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
