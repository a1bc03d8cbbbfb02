// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.base.VideoObject (not on Maven Central).
// Local video paths to share.
package com.bytedance.sdk.open.tiktok.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
