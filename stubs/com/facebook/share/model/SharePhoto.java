// Stand-in for the Facebook Android SDK's com.facebook.share.model.SharePhoto: one image and its caption.
package com.facebook.share.model;

import android.net.Uri;

public final class SharePhoto {
    private Uri imageUrl;
    private String caption;

    public Uri getImageUrl() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }

    public static final class Builder {
        private final SharePhoto photo = new SharePhoto();

        public Builder setImageUrl(Uri imageUrl) {
            photo.imageUrl = imageUrl;
            return this;
        }

        public Builder setCaption(String caption) {
            photo.caption = caption;
            return this;
        }

        /**
         * Returns the builder's own instance; the SDK builds a new one.
         */
        public SharePhoto build() {
            return photo;
        }
    }
}
