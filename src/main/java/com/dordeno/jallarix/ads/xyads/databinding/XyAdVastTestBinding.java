/*
 * Binds the xy_ad_vast_test layout, whose LinearLayout root holds a play button, a description
 * text, a description frame, a player container and a VideoView. inflate always goes through bind,
 * which first casts the root, then looks up five children in a fixed order. Each lookup must
 * succeed before the next runs, and the first one missing ends bind with a NullPointerException
 * naming that view. A successful binding exposes the same root object under both root and
 * innerLayout.
 */
package com.dordeno.jallarix.ads.xyads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.jallarix.ads.xyads.R;

public final class XyAdVastTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout innerLayout;

    @NonNull
    public final ImageButton playButton;

    @NonNull
    public final TextView playerDescription;

    @NonNull
    public final FrameLayout videoDescription;

    @NonNull
    public final RelativeLayout videoPlayerContainer;

    @NonNull
    public final VideoView videoView;

    public XyAdVastTestBinding(@NonNull LinearLayout root, @NonNull LinearLayout innerLayout,
            @NonNull ImageButton playButton, @NonNull TextView playerDescription,
            @NonNull FrameLayout videoDescription, @NonNull RelativeLayout videoPlayerContainer,
            @NonNull VideoView videoView) {
        this.root = root;
        this.innerLayout = innerLayout;
        this.playButton = playButton;
        this.playerDescription = playerDescription;
        this.videoDescription = videoDescription;
        this.videoPlayerContainer = videoPlayerContainer;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static XyAdVastTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XyAdVastTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; attaching happens by hand below, and a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.xy_ad_vast_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XyAdVastTestBinding bind(@NonNull View rootView) {
        int id;
        // The cast inside the block runs before any lookup, so a root that is not a LinearLayout
        // throws ClassCastException even when children are missing.
        missingId: {
            // The root view itself serves as the inner layout.
            LinearLayout innerLayout = (LinearLayout) rootView;

            // From here id is set before each search, so after a break it names the first child
            // not found; the children after it are never looked up.
            id = R.id.playButton;
            ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.playerDescription;
            TextView playerDescription = ViewBindings.findChildViewById(rootView, id);
            if (playerDescription == null) {
                break missingId;
            }

            id = R.id.videoDescription;
            FrameLayout videoDescription = ViewBindings.findChildViewById(rootView, id);
            if (videoDescription == null) {
                break missingId;
            }

            id = R.id.videoPlayerContainer;
            RelativeLayout videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayerContainer == null) {
                break missingId;
            }

            id = R.id.videoView;
            // This is android.widget.VideoView, so the layout's videoView id must hold that class.
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. rootView is passed for both root and
            // innerLayout, so the two fields refer to one view.
            return new XyAdVastTestBinding((LinearLayout) rootView, innerLayout, playButton,
                    playerDescription, videoDescription, videoPlayerContainer, videoView);
        }
        // The first missing id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
