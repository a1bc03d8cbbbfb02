package com.dordeno.share.wechat;

import com.dordeno.share.AppIntentShare;

/**
 * Shares to the WeChat app through its send activity.
 */
public class SnsShareWechat extends AppIntentShare {
    public SnsShareWechat() {
        super(true);
    }
}
