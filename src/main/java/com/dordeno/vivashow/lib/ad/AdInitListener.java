/*
 * An initialization-complete listener for Google Mobile Ads; its callback passes the status to
 * Objects.toString, which yields "null" for a null status instead of throwing.
 */
package com.dordeno.vivashow.lib.ad;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public AdInitListener() {}

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        java.util.Objects.toString(status);
    }

    public AdInitListener(int i) {}
}
