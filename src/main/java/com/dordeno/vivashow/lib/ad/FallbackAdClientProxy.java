/*
 * A proxy whose createClient builds a ModelLoader for both ADMOB and FBAN and returns null for MAX
 * or any other vendor, which leaves it without a client. hasLoadedAd is only an alias for
 * isAdLoaded, so it is false whenever no client exists. The int constructor argument is ignored.
 */
package com.dordeno.vivashow.lib.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.lib.ad.admob.ModelLoader;

public class FallbackAdClientProxy extends AdClientProxy {
    public FallbackAdClientProxy(Context context, @NonNull Vendor vendor) {
        super(context, vendor);
    }

    @Override
    public AdClient createClient(Context context, @NonNull Vendor vendor) {
        switch (vendor){
            case ADMOB:
            case FBAN:
                return new ModelLoader(context);
            case MAX:
            default:
                return null;
        }
    }

    @Override
    public AdClient getAdClient() {
        return adClient;
    }

    public boolean hasLoadedAd() {
        return isAdLoaded();
    }

    public FallbackAdClientProxy(Context context, Vendor vendor, int i) {
        super(context, vendor);
    }
}
