/*
 * Adapts FeedbackHelper.getCountryCode() to Kotlin's Function0; each invoke() calls the helper
 * again and returns its result unchanged.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import kotlin.jvm.functions.Function0;

public final class CountryCodeSupplier implements Function0 {
    public CountryCodeSupplier() {
    }

    @Override
    public final Object invoke() {
        return FeedbackHelper.getCountryCode();
    }

    public CountryCodeSupplier(int i) {
    }
}
