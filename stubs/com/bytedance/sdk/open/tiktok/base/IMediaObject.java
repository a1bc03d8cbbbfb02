// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.base.IMediaObject (not on Maven Central).
// A video or image object of a share request.
package com.bytedance.sdk.open.tiktok.base;

public interface IMediaObject {
}
