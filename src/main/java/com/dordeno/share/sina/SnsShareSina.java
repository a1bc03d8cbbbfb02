package com.dordeno.share.sina;

import com.dordeno.share.AppIntentShare;

/**
 * Shares to the Weibo app through its send activity.
 */
public class SnsShareSina extends AppIntentShare {
    public SnsShareSina() {
        super(false);
    }
}
