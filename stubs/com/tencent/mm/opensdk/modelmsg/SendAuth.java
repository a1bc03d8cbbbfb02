// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.SendAuth: the sign-in response type.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 1;
        }
    }
}
