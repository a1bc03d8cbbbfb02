// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseResp: the error fields of a response.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
