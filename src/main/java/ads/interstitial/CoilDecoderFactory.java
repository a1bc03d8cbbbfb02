/*
 * Coil decoder factory that passes each source result, options and image loader unchanged to
 * AdAnalytics.AdInfoObserver.providePlaceholderDecoder and returns its decoder.
 */
package ads.interstitial;

import coil.ImageLoader;
import coil.decode.Decoder;
import coil.fetch.SourceResult;
import coil.request.Options;

public final class CoilDecoderFactory implements Decoder.Factory {
    @Override
    public final Decoder create(SourceResult result, Options options, ImageLoader loader) {
        return AdAnalytics.AdInfoObserver.providePlaceholderDecoder(result, options, loader);
    }
}
