/*
 * Binds the xy_ad_view layout: a RelativeLayout root holding a banner WebView, a content
 * ImageView, a VideoView and a second ImageView under xy_ad_logo_tv. inflate always ends in bind,
 * which looks up the four children in order and returns a binding only when every one is found.
 * Otherwise it throws a NullPointerException that names the first missing view.
 */
package com.dordeno.jallarix.ads.xyads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordeno.jallarix.ads.xyads.R;

public final class XyAdViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final WebView bannerWebView;

    @NonNull
    public final ImageView ivContent;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final ImageView xyAdLogoTv;

    public XyAdViewBinding(@NonNull RelativeLayout root, @NonNull WebView bannerWebView,
            @NonNull ImageView ivContent, @NonNull VideoView videoView,
            @NonNull ImageView xyAdLogoTv) {
        this.root = root;
        this.bannerWebView = bannerWebView;
        this.ivContent = ivContent;
        this.videoView = videoView;
        this.xyAdLogoTv = xyAdLogoTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static XyAdViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XyAdViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the optional addView below does, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.xy_ad_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XyAdViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it pointing at the first missing view,
        // and later ones are skipped. banner_web_view maps to bannerWebView and xy_ad_logo_tv to
        // xyAdLogoTv.
        missingId: {
            id = R.id.banner_web_view;
            WebView bannerWebView = ViewBindings.findChildViewById(rootView, id);
            if (bannerWebView == null) {
                break missingId;
            }

            id = R.id.ivContent;
            ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.xy_ad_logo_tv;
            // The view under xy_ad_logo_tv is looked up and typed as an ImageView, so the layout
            // must declare an image view there.
            ImageView xyAdLogoTv = ViewBindings.findChildViewById(rootView, id);
            if (xyAdLogoTv == null) {
                break missingId;
            }

            // Runs only after all four lookups succeed. A root that is not a RelativeLayout fails
            // this cast.
            return new XyAdViewBinding((RelativeLayout) rootView, bannerWebView, ivContent, videoView,
                    xyAdLogoTv);
        }
        // Resolves the missing id to a resource name so the error says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
