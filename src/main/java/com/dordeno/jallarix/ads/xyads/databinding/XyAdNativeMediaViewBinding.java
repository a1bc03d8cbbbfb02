/*
 * Binds the xy_ad_native_media_view layout, whose ConstraintLayout root holds an image view, a
 * VideoTextureView and a WebView. inflate always ends in bind, which looks up those three children
 * in order and builds the binding only when all are found. A missing child stops the search and
 * raises a NullPointerException carrying that child's resource name.
 */
package com.dordeno.jallarix.ads.xyads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.jallarix.ads.xyads.R;
import com.dordeno.jallarix.ads.xyads.ads.player.VideoTextureView;

public final class XyAdNativeMediaViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final VideoTextureView videoView;

    @NonNull
    public final WebView webView;

    public XyAdNativeMediaViewBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView, @NonNull VideoTextureView videoView,
            @NonNull WebView webView) {
        this.root = root;
        this.imageView = imageView;
        this.videoView = videoView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static XyAdNativeMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XyAdNativeMediaViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflation detached, and attaching is done by hand below. Asking to
        // attach with a null parent fails at addView.
        View root = inflater.inflate(R.layout.xy_ad_native_media_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XyAdNativeMediaViewBinding bind(@NonNull View rootView) {
        int id;
        // Layout ids map to fields as imgView to imageView, videoView to videoView and webView to
        // webView. Because id is set before each search, a break leaves it naming the first view
        // not found.
        missingId: {
            id = R.id.imgView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.videoView;
            // The generic lookup returns the project's VideoTextureView type here, so the layout
            // must declare that view class under this id.
            VideoTextureView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all three views are present. The root must be a ConstraintLayout
            // for the cast.
            return new XyAdNativeMediaViewBinding((ConstraintLayout) rootView, imageView, videoView,
                    webView);
        }
        // Resolves the missing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
