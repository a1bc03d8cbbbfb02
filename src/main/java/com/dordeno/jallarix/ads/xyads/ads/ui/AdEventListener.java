/*
 * Callbacks for an ad's impression, progress, error and close events, each keyed by a long id.
 * Only the error message may be null.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdEventListener {
    void onAdImpression(long id, @NotNull String message);

    void onAdProgress(long id, @NotNull String message, int progress);

    void onAdError(long id, @Nullable String errorMessage);

    void onAdClosed(long id, @NotNull String message);
}
