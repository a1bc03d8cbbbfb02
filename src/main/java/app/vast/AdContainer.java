/*
 * Pairs a VAST Ad with a parsed model of a generic type. The constructor rejects null for either
 * through Objects.requireNonNull, so both final fields are set.
 */
package app.vast;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Ad;

final class AdContainer<VastModel> {
    @NonNull
    final Ad ad;
    @NonNull
    final VastModel model;

    AdContainer(@NonNull Ad ad, @NonNull VastModel model) {
        this.ad = (Ad) Objects.requireNonNull(ad, "Parameter ad cannot be null for AdContainer::new");
        this.model = (VastModel) Objects.requireNonNull(model, "Parameter model cannot be null for AdContainer::new");
    }
}
