// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): ad request.
package com.google.android.gms.ads;

import android.os.Bundle;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import java.util.HashMap;
import java.util.Map;

/**
 * Only network extras are kept; the SDK's request also carries keywords, content URL and other
 * targeting.
 */
public class AdRequest {
    private final Map<Class<?>, Bundle> networkExtras;

    protected AdRequest(Builder builder) {
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public Bundle getNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static class Builder {
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
