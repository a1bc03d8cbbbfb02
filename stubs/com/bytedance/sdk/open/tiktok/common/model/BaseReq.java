// Stand-in for the TikTok OpenSDK's BaseReq (not on Maven Central).
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
