// Stand-in for the Facebook Android SDK's com.facebook.share.model.ShareLinkContent: a link with a quote.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private String quote;
    private Uri contentUrl;

    public String getQuote() {
        return quote;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            content.setShareHashtagInternal(hashtag);
            return this;
        }

        /**
         * Returns the builder's single object, so later setters alter built content; the SDK
         * builds a new one.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
