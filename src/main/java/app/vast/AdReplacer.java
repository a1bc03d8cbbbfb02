/*
 * Adapts AdMergeUtils.replaceAdIfMatch to a NullableFunction for Lists.mapLazy. Each element
 * identical to the stored original ad maps to the replacement, and all others pass through
 * unchanged.
 */
package app.vast;

import com.smaato.sdk.core.util.fi.NullableFunction;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdReplacer implements NullableFunction {
    private final Ad originalAd;
    private final Ad replacementAd;

    public AdReplacer(Ad ad, Ad ad2) {
        this.originalAd = ad;
        this.replacementAd = ad2;
    }

    @Override // com.smaato.sdk.core.util.fi.NullableFunction
    public final Object apply(Object obj) {
        return AdMergeUtils.replaceAdIfMatch(this.originalAd, this.replacementAd, (Ad) obj);
    }
}
