// Stand-in for the Facebook Android SDK's com.facebook.share.model.ShareVideoContent: a video with its description.
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
    private ShareVideo video;
    private String contentDescription;

    public ShareVideo getVideo() {
        return video;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public static final class Builder {
        private final ShareVideoContent content = new ShareVideoContent();

        public Builder setVideo(ShareVideo video) {
            content.video = video;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            content.contentDescription = contentDescription;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            content.setShareHashtagInternal(hashtag);
            return this;
        }

        /**
         * Returns the builder's own instance, so later setters alter it; the SDK builds anew.
         */
        public ShareVideoContent build() {
            return content;
        }
    }
}
