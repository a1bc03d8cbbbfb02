/*
 * Gives typed access to the views of the activity_preview_recommend layout, whose root is a
 * CoordinatorLayout. bind casts the root first, then looks up twelve child views by id in order,
 * throwing with the resource name of the first one that is absent; inflate builds the layout and
 * delegates to bind. Besides header images, a back icon, a loading image and a title, the layout
 * holds a LoadMoreRecyclerView list, an empty-state layout and a container for an ad banner, all
 * reachable through this binding.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.wiget.LoadMoreRecyclerView;

public final class ActivityPreviewRecommendBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Same object as rootView, filled from the one cast in bind.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView headerBgImage;

    @NonNull
    public final ImageView headerBgMaskImage;

    @NonNull
    public final ImageView loadingImage;

    @NonNull
    public final LinearLayout adBannerParent;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final LinearLayout titleLayout;

    /**
     * Bound from rl_rv_list and typed as FrameLayout, so that view must be a FrameLayout or a
     * subclass, otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout listContainer;

    /**
     * Custom list type: the view at rv_list must be a LoadMoreRecyclerView for the assignment in
     * bind to succeed.
     */
    @NonNull
    public final LoadMoreRecyclerView recyclerList;

    @NonNull
    public final TextView emptyExploreText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are assigned by position. Five ImageViews, three LinearLayouts and two TextViews
     * share types, so swapping two of them still compiles but binds the wrong views.
     */
    public ActivityPreviewRecommendBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout rootLayout, @NonNull ImageView backIcon,
            @NonNull ImageView coverImage, @NonNull ImageView headerBgImage,
            @NonNull ImageView headerBgMaskImage, @NonNull ImageView loadingImage,
            @NonNull LinearLayout adBannerParent, @NonNull LinearLayout emptyLayout,
            @NonNull LinearLayout titleLayout, @NonNull FrameLayout listContainer,
            @NonNull LoadMoreRecyclerView recyclerList, @NonNull TextView emptyExploreText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.coverImage = coverImage;
        this.headerBgImage = headerBgImage;
        this.headerBgMaskImage = headerBgMaskImage;
        this.loadingImage = loadingImage;
        this.adBannerParent = adBannerParent;
        this.emptyLayout = emptyLayout;
        this.titleLayout = titleLayout;
        this.listContainer = listContainer;
        this.recyclerList = recyclerList;
        this.emptyExploreText = emptyExploreText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreviewRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so the returned view is the layout root. A true flag with
     * a null parent fails at addView.
     */
    @NonNull
    public static ActivityPreviewRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_preview_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreviewRecommendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup: a root that is not a CoordinatorLayout throws
            // ClassCastException here, ahead of every missing-id check. The root is cast rather
            // than looked up because findChildViewById searches only the root's children.
            final CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

            id = R.id.iv_back;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.iv_header_bg;
            ImageView headerBgImage = ViewBindings.findChildViewById(rootView, id);
            if (headerBgImage == null) {
                break missingId;
            }

            id = R.id.iv_header_bg_mask;
            ImageView headerBgMaskImage = ViewBindings.findChildViewById(rootView, id);
            if (headerBgMaskImage == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.ll_ad_banner_parent;
            LinearLayout adBannerParent = ViewBindings.findChildViewById(rootView, id);
            if (adBannerParent == null) {
                break missingId;
            }

            id = R.id.ll_empty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.rl_rv_list;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.rv_list;
            LoadMoreRecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.tv_empty_explore;
            TextView emptyExploreText = ViewBindings.findChildViewById(rootView, id);
            if (emptyExploreText == null) {
                break missingId;
            }

            // tv_title is the last id tried, so its absence is reported only once all eleven
            // lookups before it have passed.
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ActivityPreviewRecommendBinding((CoordinatorLayout) rootView, rootLayout,
                    backIcon, coverImage, headerBgImage, headerBgMaskImage, loadingImage,
                    adBannerParent, emptyLayout, titleLayout, listContainer, recyclerList,
                    emptyExploreText, titleText);
        }
        // Reached only through a break, with id naming the view that was missing; getResourceName
        // turns it into a readable entry such as id/rv_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
