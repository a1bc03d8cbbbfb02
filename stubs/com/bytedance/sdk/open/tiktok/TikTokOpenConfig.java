// Stand-in for the TikTok OpenSDK's com.bytedance.sdk.open.tiktok.TikTokOpenConfig (not on Maven Central).
// Holds the client key the app registers with.
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {
    public final String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
