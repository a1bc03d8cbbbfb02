package com.dordeno.jallarix.ads.xyads.ads.natived;

import coil.ImageLoader;
import coil.decode.Decoder;
import coil.fetch.SourceResult;
import coil.request.Options;

public final class NativeDecoderFactory implements Decoder.Factory {
    public NativeDecoderFactory() {}

    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader imageLoader) {
        // Every image decodes to the native loader's black placeholder; the source is never read.
        return NativeAdLoader.PlaceholderDecoder.INSTANCE;
    }

    // The argument is ignored.
    public NativeDecoderFactory(int ignored) {}
}
