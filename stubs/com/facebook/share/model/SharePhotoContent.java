// Stand-in for the Facebook Android SDK's com.facebook.share.model.SharePhotoContent: images to post.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos = new ArrayList<>();

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static final class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder setPhotos(List<SharePhoto> photos) {
            content.photos.clear();
            if (photos != null) {
                content.photos.addAll(photos);
            }
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            content.setShareHashtagInternal(hashtag);
            return this;
        }

        /**
         * Returns the builder's own instance; the SDK builds a new content object.
         */
        public SharePhotoContent build() {
            return content;
        }
    }
}
