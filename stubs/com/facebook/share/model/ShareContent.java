// Stand-in for the Facebook Android SDK's com.facebook.share.model.ShareContent: what a share dialog posts.
package com.facebook.share.model;

public abstract class ShareContent {
    private ShareHashtag shareHashtag;

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    void setShareHashtagInternal(ShareHashtag hashtag) {
        this.shareHashtag = hashtag;
    }
}
