package com.dordeno.share.qq;

import com.dordeno.share.AppIntentShare;

/**
 * Shares to the QQ app through its send activity.
 */
public class SnsShareQQ extends AppIntentShare {
    public SnsShareQQ() {
        super(false);
    }
}
