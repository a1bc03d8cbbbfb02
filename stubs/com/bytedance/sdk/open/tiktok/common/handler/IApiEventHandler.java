// Stand-in for the TikTok OpenSDK's IApiEventHandler (not on Maven Central): request and response callbacks.
package com.bytedance.sdk.open.tiktok.common.handler;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
