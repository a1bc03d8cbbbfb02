// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.base.MediaContent (not on Maven Central).
// The media of a share request.
package com.bytedance.sdk.open.tiktok.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}
