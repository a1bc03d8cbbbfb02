/*
 * Lets callers pass FeedbackHelper.createHybridProvider() as a Kotlin Function0; invoke() calls it
 * each time and returns that result typed as Object.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import kotlin.jvm.functions.Function0;

public final class HybridProviderSupplier implements Function0 {
    public HybridProviderSupplier() {
    }

    @Override
    public final Object invoke() {
        return FeedbackHelper.createHybridProvider();
    }

    public HybridProviderSupplier(int i) {
    }
}
