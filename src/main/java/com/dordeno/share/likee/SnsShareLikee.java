package com.dordeno.share.likee;

import com.dordeno.share.AppIntentShare;

/**
 * Shares to the Likee app through its send activity.
 */
public class SnsShareLikee extends AppIntentShare {
    public SnsShareLikee() {
        super(false);
    }
}
