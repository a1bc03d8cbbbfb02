package com.dordeno.jallarix.ads.xyads.ads.natived;

import coil.ImageLoader;
import coil.decode.Decoder;
import coil.fetch.SourceResult;
import coil.request.Options;

public final class NativeDecoderFactory implements Decoder.Factory {
    public NativeDecoderFactory() {}

    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader imageLoader) {
        // Decoder creation goes wholly to AdLoadCallback with the same arguments.
        return AdLoadCallback.placeholderFactory(result, options, imageLoader);
    }

    // The argument is ignored.
    public NativeDecoderFactory(int ignored) {}
}
