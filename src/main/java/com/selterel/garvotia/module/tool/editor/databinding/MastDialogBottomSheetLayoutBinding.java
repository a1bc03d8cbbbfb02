/*
 * Binds mast_dialog_bottom_sheet_layout: a RelativeLayout root that doubles as the clDialog
 * container, plus a background view, a RecyclerView and a title TextView. bind resolves the three
 * child views by ID in order and throws a NullPointerException naming the first missing one.
 * inflate creates the tree and delegates to bind.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selterel.garvotia.module.tool.editor.R;

/**
 * This class contains a view based on the provided XML layout file,
 * specifically "mast_dialog_bottom_sheet_layout.xml".
 */
public final class MastDialogBottomSheetLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Plain View type, so any view class carrying bg_view satisfies the lookup.
     */
    @NonNull
    public final View bgView;

    /**
     * Holds the root itself, the same object as rootView.
     */
    @NonNull
    public final RelativeLayout clDialog;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final TextView tvTitle;

    public MastDialogBottomSheetLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull View bgView, @NonNull RelativeLayout clDialog,
            @NonNull RecyclerView recycleView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.clDialog = clDialog;
        this.recycleView = recycleView;
        this.tvTitle = tvTitle;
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
    public static MastDialogBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MastDialogBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only contributes layout parameters; with attachToParent true the root is added
        // below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.mast_dialog_bottom_sheet_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MastDialogBottomSheetLayoutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below.
        int id;
        missingId: {
            // A break leaves id at the view that failed; for instance, if bg_view is found but
            // recycle_view is not, the message names recycle_view and tv_title is never checked.
            id = R.id.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            // Assigned from the root instead of searched for, because the child lookup covers only
            // descendants of the root.
            RelativeLayout clDialog = (RelativeLayout) rootView;

            id = R.id.recycle_view;
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new MastDialogBottomSheetLayoutBinding((RelativeLayout) rootView, bgView,
                    clDialog, recycleView, tvTitle);
        }
        // getResourceName yields the full name, of the form package:id/entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
