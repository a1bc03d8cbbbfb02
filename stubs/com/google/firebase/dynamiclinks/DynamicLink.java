// Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.DynamicLink (Firebase is
// not on Maven Central). Only the members the app calls: a builder taking a long link, whose short
// link comes from the short-link endpoint of the app's server (FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri longLink;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return FirebaseDynamicLinks.shorten(longLink);
        }
    }
}
