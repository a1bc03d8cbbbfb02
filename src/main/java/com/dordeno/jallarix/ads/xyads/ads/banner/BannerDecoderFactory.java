package com.dordeno.jallarix.ads.xyads.ads.banner;

import coil.ImageLoader;
import coil.decode.Decoder;
import coil.fetch.SourceResult;
import coil.request.Options;

public final class BannerDecoderFactory implements Decoder.Factory {
    public BannerDecoderFactory() {}

    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader imageLoader) {
        // Decoding is handed entirely to InfoLoadCallback with the same arguments. This factory
        // adds nothing.
        return InfoLoadCallback.buildPlaceholderFetcher(result, options, imageLoader);
    }

    // The argument is ignored.
    public BannerDecoderFactory(int ignored) {}
}
