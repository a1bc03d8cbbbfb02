// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): preload configuration (the 23.6-24.3 preload API).
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public final class PreloadConfiguration {
    private final String adUnitId;
    private final AdFormat adFormat;
    private final int bufferSize;
    private final AdRequest adRequest;

    private PreloadConfiguration(Builder b) {
        adUnitId = b.adUnitId;
        adFormat = b.adFormat;
        bufferSize = b.bufferSize;
        adRequest = b.adRequest;
    }

    public String getAdUnitId() { return adUnitId; }

    public AdFormat getAdFormat() { return adFormat; }

    public int getBufferSize() { return bufferSize; }

    public AdRequest getAdRequest() { return adRequest; }

    public static final class Builder {
        private final String adUnitId;
        private final AdFormat adFormat;
        private int bufferSize;
        private AdRequest adRequest = new AdRequest.Builder().build();

        public Builder(String adUnitId, AdFormat adFormat) {
            this.adUnitId = adUnitId;
            this.adFormat = adFormat;
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setAdRequest(AdRequest adRequest) {
            this.adRequest = adRequest;
            return this;
        }

        public PreloadConfiguration build() {
            return new PreloadConfiguration(this);
        }
    }
}
