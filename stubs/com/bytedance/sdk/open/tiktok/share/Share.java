// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.share.Share (not on Maven Central).
// Only the share response type the callback activity reads.
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class Share {
    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return 4;
        }
    }
}
