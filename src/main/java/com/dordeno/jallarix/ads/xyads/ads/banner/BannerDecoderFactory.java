package com.dordeno.jallarix.ads.xyads.ads.banner;

import coil.ImageLoader;
import coil.decode.Decoder;
import coil.fetch.SourceResult;
import coil.request.Options;

public final class BannerDecoderFactory implements Decoder.Factory {
    public BannerDecoderFactory() {}

    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader imageLoader) {
        // Every image decodes to the banner loader's black placeholder; the source is never read.
        return RefreshingBannerAd.PlaceholderImageFetcher.INSTANCE;
    }

    // The argument is ignored.
    public BannerDecoderFactory(int ignored) {}
}
