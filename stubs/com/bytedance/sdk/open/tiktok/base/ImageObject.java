// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.base.ImageObject (not on Maven Central).
// Local image paths to share.
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class ImageObject implements IMediaObject {
    public ArrayList<String> mImagePaths;
}
