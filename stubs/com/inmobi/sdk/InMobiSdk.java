// Stand-in for the InMobi SDK entry point (com.inmobi.sdk, not on Maven Central). The SDK is never
// initialised here, so the publisher signals the code sends are kept but go nowhere.
package com.inmobi.sdk;

import java.util.HashMap;
import java.util.Map;

public final class InMobiSdk {
    private InMobiSdk() {}

    public static boolean isSDKInitialized() {
        return false;
    }

    public static final class PublisherSignals {
        private static final Map<String, Object> signals = new HashMap<>();

        private PublisherSignals() {}

        public static synchronized void putPublisherSignals(Map<String, Object> values) {
            if (values != null) signals.putAll(values);
        }

        public static synchronized Map<String, Object> getPublisherSignals() {
            return new HashMap<>(signals);
        }
    }
}
