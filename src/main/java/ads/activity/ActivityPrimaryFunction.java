/*
 * Casts the generic input to Activity and returns AdReporter.mapPrimary's result for it.
 */
package ads.activity;

import android.app.Activity;

import com.smaato.sdk.core.util.fi.Function;

public final class ActivityPrimaryFunction implements Function {
    @Override
    public final Object apply(Object activity) {
        return AdReporter.mapPrimary((Activity) activity);
    }
}
