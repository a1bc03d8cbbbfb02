// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not on Maven Central): native ad options.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;

    private NativeAdOptions() {}

    /**
     * Every setter drops its value, so built options carry none, unlike the library's builder.
     */
    public static final class Builder {
        public Builder setVideoOptions(VideoOptions options) { return this; }

        public Builder setAdChoicesPlacement(int placement) { return this; }

        public Builder setMediaAspectRatio(int ratio) { return this; }

        public Builder setReturnUrlsForImageAssets(boolean value) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
