/*
 * Wraps the vivashow_ucenter_home layout, a RelativeLayout root with fifteen required children, in
 * typed, non-null view fields. inflate creates the view tree and hands its root to bind, which
 * looks up each child by id and builds the object only when all of them are present. A missing
 * child ends in a NullPointerException naming the absent id. The fields are final once built, and
 * getRoot returns the same root that was passed to bind.
 */
package com.selterel.garvotia.module.tool.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dordeno.vivashow.wiget.LoadMoreRecyclerView;
import com.dordeno.vivashow.wiget.VivaShowTitleView;
import com.selterel.garvotia.module.tool.editor.R;

public final class VivashowUcenterHomeBinding implements ViewBinding {

    /**
     * Root of the layout, returned by getRoot; bind casts the view it receives to this type.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Filled from the view with id adParentView; several fields are named differently from their
     * ids, and the constructor parameter names carry the layout ids.
     */
    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppCompatImageView avatarSlideImage;

    @NonNull
    public final AppCompatImageView backgroundImage;

    @NonNull
    public final ImageView platformImage;

    @NonNull
    public final AppCompatImageView backgroundView;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayoutCompat platformLayout;

    /**
     * Filled from the view with id recyclerTemplates; bind fails if that view is missing or absent
     * from the tree.
     */
    @NonNull
    public final LoadMoreRecyclerView templatesRecycler;

    @NonNull
    public final RelativeLayout recyclerContainer;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final VivaShowTitleView titleView;

    /**
     * Parameters arrive in the order bind looks them up, each already null-checked there, and the
     * constructor only stores them.
     */
    public VivashowUcenterHomeBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout adParentView, @NonNull AppBarLayout appBarLayout,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppCompatImageView imageViewAvatarSlide,
            @NonNull AppCompatImageView imageViewBg, @NonNull ImageView imageViewPlatform,
            @NonNull AppCompatImageView ivBackground, @NonNull RelativeLayout layoutHeader,
            @NonNull LinearLayoutCompat layoutPlatform, @NonNull LoadMoreRecyclerView recyclerTemplates,
            @NonNull RelativeLayout rlRv, @NonNull TextView textViewCount,
            @NonNull TextView textViewDesc, @NonNull TextView textViewUserName,
            @NonNull VivaShowTitleView titleView) {
        this.rootView = rootView;
        this.adContainer = adParentView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.avatarSlideImage = imageViewAvatarSlide;
        this.backgroundImage = imageViewBg;
        this.platformImage = imageViewPlatform;
        this.backgroundView = ivBackground;
        this.headerLayout = layoutHeader;
        this.platformLayout = layoutPlatform;
        this.templatesRecycler = recyclerTemplates;
        this.recyclerContainer = rlRv;
        this.countText = textViewCount;
        this.descriptionText = textViewDesc;
        this.userNameText = textViewUserName;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VivashowUcenterHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not turned into
        // LayoutParams until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VivashowUcenterHomeBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, because attaching here
        // would make inflate return the parent instead of the layout root, and bind needs the
        // root; the view is added by hand just below.
        View root = inflater.inflate(R.layout.vivashow_ucenter_home, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VivashowUcenterHomeBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so when a lookup breaks out of the block it still holds
        // the id that failed.
        int id;
        // Each null result breaks out of this labeled block to the error path below; reaching the
        // return means every lookup succeeded.
        missingId:
        {
            id = R.id.adParentView;
            // findChildViewById searches the children of rootView for the id, not rootView itself.
            LinearLayout adParentView = ViewBindings.findChildViewById(rootView, id);
            if (adParentView == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.imageViewAvatarSlide;
            AppCompatImageView imageViewAvatarSlide = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAvatarSlide == null) {
                break missingId;
            }

            id = R.id.imageViewBg;
            AppCompatImageView imageViewBg = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBg == null) {
                break missingId;
            }

            id = R.id.imageViewPlatform;
            ImageView imageViewPlatform = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlatform == null) {
                break missingId;
            }

            id = R.id.iv_background;
            AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.layoutHeader;
            RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layoutPlatform;
            LinearLayoutCompat layoutPlatform = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlatform == null) {
                break missingId;
            }

            id = R.id.recyclerTemplates;
            // Lookups run in a fixed order, so when several views are missing the error names the
            // first one; for example, recyclerTemplates is reported before rlRv.
            LoadMoreRecyclerView recyclerTemplates = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTemplates == null) {
                break missingId;
            }

            id = R.id.rlRv;
            RelativeLayout rlRv = ViewBindings.findChildViewById(rootView, id);
            if (rlRv == null) {
                break missingId;
            }

            id = R.id.textViewCount;
            TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewCount == null) {
                break missingId;
            }

            id = R.id.textViewDesc;
            TextView textViewDesc = ViewBindings.findChildViewById(rootView, id);
            if (textViewDesc == null) {
                break missingId;
            }

            id = R.id.textViewUserName;
            TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
            if (textViewUserName == null) {
                break missingId;
            }

            id = R.id.titleView;
            VivaShowTitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException before the binding is built.
            return new VivashowUcenterHomeBinding((RelativeLayout) rootView, adParentView,
                    appBarLayout, coordinatorLayout, imageViewAvatarSlide, imageViewBg,
                    imageViewPlatform, ivBackground, layoutHeader, layoutPlatform, recyclerTemplates,
                    rlRv, textViewCount, textViewDesc, textViewUserName, titleView);
        }
        // getResourceName turns the numeric id back into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller never holds a binding with an absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
