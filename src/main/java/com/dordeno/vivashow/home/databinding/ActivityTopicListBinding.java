/*
 * Gives typed access to the views of the activity_topic_list layout under a FrameLayout root. bind
 * finds nine children by id in order, taking the root itself by cast partway through, and throws
 * naming the first missing id; inflate builds the layout and delegates to bind. The fields cover a
 * header (back icon, cover, background image, title and description texts), a list area with a
 * LoadMoreRecyclerView and an empty-state image, and an ad banner parent.
 */
package com.dordeno.vivashow.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.wiget.LoadMoreRecyclerView;

public final class ActivityTopicListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView headerBgImage;

    @NonNull
    public final ImageView listEmptyImage;

    @NonNull
    public final LinearLayout adBannerParent;

    /**
     * Same object as rootView; bind assigns both from the root cast.
     */
    @NonNull
    public final FrameLayout rootContainer;

    /**
     * Bound from rl_rv_list as a RelativeLayout, so that view must be a RelativeLayout or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout listContainer;

    @NonNull
    public final LoadMoreRecyclerView recyclerList;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView titleText;

    /**
     * Positional assignment: four ImageViews, two FrameLayouts and two TextViews share types, so
     * reordering arguments compiles but binds the wrong views.
     */
    public ActivityTopicListBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIcon,
            @NonNull ImageView coverImage, @NonNull ImageView headerBgImage,
            @NonNull ImageView listEmptyImage, @NonNull LinearLayout adBannerParent,
            @NonNull FrameLayout rootContainer, @NonNull RelativeLayout listContainer,
            @NonNull LoadMoreRecyclerView recyclerList, @NonNull TextView descText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.coverImage = coverImage;
        this.headerBgImage = headerBgImage;
        this.listEmptyImage = listEmptyImage;
        this.adBannerParent = adBannerParent;
        this.rootContainer = rootContainer;
        this.listContainer = listContainer;
        this.recyclerList = recyclerList;
        this.descText = descText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation itself never attaches, so the layout root is what reaches bind. attachToParent
     * true requires a non-null parent for addView.
     */
    @NonNull
    public static ActivityTopicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_topic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTopicListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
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

            id = R.id.iv_list_empty;
            ImageView listEmptyImage = ViewBindings.findChildViewById(rootView, id);
            if (listEmptyImage == null) {
                break missingId;
            }

            id = R.id.ll_ad_banner_parent;
            LinearLayout adBannerParent = ViewBindings.findChildViewById(rootView, id);
            if (adBannerParent == null) {
                break missingId;
            }

            // The cast happens after five lookups have passed, so a root that is not a FrameLayout
            // surfaces as ClassCastException only when iv_back through ll_ad_banner_parent are all
            // present. The root is cast because findChildViewById skips the root itself.
            FrameLayout rootContainer = (FrameLayout) rootView;

            id = R.id.rl_rv_list;
            RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.rv_list;
            LoadMoreRecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // rootView is cast again for the first argument; it is the same object as
            // rootContainer.
            return new ActivityTopicListBinding((FrameLayout) rootView, backIcon, coverImage,
                    headerBgImage, listEmptyImage, adBannerParent, rootContainer, listContainer,
                    recyclerList, descText, titleText);
        }
        // id still holds the lookup that failed, for example R.id.tv_desc if the description text
        // is absent, and getResourceName gives its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
