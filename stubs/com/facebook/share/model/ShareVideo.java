// Stand-in for the Facebook Android SDK's com.facebook.share.model.ShareVideo: a local video file.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo {
    private Uri localUrl;

    public Uri getLocalUrl() {
        return localUrl;
    }

    public static final class Builder {
        private final ShareVideo video = new ShareVideo();

        public Builder setLocalUrl(Uri localUrl) {
            video.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return video;
        }
    }
}
