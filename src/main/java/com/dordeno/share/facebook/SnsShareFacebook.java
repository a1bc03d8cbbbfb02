package com.dordeno.share.facebook;

import com.dordeno.share.AppIntentShare;

/**
 * Shares to the Facebook app through its send activity.
 */
public class SnsShareFacebook extends AppIntentShare {
    public SnsShareFacebook() {
        super(false);
    }
}
