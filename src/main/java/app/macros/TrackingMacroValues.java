/*
 * Builds the [TIMESTAMP] and [CACHEBUSTING] macro map from two helpers supplied once, at
 * construction.
 */
package app.macros;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.utils.RandomUtils;

import java.util.Map;

public final class TrackingMacroValues {
    public final DateFormatUtils dateFormatUtils;
    public final RandomUtils randomUtils;


    /**
     * Each helper goes through Objects.requireNonNull, so a missing one fails here rather than
     * later inside buildMacros.
     */
    public TrackingMacroValues(@NonNull DateFormatUtils dateFormatUtils, @NonNull RandomUtils randomUtils) {
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
        this.randomUtils = Objects.requireNonNull(randomUtils);
    }

    /**
     * Both values are fetched anew on every call, so two calls can return different maps.
     */
    @NonNull
    public Map<String, String> buildMacros() {
        return Maps.mapOf(
                Maps.entryOf("[TIMESTAMP]", dateFormatUtils.currentTimestamp()), Maps.entryOf("[CACHEBUSTING]", randomUtils.random8DigitNumber()));
    }
}
