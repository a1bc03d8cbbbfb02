// Stand-in for the TikTok OpenSDK's BaseResp (not on Maven Central): the response type and error fields.
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}
